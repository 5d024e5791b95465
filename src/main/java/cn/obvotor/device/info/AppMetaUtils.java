/*
 * Small helpers that read the current app's manifest metadata and icon, convert dp to pixels using
 * the system display metrics, and copy a JSON object's values into a Bundle as strings. Failed
 * lookups print the stack trace and fall back to empty text, null or the system default app icon
 * instead of throwing.
 */
package cn.obvotor.device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppMetaUtils {
    public static int dp2px(int dpValue) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // applyDimension multiplies dp by the display density, and adding 0.5 before the cast
        // rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics) + 0.5f);
    }

    public static Bundle jsonToBundle(JSONObject json) {
        Bundle params = new Bundle();

        // names() returns null for an empty object, which gives an empty Bundle.
        JSONArray nameArray = json.names();
        try {
            for (int i = 0; nameArray != null && i < nameArray.length(); i++) {
                String key = nameArray.getString(i);
                // getString turns numbers and booleans into text, so every value is stored as a
                // String; a JSONException stops the loop, but keys copied before it stay in the
                // Bundle.
                String value = json.getString(key);
                params.putString(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String getAppId(Context context) {
        String appId = "";
        try {
            PackageManager mPackMgr = context.getPackageManager();
            ApplicationInfo mAppInfo = mPackMgr.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Appending the int to "" turns it into text; when metaData is null the call throws
            // and the result stays "".
            appId += mAppInfo.metaData.getInt("NGDS_APPID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    public static String getAppKey(Context context) {
        String appKey = "";
        try {
            PackageManager mPackMgr = context.getPackageManager();
            ApplicationInfo mAppInfo = mPackMgr.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // If the metadata exists but lacks the key, Bundle.getString returns null; "" is
            // returned only when the lookup throws.
            appKey = mAppInfo.metaData.getString("NGDS_APPKEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    public static int getAppIcon(Context context) {
        int appIcon = 0;
        try {
            PackageManager mPackMgr = context.getPackageManager();
            ApplicationInfo mAppInfo;
            mAppInfo = mPackMgr.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            appIcon = mAppInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An icon id of 0, from an app with no icon or from a failed lookup, is replaced by the
        // system default icon id.
        if (0 == appIcon) {
            appIcon = android.R.drawable.sym_def_app_icon;
        }
        return appIcon;
    }

    public static Drawable getAppIconDrawable(Context context) {
        Drawable appIcon = null;
        try {
            PackageManager mPackMgr = context.getPackageManager();
            appIcon = mPackMgr.getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            // Same fallback as getAppIcon, but loaded as a Drawable from resources.
            appIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            e.printStackTrace();
        }
        return appIcon;
    }
}
