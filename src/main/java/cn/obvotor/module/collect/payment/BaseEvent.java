/*
 * Base class for the event types. The constructor fills the fields shared by every event from app
 * metadata, the stored device id and the static EventContext. toJson writes these fields as
 * snake_case keys, and subclasses add their own keys before wrapping the result in an envelope.
 * Server and channel values are copied only once, so an event built before EventContext changes
 * keeps the old values until refreshServerInfo is called. playerId stays null here until a
 * subclass constructor or setPlayerId sets it.
 */
package cn.obvotor.module.collect.payment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.obvotor.device.info.AppMetaUtils;
import cn.obvotor.module.collect.storage.PrefsStore;

/**
 * 基本事件
 * <p>BaseEvent</p>
 * <p>初始化基本事件数据，包含事件的相关属性，属性详见相应的事件属性定义</p>
 * */
public abstract class BaseEvent implements JsonEnvelope {

    /**应用id*/
    protected String appId;
    /**玩家id*/
    protected String playerId;
    /**设备id*/
    protected String deviceId;
    /**频道名称*/
    protected String channelName;
    /**平台id*/
    protected int platformId;
    /**服务器id*/
    protected String serverId;
    /**频道id */
    protected String channelId;
    /**服务器名称*/
    protected String serverName;

    /**
     * 实例化
     * @param context 上下文
     * */
    public BaseEvent(Context context) {
        this.appId = AppMetaUtils.getAppId(context);
        this.deviceId = PrefsStore.getInstance(context).getDeviceId(context);
        this.platformId = 1;
        this.serverId = EventContext.getServerId();
        this.serverName = EventContext.getServerName();
        this.channelId = EventContext.getChannelId();
        this.channelName = EventContext.getChannelName();
    }

    /**转化成 JSONObject
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        // In org.json, putting a null value removes the key, so an unset field such as playerId is
        // left out of the JSON rather than written as null.
        result.put("app_id", this.appId);
        result.put("player_id", this.playerId);
        result.put("channel_id", this.channelId);
        result.put("channel_name", this.channelName);
        result.put("device_id", this.deviceId);
        result.put("platform_id", this.platformId);
        result.put("server_id", this.serverId);
        result.put("server_name", this.serverName);
        return result;
    }

    /**
     * 设置玩家id
     * @param playerId 玩家id
     * */
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Seconds since the epoch: the milliseconds are divided by 1000 and truncated to int.
     */
    public int currentTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public void refreshServerInfo() {
        this.serverId = EventContext.getServerId();
        this.serverName = EventContext.getServerName();
        this.channelId = EventContext.getChannelId();
        this.channelName = EventContext.getChannelName();
    }
}
