/*
 * Opens the system chooser to share plain text; title serves both as the subject extra and as the
 * chooser's heading.
 */
package com.privalio.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtil {

	/**
	 * 调用系统分享
	 */
	public static void beginShare(Activity activity, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
