/*
 * Supplies a device identifier that falls back step by step, and the OS release string.
 */
package com.privalio.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class SystemTool {

	/**
	 * 设备号：读不到IMEI时（Android 10起普通应用都读不到）用ANDROID_ID，再没有就用首次生成并保存的随机id，
	 * 所以同一台设备每次得到的值相同
	 */
	public static String getPhoneIMEI(Context context) {
		String id = null;
		try {
			// Any exception, such as a missing phone permission, is swallowed so the fallbacks
			// below run.
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(id)) {
			id = PreferencesUtil.getStringValue("deviceId");
			if (id.length() == 0) {
				// The new id is saved under deviceId, so later calls return it instead of
				// generating another.
				id = UUID.randomUUID().toString().replace("-", "");
				PreferencesUtil.setStringValue("deviceId", id);
			}
		}
		return id;
	}

	/**
	 * 系统版本，如"14"
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
