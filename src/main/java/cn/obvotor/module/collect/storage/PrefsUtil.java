/*
 * Static helpers that write or remove one SharedPreferences key and commit the change
 * synchronously.
 */
package cn.obvotor.module.collect.storage;

import android.content.SharedPreferences;

import cn.obvotor.log.LogUtil;

/**
 * SharedPreferences工具类
 * <p>对SharedPreferences进行删除、添加操作</p>
 */
public class PrefsUtil {

    /**
     * 移除一个值
     *
     * @param key 键
     */
    public static void removeKey(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * 保存对象值
     *
     * @param key   关键字
     * @param value 保存的值
     */
    public static void putValue(SharedPreferences preferences, String key, Object value) {
        // Only String, Integer or Long values are saved, chosen by runtime type. Any other value,
        // including null or a Boolean, is just logged as "Miss type" and nothing is stored.
        if (value instanceof String) {
            preferences.edit().putString(key, (String) value).commit();
        }
        else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).commit();
        }
        else if (value instanceof Long) {
            preferences.edit().putLong(key, (Long) value).commit();
        }
        else {
            LogUtil.debug("Miss type");
        }
    }
}
