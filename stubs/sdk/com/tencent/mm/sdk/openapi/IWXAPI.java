// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (members the app calls). sendReq is
// this stand-in's own shape: it answers the payment's result code at once (ERR_OK = paid).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	int ERR_OK = 0;
	int ERR_USER_CANCEL = -2;

	boolean registerApp(String appId);

	int sendReq(PayReq req);
}
