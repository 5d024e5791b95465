package cn.obvotor.module.collect.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo implements JsonBean {

    private String imei;
    private String imsi;
    private String iccid;
    private String mac;
    private String deviceModel;
    private String versionCode;
    /** {@link NetworkType} code, or -1 */
    private int operators;
    /** 记录时间, kept locally only */
    private long recordTime;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public JSONObject toJson(boolean miniSize) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("imei", imei);
        result.put("imsi", imsi);
        result.put("iccid", iccid);
        result.put("mac", mac);
        result.put("device_model", deviceModel);
        result.put("version_code", versionCode);
        result.put("operators", operators);
        if (!miniSize) {
            result.put("record_time", recordTime);
        }
        return result;
    }

    @Override
    public DeviceInfo fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        imei = object.optString("imei", null);
        imsi = object.optString("imsi", null);
        iccid = object.optString("iccid", null);
        mac = object.optString("mac", null);
        deviceModel = object.optString("device_model", null);
        versionCode = object.optString("version_code", null);
        operators = object.optInt("operators", -1);
        recordTime = object.optLong("record_time");
        return this;
    }
}
