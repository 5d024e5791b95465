/*
 * Process-wide holder of the current server and channel, kept in static fields that BaseEvent
 * reads when an event is created or refreshed. Each value is null until its setter is called.
 * Setting a value affects only events created or refreshed afterwards.
 */
package cn.obvotor.module.collect.payment;

/**
 * 收集的事件内容
 * <p>EventContext</p>
 * <p>在事件内容中收集serverId、渠道id、serverName</p>
 */
public class EventContext {

    /**服务器Id*/
    private static String serverId;
    /**频道名*/
    private static String channelName;
    /**频道Id*/
    private static String channelId;
    /**服务器名*/
    private static String serverName;

    public static String getServerId() {
        return serverId;
    }

    public static void setServerId(String serverId) {
        EventContext.serverId = serverId;
    }

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String serverName) {
        EventContext.serverName = serverName;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        EventContext.channelId = channelId;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String channelName) {
        EventContext.channelName = channelName;
    }
}
