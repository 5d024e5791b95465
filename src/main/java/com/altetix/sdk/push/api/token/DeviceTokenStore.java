/*
 * Holds the push device token, the player id it is bound to, and whether that pair has been
 * uploaded, in one process-wide instance backed by private SharedPreferences. Values are loaded
 * once in the constructor. The setters persist each change and clear the uploaded flag whenever
 * the token or player id changes, so needsTokenUpload reports a pending bind until
 * markTokenUploaded is called.
 */
package com.altetix.sdk.push.api.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.obvotor.device.id.HexUtils;
import cn.obvotor.log.LogManager;

import java.util.Arrays;

/***
 * 1. 同步play id 远程绑定标志
 * 2. 同步device token 远程绑定标志
 */
public class DeviceTokenStore {
    private static volatile DeviceTokenStore instance;

    private byte[] deviceToken;
    private String playerId;
    private boolean tokenUploaded;
    private SharedPreferences preferences;

    private DeviceTokenStore(Context context){
        preferences = openPreferences(context);
        deviceToken = loadDeviceToken();
        tokenUploaded = loadTokenUploaded();
        playerId = loadPlayerId();
    }

    /**
     * Uses double-checked locking on a volatile field. Only the first caller's context opens the
     * preferences, and later contexts are ignored.
     */
    public static DeviceTokenStore getInstance(Context context){
        if(instance == null){
            synchronized (DeviceTokenStore.class){
                if(instance == null){
                    instance = new DeviceTokenStore(context);
                }
            }
        }
        return instance;
    }

    private void setTokenUploaded(boolean tokenUploaded) {
        // Preferences are written only when the flag actually changes.
        if (this.tokenUploaded != tokenUploaded) {
            this.tokenUploaded = tokenUploaded;
            PreferenceHelper.putPreference(preferences, "device_token_uploaded", this.tokenUploaded);
        }
    }

    private SharedPreferences openPreferences(Context context) {
        return context.getSharedPreferences("ngds_smart_push_info3", Context.MODE_PRIVATE);
    }

    private byte[] loadDeviceToken() {
        byte[] deviceToken = null;
        String deviceTokenStr = preferences.getString("device_token", null);
        // The token is stored as hex text and decoded back to bytes. An absent or empty entry
        // leaves the token null.
        if(TextUtils.isEmpty(deviceTokenStr)){
            LogManager.debug("NgdsAppBean","deviceTokenStr is null");
        }else {
            deviceToken = HexUtils.fromHex(deviceTokenStr);
        }
        return deviceToken;
    }

    private String loadPlayerId() {
        return preferences.getString("playerid_on_bind", null);
    }

    private boolean loadTokenUploaded() {
        return preferences.getBoolean("device_token_uploaded", false);
    }

    public void setPlayerId(String playerId) {
        // Example: a stored "p1" with a new "p1" keeps the flag. Going from "p1" to "p2", or
        // having either side empty, clears the flag so the bind is sent again.
        if (TextUtils.isEmpty(this.playerId) || TextUtils.isEmpty(playerId) || !this.playerId.equals(playerId)) {
            setTokenUploaded(false);
        }
        this.playerId = playerId;
        PreferenceHelper.putPreference(preferences, "playerid_on_bind", this.playerId);
    }

    public void setDeviceToken(byte[] deviceToken) {
        // Arrays.equals treats two nulls as equal, and null against any byte array as different.
        if (!Arrays.equals(this.deviceToken, deviceToken)) {
            setTokenUploaded(false);
            this.deviceToken = deviceToken;
        }
        // The token is persisted on every call, even when it is unchanged.
        PreferenceHelper.putPreference(preferences, "device_token", HexUtils.toHex(deviceToken));
    }

    public byte[] getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceTokenString() {
        return deviceToken==null ? null : HexUtils.toHex(deviceToken);
    }

    public void markTokenUploaded() {
        setTokenUploaded(true);
    }
    public boolean needsTokenUpload() {
        // True only when a token is present and the uploaded flag is false.
        return ((tokenUploaded == false) && (this.deviceToken != null));
    }

    public String getPlayerId() {
        return playerId;
    }
}
