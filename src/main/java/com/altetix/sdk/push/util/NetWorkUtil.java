/*
 * Tracks connectivity in static fields and flags a change by comparing each poll with the one
 * before. updateNetworkState reads the active NetworkInfo and the Wi-Fi info, updates connected
 * and wifiConnected, and sets networkChanged before saving the new values. The first call only
 * records a baseline. The two getters return the last values, and both are false before any
 * update.
 */
package com.altetix.sdk.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkUtil {
	public static String TAG = "NetWorkUtil";

	private static volatile int lastType = -1;
	private static volatile NetworkInfo.State lastState = NetworkInfo.State.UNKNOWN;
	private static volatile String lastSsid = null;
	private static volatile String lastBssid= null;
	private static volatile boolean wifiConnected = false;
	private static volatile boolean connected = false;
	static volatile boolean networkChanged = false;
	/**
	 * Cleared by the first updateNetworkState call, which returns before networkChanged is
	 * computed.
	 */
	private static boolean firstRun = true;

	public static void updateNetworkState(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		String bssid     = wifiInfo.getBSSID();
		String ssid    = wifiInfo.getSSID();

		NetworkInfo.State state = NetworkInfo.State.UNKNOWN;
		int type = -1;
		// With Wi-Fi on and no available network, wifiConnected keeps its old value.
		if(!wifiMgr.isWifiEnabled()){
			wifiConnected = false;
		}
		if (info != null && info.isAvailable()) {
			state = info.getState();
			type = info.getType();
			wifiConnected = (type == ConnectivityManager.TYPE_WIFI);
			connected = info.isConnected();
		}else{
			connected = false;
		}

		if(firstRun){
			lastState = state;
			lastType = type;
			lastBssid     = bssid;
			lastSsid    = ssid;
			firstRun = false;
			return;
		}

		if(state.equals(lastState) && type == lastType){
			switch(type){
			case ConnectivityManager.TYPE_WIFI:{
				// When state and type match on Wi-Fi, a different SSID or BSSID still counts as a
				// change.
				if(bssid.equalsIgnoreCase(lastBssid) && ssid.equals(lastSsid)){
					networkChanged = false;
				}else{
					networkChanged = true;
				}
				break;
			}

			case ConnectivityManager.TYPE_MOBILE:{
				networkChanged = false;
				break;
			}

			// This branch also covers type -1, so two polls in a row with no network both set
			// networkChanged to true.
			default:{
				networkChanged = true;
				break;
			}
			}

		}else{
			networkChanged = true;
		}

		lastState = state;
		lastType = type;
		lastBssid     = bssid;
		lastSsid    = ssid;
	}


	/**
	 * 判断网络是否变
	 */
	public static boolean isNetworkChanged(){
		return networkChanged;
	}

	public static boolean isConnected(){
		return connected;
	}
}
