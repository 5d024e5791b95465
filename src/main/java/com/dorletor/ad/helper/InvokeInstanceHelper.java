package com.dorletor.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dorletor.ad.BannerAd;
import com.dorletor.ad.IntegralWall;
import com.dorletor.ad.OnExchangeListener;

/**
 * Creates adapters by class name through their constructors; null when it can't.
 */
public class InvokeInstanceHelper {

    private static final String TAG = InvokeInstanceHelper.class.getName();

    public static BannerAd getBannerInstance(Context context, String className, Activity activity) {
        try {
            return (BannerAd) Class.forName(className)
                    .getConstructor(Context.class, Activity.class).newInstance(context, activity);
        } catch (Exception e) {
            Log.e(TAG, "no banner " + className, e);
            return null;
        }
    }

    public static IntegralWall getIntegralWallInstance(Context context, String className,
            OnExchangeListener listener) {
        try {
            return (IntegralWall) Class.forName(className)
                    .getConstructor(Context.class, OnExchangeListener.class).newInstance(context, listener);
        } catch (Exception e) {
            Log.e(TAG, "no integral wall " + className, e);
            return null;
        }
    }
}
