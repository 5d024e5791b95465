package cn.obvotor.module.collect.payment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject包装结构
 */
public interface JsonEnvelope {

    /**转换成一个包装的JSONObject结构*/
    public JSONObject toEnvelope() throws JSONException;
}
