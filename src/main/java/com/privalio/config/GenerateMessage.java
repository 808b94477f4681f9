/*
 * Builds android.os.Message objects: each overload forwards to the three-argument getMsg, passing
 * null for missing text or object and 0 for a missing operation.
 */
package com.privalio.config;

import android.os.Bundle;
import android.os.Message;

public class GenerateMessage {

	public static Message getMsg(String msgstr) {
		return getMsg(msgstr, 0, null);
	}
	
	public static Message getMsg(int operation) {
		return getMsg(null, operation, null);
	}
	
	public static Message getMsg(Object obj) {
		return getMsg(null, 0, obj);
	}
	
	public static Message getMsg(String msgstr, int operation) {
		return getMsg(msgstr, operation, null);
	}
	
	public static Message getMsg(int operation, Object obj) {
		return getMsg(null, operation, obj);
	}
	
	/**
	 * The operation is stored twice, as what and as the Bundle int "op"; e.g. getMsg(200) gives
	 * what=200, op=200 and a null "msgstr".
	 */
	public static Message getMsg(String msgstr, int operation, Object obj) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("msgstr", msgstr);
		bundle.putInt("op", operation);
		msg.setData(bundle);
		msg.what = operation;
		msg.obj = obj;
		return msg;
	} 
}
