/*
 * Static helpers that read package and screen data from a Context. Both version getters go through
 * getPackageInfo, which turns a missing package into null, so they return their fallbacks instead
 * of throwing. getDeviceId hands off to SystemTool.getPhoneIMEI, and getDisplayMetrics copies the
 * screen metrics into the app's BaseDisplayMetrics model.
 */
package com.privalio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.privalio.ui.model.BaseDisplayMetrics;

/**
 * 应用与设备信息
 */
public class AppUtil {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getDeviceId(Context context) {
		return SystemTool.getPhoneIMEI(context);
	}

	/**
	 * 版本名，取不到时为""
	 */
	public static String getVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * 版本号，取不到时为0
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static BaseDisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		BaseDisplayMetrics metrics = new BaseDisplayMetrics();
		metrics.widthPixels = dm.widthPixels;
		metrics.heightPixels = dm.heightPixels;
		// displayWidth and displayHeight get the same pixel values as widthPixels and
		// heightPixels.
		metrics.displayWidth = dm.widthPixels;
		metrics.displayHeight = dm.heightPixels;
		metrics.density = dm.density;
		metrics.scaledDensity = dm.scaledDensity;
		return metrics;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 ask only for the basic info, which already holds versionName and
			// versionCode.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
