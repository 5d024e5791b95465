package cn.obvotor.net.http;

import cn.obvotor.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class HttpUtil {

	/**
	 * Not read by the code shown here.
	 */
	public static int defaultCode = 401;

	/**
	 * Encodes the body with the platform default charset before posting it.
	 */
	public static String post(String path, String postJson, HashMap<String, String> header) throws HttpException {

		ByteArrayEntity requestEntity = new ByteArrayEntity(postJson.getBytes());
		return postEntity(path, requestEntity, header);
	}

	/**
	 * Returns the whole response body for status 200. Any other outcome becomes an HttpException.
	 * The code is 600 for socket or unknown-host failures and 480 for timeouts. Otherwise it is
	 * taken from the response or from a wrapped HttpException.
	 */
	public static String postEntity(String path, ByteArrayEntity requestEntity, HashMap<String, String> header)
			throws HttpException {

		String json = null;
		BufferedReader reader = null;
		// A new client is built for every call, so no connection state is shared between
		// requests; it is shut down when the call ends.
		HttpClient httpClient = new DefaultHttpClient();
		// Without these a silent server would block the call; a timeout becomes code 480 below.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			HttpPost httpPost = new HttpPost(path);

			httpPost.setEntity(requestEntity);

			if (header != null) for (String key : header.keySet())
				httpPost.addHeader(key, header.get(key));

			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();

			// Each line is re-terminated with the platform separator, so the returned text can
			// differ from the raw bytes.
			reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String ls = System.getProperty("line.separator");

			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line + ls);
			}
			reader.close();
			json = sb.toString();

			LogUtil.debug(code + ": " + json);

			// A 400 body is expected as JSON carrying its own code and message. The HttpException
			// thrown here is caught and rewrapped, and that rewrap keeps its code.
			if (code == 400) try {
				JSONObject message = new JSONObject(json);
				throw new HttpException(message);
			} catch (Exception e) {
				throw new HttpException(e);
			}
			// Also caught below and rewrapped by HttpException(Exception), which keeps this code
			// and body.
			if (code != 200) throw new HttpException(code, json);

		} catch (SocketException e) {
			throw new HttpException(600, "网络不通");
		} catch (UnknownHostException e) {
			throw new HttpException(600, "网络不通");
		} catch (SocketTimeoutException e) {
			throw new HttpException(480, "连接超时");
		} catch (Exception e) {
			throw new HttpException(e);
		} finally {
			httpClient.getConnectionManager().shutdown();
			if (reader != null) try {
				reader.close();
			} catch (IOException e) {
				throw new HttpException(e);
			}
		}
		return json;
	}

}
