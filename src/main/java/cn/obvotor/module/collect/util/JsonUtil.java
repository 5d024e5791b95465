package cn.obvotor.module.collect.util;

import cn.obvotor.log.LogUtil;
import cn.obvotor.module.collect.entity.AppInfo;
import cn.obvotor.module.collect.entity.DeviceInfo;
import cn.obvotor.module.collect.entity.JsonBean;
import cn.obvotor.module.collect.payment.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static List<? extends JsonBean> parseList(String jsonStr, Class<? extends JsonBean> cls) {
		List<JsonBean> objects = new ArrayList<JsonBean>();
		JSONArray array;
		try {
			array = new JSONArray(jsonStr);
			int length = array.length();
			for (int i = 0; i < length; i++) {
				// cls needs an accessible no-argument constructor. Parsing stops at the first
				// error, and the items already parsed are still returned.
				JsonBean bean = cls.newInstance().fromJson(array.opt(i).toString());
				objects.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return objects;
	}
	
	public static JSONArray toJsonArray(List<BaseEvent> events) {
		JSONArray jsonArray = new JSONArray();
		if(events == null)
			return jsonArray;
		for(BaseEvent event : events) {
			try {
				// An event that fails to serialise is skipped, so the array can be shorter than
				// the list.
				jsonArray.put(event.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}
	
	public static JSONArray toJsonArray(List<? extends JsonBean> beans, boolean miniSize) {
		JSONArray jsonArray = new JSONArray();
		if(beans == null)
			return jsonArray;
		for(JsonBean bean : beans) {
			try {
				jsonArray.put(bean.toJson(miniSize));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	/**
	 * Each part is written only when non-null, so a missing part means a missing key. An exception
	 * partway returns what was written before it. The key names are the report format.
	 */
	public static JSONObject buildReport(DeviceInfo deviceInfo, List<AppInfo> userApps, List<AppInfo> sdkApps) {
		JSONObject json = new JSONObject();
		try {
			if (deviceInfo != null)
				json.put("device", deviceInfo.toJson(true));
			if (userApps != null)
				json.put("applications", JsonUtil.toJsonArray(userApps, true));
			if (sdkApps != null)
				json.put("ng_applications", JsonUtil.toJsonArray(sdkApps, true));
			LogUtil.debug(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
}
