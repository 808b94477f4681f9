/*
 * Puts a piece of text on the system clipboard, choosing the clipboard API by platform level, and
 * then shows a short toast through XToast, whichever branch ran.
 */
package com.privalio.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class CopyToClipboard {
	
	public void copy(Context context, CharSequence cs) {
		// ClipData and the content ClipboardManager exist from Honeycomb on; older platforms only
		// offer the text-only android.text.ClipboardManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		    // The clip is stored with an empty label; only its plain-text content is set.
		    cmb.setPrimaryClip(ClipData.newPlainText("", cs));
		} else {
			// Uses the older service interface, which only takes plain text.
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		    cmb.setText(cs);
		}
		// Runs after both branches, so the user sees the same confirmation on every platform
		// level.
		XToast.xtShort(context, "已复制内容到剪贴板");
	}
}
