package cn.obvotor.net.http;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpException extends Exception {

	private static final long serialVersionUID = -8618791505361792493L;

	public static int baseCode = 400116;
	
	private int code = 0;

	public HttpException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * The code is copied only from a wrapped HttpException; otherwise it stays 0. JSON failures
	 * get a fixed parse-error message.
	 */
	public HttpException(Exception e) {
		super(e instanceof JSONException ? "数据解析错误" : e.getMessage());
		if (e instanceof HttpException) code = ((HttpException) e).getCode();
	}

	/**
	 * A missing "code" yields 0 and a missing "message" yields an empty string.
	 */
	public HttpException(JSONObject message) {
		super(message.optString("message"));
		code = message.optInt("code");
	}

    public int getCode() {
        return code;
    }
}
