/*
 * Sends a bind request that pairs the stored device token with a player id and app id as a JSON
 * POST, run as a task. call builds the body from DeviceTokenStore, posts it with JSON headers, and
 * clears RecordCache when the post succeeds. onResult then marks the token as uploaded in the same
 * store.
 */
package com.altetix.sdk.push.api.bind;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.obvotor.module.collect.cache.RecordCache;
import cn.obvotor.module.collect.storage.CollectPaths;
import cn.obvotor.net.http.HttpException;
import cn.obvotor.net.http.HttpUtil;
import cn.obvotor.sdk.common.task.BaseTask;
import cn.obvotor.device.info.AppMetaUtils;
import com.altetix.sdk.push.api.token.DeviceTokenStore;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBindTask extends BaseTask {
    private String playerId;
    private Context context;

    public DeviceBindTask(Context context, String playerId){
        this.context = context;
        this.playerId = playerId;
    }

    /**
     * The token comes from the shared store, but the player id comes from the constructor. An
     * empty token throws here, and because call invokes this outside its try, that exception
     * leaves call.
     */
    private String buildRequestBody(){
        String appId = AppMetaUtils.getAppId(context);
        String deviceTokenStr = DeviceTokenStore.getInstance(context).getDeviceTokenString();
        if(TextUtils.isEmpty(deviceTokenStr)){
            throw new IllegalArgumentException("deviceToken is null");
        }
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("device_token",deviceTokenStr);
            // If playerId is null, org.json's put removes the key, so player_id is left out of the
            // body.
            bodyJson.put("player_id",playerId);
            bodyJson.put("app_id",appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bodyJson.toString();
    }

    @Override
    protected void onResult(Object obj) throws Exception {
        DeviceTokenStore.getInstance(context).markTokenUploaded();
    }

    @Override
    public Object call() throws Exception {
        // Context is checked first because the store, the app id and the cache all need it.
        if(context == null){
            Log.e("DeviceBindTask","context is null");
            return null;
        }

        String reqBody = buildRequestBody();
        HashMap<String ,String > headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("charset","UTF-8");
        headers.put("App-id", AppMetaUtils.getAppId(context));
        try{
            byte[] bytes = reqBody.getBytes();
            HttpUtil.postEntity(CollectPaths.Paths.bindPath, new ByteArrayEntity(bytes),headers);
            // This runs only when postEntity returns without throwing. HTTP and IO failures are
            // just logged, and call returns null either way.
            RecordCache.INSTANCE.clear(context);
            Log.d("DeviceBindTask","record update response success:" + reqBody);
        } catch (HttpException e) {
            Log.d("DeviceBindTask","record update response failure code:" + e.getCode() + "| content:" + reqBody);
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
