package cn.obvotor.module.collect.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃信息
 */
public class ErrorMsg {

    public String sdkVersion;
    public String phoneModel;
    public String apkName;
    public String apkVersion;
    public String errorDetailMsg;

    /** The form the server gets. */
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("sdk_version", sdkVersion);
        result.put("phone_model", phoneModel);
        result.put("apk_name", apkName);
        result.put("apk_version", apkVersion);
        result.put("error_detail_msg", errorDetailMsg);
        return result;
    }
}
