/*
 * Reports network connectivity and the current package's label and version name, each guarding
 * against a null Context. A null Context, a missing PackageManager or an unknown package gives
 * false or null instead of an exception, with the cause logged or printed.
 */
package cn.obvotor.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.obvotor.log.LogUtil;

/**
 * 应用程序相关信息获取
 */
public class AppUtils {
	/**
	 * 获取当前网络状态
	 * 
	 * @param context
	 * @return boolean 网络是否联通
	 */
	public static boolean isNetworkAvailable(Context context){
		boolean result = false;
		if (context == null){  
			LogUtil.error("context is null");
		} else {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        // No active network gives null, which is reported as unavailable.
	        NetworkInfo current = cm.getActiveNetworkInfo();
	        if (current != null){  
	            result = current.isConnected();
	        }  
		}
		return result;
	}
	
	/**
	 * 获取app名称
	 * 
	 * @param context
	 * @return String AppName 应用信息名称
	 */
	public static String getAppName(Context context) {
		if (!isContextValid(context)) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return null;
		}
		try {
			return (String) pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取app版本
	 * 
	 * @param context
	 * @return versionName 应用版本号
	 */
	public static String getAppVersion(Context context) {
		
		if (!isContextValid(context)) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return null;
		}
		String versionName = null;
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// versionName stays null if the lookup throws.
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 检查context是否为空
	 * @param context
	 * @return boolean
	 */
	public static boolean isContextValid(Context context) {
		boolean isValid = true;
		// Logged at debug level, whereas isNetworkAvailable logs a null context as an error.
		if (context == null) {
			isValid = false;
			LogUtil.debug("Context is null");
		}
		return isValid;
	}
}
