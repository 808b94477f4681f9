// Stand-in for the push SDK's cn.jpush.android.api.JPushInterface (members the app calls). setAlias
// registers the alias with the project's server (POST /push/alias); once init has been called and an
// alias is set, one daemon thread polls GET /push/poll?alias=ID and hands each message to the app as
// the ACTION_MESSAGE_RECEIVED broadcast with EXTRA_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the alias and polls for messages over plain HTTP; one daemon thread starts once both init
 * and a successful setAlias have been called, in either order. setAlias reports 0 for a "success"
 * statusCode, 1 for any other reply and 2 when the request throws, and it reports on the main
 * thread. The SDK's own failure codes are in its 6000 range instead.
 */
public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static Context appContext;
	private static volatile String alias;
	private static Thread poller;

	public static void init(Context context) {
		synchronized (JPushInterface.class) {
			appContext = context.getApplicationContext();
		}
		startPolling();
	}

	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		new Thread() {
			public void run() {
				int code;
				try {
					String reply = request("POST", "/push/alias", "alias=" + URLEncoder.encode(newAlias, "UTF-8"));
					code = "success".equals(new JSONObject(reply).optString("statusCode")) ? 0 : 1;
				} catch (Exception e) {
					code = 2;
				}
				if (code == 0) {
					alias = newAlias;
					startPolling();
				}
				final int fCode = code;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.gotResult(fCode, newAlias, null);
						}
					}
				});
			}
		}.start();
	}

	private static synchronized void startPolling() {
		if (appContext == null || alias == null || (poller != null && poller.isAlive())) {
			return;
		}
		poller = new Thread() {
			public void run() {
				String current;
				while ((current = alias) != null) {
					try {
						String reply = request("GET", "/push/poll?alias=" + URLEncoder.encode(current, "UTF-8"), null);
						JSONArray messages = new JSONObject(reply).optJSONArray("messages");
						for (int i = 0; messages != null && i < messages.length(); i++) {
							deliver(messages.getString(i));
						}
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e2) {
							return;
						}
					}
				}
			}
		};
		poller.setDaemon(true);
		poller.start();
	}

	private static void deliver(final String message) {
		final Context context = appContext;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
				intent.setPackage(context.getPackageName());
				intent.putExtra(EXTRA_MESSAGE, message);
				context.sendBroadcast(intent);
			}
		});
	}

	private static String request(String method, String path, String form) throws Exception {
		String base = System.getProperty("privalio.server", "http://127.0.0.1:8080");
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setRequestMethod(method);
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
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
