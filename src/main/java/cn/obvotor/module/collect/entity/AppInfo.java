package cn.obvotor.module.collect.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息
 */
public class AppInfo implements JsonBean {

    private String appName;
    private String packageName;
    private String versionCode;
    private long installedTime;
    /** 记录时间, kept locally only */
    private long recordTime;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setInstalledTime(long installedTime) {
        this.installedTime = installedTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public JSONObject toJson(boolean miniSize) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("app_name", appName);
        result.put("package_name", packageName);
        result.put("version_code", versionCode);
        result.put("installed_time", installedTime);
        if (!miniSize) {
            result.put("record_time", recordTime);
        }
        return result;
    }

    @Override
    public AppInfo fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        appName = object.optString("app_name", null);
        packageName = object.optString("package_name", null);
        versionCode = object.optString("version_code", null);
        installedTime = object.optLong("installed_time");
        recordTime = object.optLong("record_time");
        return this;
    }
}
