/*
 * Answers two questions about the device: a short label for the active network type, and whether
 * external storage is mounted.
 */
package com.altetix.sdk.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class NetworkStorageUtil {

	/*
	 * 网络类型
	 */
	public static String getNetworkType(Context context) {
		String netType = "NONE";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			netType = "NONE";
		} else {
			// Any mobile type maps to "3G"; types other than mobile and Wi-Fi stay "NONE" even
			// with an active network.
			int nType = networkInfo.getType();
			System.out.println("networkInfo is "+networkInfo.getExtraInfo());
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				netType = "3G";
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			}
		}
		return netType;
	}

	/**
	 * 外围存储是否存在
	 */
	public final static boolean isExternalStorageMounted() {
		boolean exists = false;
		try {
			// Read-only and all other states give false, as does any exception.
			exists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return exists;
	}
}
