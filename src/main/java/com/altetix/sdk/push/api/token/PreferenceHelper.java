/*
 * Writes one preference value chosen by its runtime type, saving each write synchronously with
 * commit.
 */
package com.altetix.sdk.push.api.token;

import android.content.SharedPreferences;

import cn.obvotor.log.LogManager;

public class PreferenceHelper {
    static void putPreference(SharedPreferences pref,String key ,Object value){
        if(value instanceof String){
            pref.edit().putString(key,(String) value).commit();
        }else if(value instanceof Integer){
            pref.edit().putInt(key,(Integer)value).commit();
        }else if (value instanceof Long){
            pref.edit().putLong(key,(Long)value).commit();
        }else if(value instanceof Boolean){
            pref.edit().putBoolean(key,(Boolean)value).commit();
        }else{
            LogManager.debug("PUSH","NgdsSharePreferenceHelper: Miss type");
        }
    }
}
