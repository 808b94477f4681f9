/*
 * Turns a parameter object into form fields with Gson and POSTs them over HttpURLConnection,
 * returning the reply body decoded as UTF-8. It runs on the calling thread and blocks until the
 * reply arrives or a 15-second timeout ends it.
 */
package com.privalio.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privalio.ui.data.json.entity.CBaseParam;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步POST（在工作线程里调用）
 */
public class UtilHttp {

	/**
	 * 把参数作为表单提交，返回应答内容；连不上或出错时返回null
	 */
	public static String postData(String url, CBaseParam param) {
		return post(url, param);
	}

	/**
	 * 对象的每个字段作为一个表单项（UTF-8），嵌套的对象以JSON文字提交
	 */
	static String post(String url, Object param) {
		try {
			StringBuilder form = new StringBuilder();
			// Fields Gson leaves out, such as nulls by default, are not sent; if param does not
			// serialize to a JSON object, the cast throws and the method returns null.
			JsonObject json = new Gson().toJsonTree(param).getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
				JsonElement value = entry.getValue();
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder
						.encode(value.isJsonPrimitive() ? value.getAsString() : value.toString(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws on an HTTP error status, so such a reply also ends in null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Every failure, whether in encoding, connecting or reading, returns null rather than
			// throwing.
			return null;
		}
	}
}
