package cn.obvotor.module.collect.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON实体
 * <p>toJson(true) is the form sent to the server, toJson(false) the form kept in CollectCache,
 * which fromJson reads back.</p>
 */
public interface JsonBean {

    JSONObject toJson(boolean miniSize) throws JSONException;

    JsonBean fromJson(String json) throws JSONException;
}
