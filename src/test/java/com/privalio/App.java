package com.privalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.privalio.alipay.PayDemoActivity;
import com.privalio.config.StringConstant;
import com.privalio.ui.data.json.entity.CShopGoodsVO;
import com.privalio.ui.page.PayTypeAptActivity;
import com.privalio.utils.PreferencesUtil;
import com.privalio.service.AliasService;
import com.privalio.ui.page.FriendActivity;
import com.privalio.ui.page.LoginActivity;
import com.privalio.ui.page.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** Drives the app under Robolectric against one backend stand-in for the whole test run. */
public final class App {
	public static final Server server;
	static {
		try {
			server = Server.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("privalio.server", server.baseUrl());
	}

	private App() {
	}

	/** Posts a UTF-8 form to the backend stand-in (Url1 or Url2 method, or a path such as /sms/send) and returns the reply. */
	public static String post(String url, String... keyValues) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < keyValues.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("/") ? server.baseUrl() + url : url).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers a user at the server as the registration screens would, from a device of its own; returns the reply of register. */
	public static String user(String phone, String name, String sex, String pwd) {
		post("/sms/send", "zone", "86", "phone", phone);
		post(StringConstant.Url1 + "registerPhone", "phone", phone, "sms", server.lastSmsCode(phone));
		return post(StringConstant.Url1 + "register", "id", phone, "name", name, "sex", sex, "pwd", pwd, "birthday", "25",
				"height", "170cm", "weight", "55kg", "salary", "10-20万", "address", "北京", "city", "东城区", "married", "未婚",
				"education", "本科", "imei", "device-" + phone, "lat", "39.9", "lng", "116.4");
	}

	/** The numeric user id in a register reply. */
	public static String number(String reply) {
		return reply.replaceAll(".*\"number\":\"(\\d+)\".*", "$1");
	}

	/** A small picture file, uploaded as a user's own app would. */
	public static File picture() throws Exception {
		File f = File.createTempFile("pic", ".jpg");
		Files.write(f.toPath(), Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
		return f;
	}

	/** Opens the friend list from the person page. */
	public static FriendActivity friends(MainActivity m) {
		click(m, R.id.footer_fifth_rl);
		click(m, R.id.fragment_personal_friend_layout);
		return next(FriendActivity.class);
	}

	/**
	 * Buys good gid of the shop's first list through the Alipay pay screen, as the app of user uid does: the billing
	 * stand-in answers paid for this purchase alone. This device's own user keeps its preferences.
	 */
	public static void buy(String uid, int gid) {
		int id = PreferencesUtil.getIntValue("id"), idcard = PreferencesUtil.getIntValue("idcard"), wealth = PreferencesUtil.getIntValue("wealth");
		PreferencesUtil.setIntValue("id", Integer.parseInt(uid));
		CShopGoodsVO good = new CShopGoodsVO();
		good.setId(gid);
		good.setName("金币");
		good.setRemark("金币");
		Bundle bundle = new Bundle();
		bundle.putSerializable("good", good);
		PayTypeAptActivity.actionTo(RuntimeEnvironment.getApplication(), bundle, 0);
		click(next(PayTypeAptActivity.class), R.id.activity_pay_type_alipay_choice_layout);
		PayDemoActivity pay = next(PayDemoActivity.class);
		setPaid(true);
		try {
			click(pay, R.id.pay_order_pay_btn);
			until(() -> texts(pay.getWindow().getDecorView()).contains("支付成功"));
		} finally {
			setPaid(false);
			PreferencesUtil.setIntValue("id", id);
			PreferencesUtil.setIntValue("idcard", idcard);
			PreferencesUtil.setIntValue("wealth", wealth);
		}
	}

	private static void setPaid(boolean paid) {
		try {
			Field f = PayTask.class.getDeclaredField("paid");
			f.setAccessible(true);
			f.setBoolean(null, paid);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Logs in through LoginActivity as a user would and returns the MainActivity it opens. */
	public static MainActivity login(String phone, String pwd) {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.login_edit_user, phone);
		type(a, R.id.login_edit_pwd, pwd);
		click(a, R.id.login_button);
		return next(MainActivity.class);
	}

	/**
	 * Turns on push for the logged-in user as Android would: starts the AliasService the login asked for (Robolectric
	 * starts no services) and registers the manifest's receivers of the push broadcast (Robolectric registers none
	 * with binary resources).
	 */
	public static void push() {
		Application app = RuntimeEnvironment.getApplication();
		Intent alias;
		do {
			alias = shadowOf(app).getNextStartedService();
			assertNotNull("AliasService not started", alias);
		} while (!AliasService.class.getName().equals(alias.getComponent().getClassName()));
		Robolectric.buildService(AliasService.class, alias).create().startCommand(0, 1);
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(push, 0)) {
			try {
				app.registerReceiver((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance(), new IntentFilter(push.getAction()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Gives this device its own id, so that the server sees a new device. */
	public static void newDevice(String id) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/** Turns the device's location providers off, as on a device without a fix. */
	public static void locationOff() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	/** Lets the main looper and the app's worker threads run until the condition holds (at most 20 s). */
	public static <T> T until(Callable<T> condition) {
		try {
			for (int i = 0; i < 2000; i++) {
				T v = condition.call();
				if (v != null && !Boolean.FALSE.equals(v)) {
					return v;
				}
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		throw new AssertionError("condition not reached");
	}

	/** Runs the main looper for a while of simulated time, letting replies arrive. */
	public static void idle(long millis) {
		for (long t = 0; t < millis; t += 50) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the next activity the app starts, checks its class and brings it up as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> cls) {
		Intent intent = until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNotNull(intent.getComponent());
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Pauses, stops and destroys the activity as the system does when it goes, as on a rotation. */
	public static void destroy(Activity a) {
		Instrumentation i = new Instrumentation();
		i.callActivityOnPause(a);
		i.callActivityOnStop(a);
		i.callActivityOnDestroy(a);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The text a TextView of the activity shows. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text a TextView in the view tree shows. */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text of the last toast, for XToast and for BaseActivity's custom toast alike. */
	public static String toast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		String text = ShadowToast.getTextOfLatestToast();
		View v = ShadowToast.getLatestToast().getView();
		return text != null || v == null ? text : texts(v);
	}

	/** All texts shown in a view tree, one after another. */
	public static String texts(View v) {
		return RunApp.texts(v);
	}
}
