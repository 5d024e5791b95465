package cn.obvotor.module.collect.util;

import android.content.Context;

import cn.obvotor.module.collect.entity.AppInfo;
import cn.obvotor.module.collect.entity.DeviceInfo;
import cn.obvotor.module.collect.entity.UploadResult;
import cn.obvotor.module.collect.cache.CollectCache;

import java.util.List;

import org.json.JSONException;

public class CollectManager {

	private static CollectManager INSTANCE;
	
	/**
	 * Lazily created with no locking. The constructor is public, so other instances can still be
	 * made.
	 */
	public static CollectManager getInstance() {
		if(INSTANCE == null)
			INSTANCE = new CollectManager();
		return INSTANCE;
	}
	
	public CollectManager() {}
	
	
	private final String serviceAction = "com.altetix.sdk.collection.service.REMOTE_SERVICE";

	/**
	 * Each of these daily entries is stored per serviceId under its own fixed key.
	 */
	public void saveResult(Context context, int serviceId, UploadResult result) throws JSONException {
		CollectCache.INSTANCE.putDailyValue(context, serviceId, "result_entity", result.toJson(false).toString());
	}

	public void saveThirdAppInfo(Context context, int serviceId, List<AppInfo> appInfos) throws JSONException {
		CollectCache.INSTANCE.putDailyValue(context, serviceId, "third_app_info", JsonUtil.toJsonArray(appInfos, false).toString());
	}
	
	public void saveSdkAppInfo(Context context, int serviceId, List<AppInfo> appInfos) throws JSONException {
		CollectCache.INSTANCE.putDailyValue(context, serviceId, "sdk_app_info", JsonUtil.toJsonArray(appInfos, false).toString());
	}
	
	/**
	 * Any telephony or network value may be null or empty when unavailable. The record time is in
	 * seconds, not milliseconds.
	 */
	public DeviceInfo collectDeviceInfo(Context context) {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setImei(DeviceInfoProvider.INSTANCE.getDeviceId(context));
		deviceInfo.setImsi(DeviceInfoProvider.INSTANCE.getSubscriberId(context));
		deviceInfo.setIccid(DeviceInfoProvider.INSTANCE.getSimSerialNumber(context));
		deviceInfo.setMac(DeviceInfoProvider.INSTANCE.getMacAddress(context));
		deviceInfo.setDeviceModel(DeviceInfoProvider.INSTANCE.getModel());
		deviceInfo.setVersionCode(String.valueOf(DeviceInfoProvider.INSTANCE.getSdkVersion()));
		deviceInfo.setOperators(DeviceInfoProvider.INSTANCE.getSimOperatorType(context));
		deviceInfo.setRecordTime(System.currentTimeMillis() / 1000);
		
		return deviceInfo;
	}
	
	/**
	 * Device info is stored once, without a serviceId, and a null argument writes nothing.
	 */
	public void saveDeviceInfo(Context context, DeviceInfo deviceInfo) throws JSONException {
		if (deviceInfo != null) {
			CollectCache.INSTANCE.putValue(context, "device_info", deviceInfo.toJson(false).toString());
		}
	}

	public List<AppInfo> getUserApps(Context context) {
		return DeviceInfoProvider.INSTANCE.getInstalledApps(context);
	}
	
	public List<AppInfo> getSdkApps(Context context) {
		return DeviceInfoProvider.INSTANCE.getServiceApps(context);
	}
}
