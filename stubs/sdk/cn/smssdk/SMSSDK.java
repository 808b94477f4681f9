// Stand-in for the SMS SDK's cn.smssdk.SMSSDK (members the app calls). getVerificationCode asks the
// project's server (POST /sms/send) to issue a code and reports the outcome to the registered
// EventHandlers on the main thread.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

	/**
	 * The arguments are ignored here, while the SMS SDK's initSDK sets the SDK up with the app key
	 * and secret that its later calls need.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public static void unregisterEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	public static void getVerificationCode(final String zone, final String phone) {
		new Thread() {
			public void run() {
				Object data = null;
				int result = RESULT_COMPLETE;
				try {
					String reply = post("/sms/send", "zone=" + URLEncoder.encode(zone, "UTF-8")
							+ "&phone=" + URLEncoder.encode(String.valueOf(phone), "UTF-8"));
					JSONObject json = new JSONObject(reply);
					if (!"success".equals(json.optString("statusCode"))) {
						result = RESULT_ERROR;
						String info = json.optString("statusCodeInfo");
						data = error(info.length() > 0 ? info : json.optString("statusCode"), null);
					}
				} catch (Exception e) {
					result = RESULT_ERROR;
					data = error(e.toString(), e);
				}
				final int fResult = result;
				final Object fData = data;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						List<EventHandler> copy;
						synchronized (handlers) {
							copy = new ArrayList<EventHandler>(handlers);
						}
						for (EventHandler h : copy) {
							h.afterEvent(EVENT_GET_VERIFICATION_CODE, fResult, fData);
						}
					}
				});
			}
		}.start();
	}

	/** The failure data the callers read: a Throwable whose message is JSON with "detail". */
	private static Throwable error(String detail, Throwable cause) {
		try {
			return new Throwable(new JSONObject().put("detail", detail).toString(), cause);
		} catch (Exception e) {
			return new Throwable(detail, cause);
		}
	}

	private static String post(String path, String form) throws Exception {
		// Unlike the SMS SDK, which sends codes through its own service, this stub posts to the
		// server named by the privalio.server system property, falling back to a local port.
		String base = System.getProperty("privalio.server", "http://127.0.0.1:8080");
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setRequestMethod("POST");
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; in != null && (n = in.read(b)) > 0; ) {
			buf.write(b, 0, n);
		}
		c.disconnect();
		return buf.toString("UTF-8");
	}
}
