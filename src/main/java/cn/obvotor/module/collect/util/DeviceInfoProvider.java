package cn.obvotor.module.collect.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.obvotor.device.info.AppUtils;
import cn.obvotor.log.LogUtil;
import cn.obvotor.module.collect.entity.AppInfo;
import cn.obvotor.module.collect.entity.NetworkType;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum DeviceInfoProvider {
	INSTANCE;
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private String getMacAddressOf(String iface) {
		String address = "";
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (iface == null || intf.getName().equalsIgnoreCase(iface)) {
					byte[] hardwareAddress = intf.getHardwareAddress();
					// A matching interface without a hardware address ends the search instead of
					// trying later ones.
					if (hardwareAddress == null)
						return "";
					StringBuilder buf = new StringBuilder();
					for (int idx = 0; idx < hardwareAddress.length; idx++)
						buf.append(String.format("%02X:", hardwareAddress[idx]));
					if (buf.length() > 0)
						buf.deleteCharAt(buf.length() - 1);
					address = buf.toString();
					break;
				}
			}
		} catch (Exception ex) {
		}
		return address;
	}

	private TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	@SuppressLint("NewApi")
	public List<AppInfo> getInstalledApps(Context context) {
		final List<AppInfo> installedApps;
		// All entries from one scan share this timestamp, in seconds.
		long recordTime = System.currentTimeMillis() / 1000;
		final PackageManager packageManager = context.getPackageManager();
		// No PackageManager gives null, not an empty list, so callers must tell the two apart.
		if(packageManager == null) {
			LogUtil.error("packageManager is null");
			return null;
		}
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		installedApps = new ArrayList<>();
		
		AppInfo appInfo;
		for(PackageInfo packageInfo : packageInfos) {
			if(DeviceInfoProvider.INSTANCE.isUserApp(packageInfo.applicationInfo)) {
				appInfo = new AppInfo();
            	if(packageInfo.applicationInfo != null) {
        	    	CharSequence cs = packageInfo.applicationInfo.loadLabel(packageManager);
        	    	appInfo.setAppName(cs != null ? cs.toString() : "NoName");
        	    }
    			appInfo.setPackageName(packageInfo.packageName);
    			appInfo.setVersionCode(packageInfo.versionName);
    			if(DeviceInfoProvider.INSTANCE.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            	    // firstInstallTime is in milliseconds, unlike recordTime.
            	    appInfo.setInstalledTime(packageInfo.firstInstallTime);
            	}
    			appInfo.setRecordTime(recordTime);
    			installedApps.add(appInfo);
    		}
		}
		return installedApps;
	}
	
	@SuppressLint("NewApi")
	public List<AppInfo> getServiceApps(Context context) {
		final List<AppInfo> installedApps;
		long recordTime = System.currentTimeMillis() / 1000;
		final PackageManager packageManager = context.getPackageManager();
		if(packageManager == null) {
			LogUtil.error("packageManager is null");
			return null;
		}
		// GET_SERVICES is required, or packageInfo.services is always null.
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);
		installedApps = new ArrayList<>();
		
		for(PackageInfo packageInfo : packageInfos) {
			if(DeviceInfoProvider.INSTANCE.isUserApp(packageInfo.applicationInfo) && packageInfo.services != null) {
				boolean hasCollectService = false;
				for(ServiceInfo serviceInfo : packageInfo.services) {
					// Only the class name suffix is checked, and one matching service is enough to
					// include the package.
					if(serviceInfo.name != null && serviceInfo.name.endsWith(".CollectService")) {
						hasCollectService = true;
						break;
					}
				}
				if(hasCollectService) {
					AppInfo appInfo = new AppInfo();
					if(packageInfo.applicationInfo != null) {
	        	    	CharSequence cs = packageInfo.applicationInfo.loadLabel(packageManager);
	        	    	appInfo.setAppName(cs != null ? cs.toString() : "NoName");
	        	    }
	    			appInfo.setPackageName(packageInfo.packageName);
	    			appInfo.setVersionCode(packageInfo.versionName);
	    			if(DeviceInfoProvider.INSTANCE.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
	            	    appInfo.setInstalledTime(packageInfo.firstInstallTime);
	            	}
	    			appInfo.setRecordTime(recordTime);
	    			installedApps.add(appInfo);
				}
			}
		}
		return installedApps;
	}

	public boolean isUserApp(ApplicationInfo info) {
		// Updated system apps keep FLAG_SYSTEM, so they are excluded as well.
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}
	
	public String getModel() {
		return Build.MODEL;
	}

	public String getDeviceId(Context context) {
		String deviceId = null;
		if(null != context) {
			TelephonyManager tm = getTelephonyManager(context);
			if(tm != null) {
				deviceId = tm.getDeviceId();
			} else {
				Log.v("DeviceInfoProvider", "telephone manager is null");
			}
		}
		return deviceId;
	}
	
	public String getSubscriberId(Context context) {
		String subscriberId = null;
		if(null != context) {
			TelephonyManager tm = getTelephonyManager(context);
			if(tm != null) {
				subscriberId = tm.getSubscriberId();
			} else {
				Log.v("DeviceInfoProvider", "telephone manager is null");
			}
		}
		return subscriberId;
	}

	public String getSimSerialNumber(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
	}
	
	public String getMacAddress(Context context) {
		String macAddress = null;
		if(getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
			// eth0 is tried first, and wlan0 only if it produced an empty string. If neither
			// matches, the result is "".
			macAddress = getMacAddressOf("eth0");
			if(null == macAddress || macAddress.equals("")) {
				macAddress = getMacAddressOf("wlan0");
			}
		} else {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if(null != wifi) {
				WifiInfo info = wifi.getConnectionInfo();
				macAddress = info.getMacAddress();
			}
		}
		return macAddress;
	}
	
	public int getSimOperatorType(Context context) {
		// An empty operator string or any code not listed below leaves -1.
		int operatorType = -1;
		String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if(simOperator.length() > 0) {
			if(simOperator.equals("46000") || simOperator.equals("46002"))
				operatorType = NetworkType.MOBILE.getCode();//中国移动
			else if(simOperator.equals("46001"))
				operatorType = NetworkType.UNICOME.getCode();//中国联通
			else if(simOperator.equals("46003"))
				operatorType = NetworkType.TELECOMMUNICATIONS.getCode();//中国电信
		}
		return operatorType;
	}
		
	public String getAppName(Context context) {
		return AppUtils.getAppName(context);
	}
	
	public String getAppVersion(Context context) {
		return AppUtils.getAppVersion(context);
	}
}
