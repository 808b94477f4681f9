/*
 * Forwards an info-level message unchanged to Android's Log.i under the given tag.
 */
package com.privalio.utils;

import android.util.Log;

public class XLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
