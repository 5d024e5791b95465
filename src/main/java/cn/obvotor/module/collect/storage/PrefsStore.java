/*
 * Lazily created singleton over one private SharedPreferences file that stores the device id and
 * the player id.
 */
package cn.obvotor.module.collect.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.obvotor.device.id.DeviceIdUtils;

/**
 * 获取全局配置属性值
 * <p>PrefsStore</p>
 */
public class PrefsStore implements CollectPaths {

    /** NGDS全局配置名 */
    private static final String prefsName = "ngds_general_config";
    private SharedPreferences prefs;
    /** PrefsStore 实例*/
    private static PrefsStore instance;

    private PrefsStore(Context context) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context decides which preferences are used; later calls return the same
     * instance and ignore their context.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    /**
     * 清除玩家ID
     */
    public void clearPlayerId() {
        PrefsUtil.removeKey(prefs, "player_id");
    }

    /**
     * 保存设备编号
     * @param deviceId 设备ID
     * */
    public void saveDeviceId(String deviceId) {
        PrefsUtil.putValue(prefs, "device_id", deviceId);
    }

    public String getDeviceId(Context context) {
        if (context == null) return null;
        // A stored id is returned when present. Otherwise one is fetched from DeviceIdUtils and
        // saved only if non-empty, so an empty result is retried on the next call. A null context
        // returns null before any lookup.
        String deviceId = prefs.getString("device_id", null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtils.getDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                saveDeviceId(deviceId);
            }
        }
        return deviceId;
    }

    public void savePlayerId(String playerId) {
        PrefsUtil.putValue(prefs, "player_id", playerId);
    }
}
