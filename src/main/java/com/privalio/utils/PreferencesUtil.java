/*
 * Wraps the one private preferences file named by NAME and reaches it through the application
 * instance, so any class can use it. Missing ints read as 0 unless a default is passed. Every
 * setter uses commit, which writes synchronously, so the value is on disk before the call returns.
 */
package com.privalio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.privalio.application.PrivaLioApplication;

/**
 * 应用的SharedPreferences，取不到的字符串为""
 */
public class PreferencesUtil {
	private static final String NAME = "privalio";

	private static SharedPreferences getPreferences() {
		return PrivaLioApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getIntValue(String key) {
		return getPreferences().getInt(key, 0);
	}

	public static int getIntValue(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static String getStringValue(String key) {
		return getPreferences().getString(key, "");
	}

	public static boolean getBooleanValue(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void setIntValue(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}

	public static void setStringValue(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static void setBooleanValue(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}
}
