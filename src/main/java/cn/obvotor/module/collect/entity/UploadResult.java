package cn.obvotor.module.collect.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传结果
 * <p>What the device report upload returned, and when.</p>
 */
public class UploadResult implements JsonBean {

    private String reply;
    private long recordTime;

    public UploadResult(String reply, long recordTime) {
        this.reply = reply;
        this.recordTime = recordTime;
    }

    @Override
    public JSONObject toJson(boolean miniSize) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("reply", reply);
        result.put("record_time", recordTime);
        return result;
    }

    @Override
    public UploadResult fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        reply = object.optString("reply", null);
        recordTime = object.optLong("record_time");
        return this;
    }
}
