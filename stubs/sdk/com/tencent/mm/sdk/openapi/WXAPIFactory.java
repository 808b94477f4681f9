// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. Billing stand-in: every
// payment answers ERR_USER_CANCEL (unpaid). Only a test may switch it to paid, by setting the private
// static field "paid" through reflection; no app code, setting or property sets it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static boolean paid;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public int sendReq(PayReq req) {
				return paid ? ERR_OK : ERR_USER_CANCEL;
			}
		};
	}
}
