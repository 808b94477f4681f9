/*
 * Shows a toast of the given text at once, for Android's short or long duration.
 */
package com.privalio.utils;

import android.content.Context;
import android.widget.Toast;

public class XToast {

	public static void xtShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void xtLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
