// Stand-in for the Alipay payment SDK's pay call, with this stand-in's own minimal shape:
// new PayTask(activity).pay(orderInfo) answers RESULT_PAID or RESULT_CANCELLED. Billing stand-in: it
// always answers RESULT_CANCELLED (unpaid). Only a test may switch it to paid, by setting the private
// static field "paid" through reflection; no app code, setting or property sets it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static final String RESULT_PAID = "paid";
	public static final String RESULT_CANCELLED = "cancelled";

	private static boolean paid;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return paid ? RESULT_PAID : RESULT_CANCELLED;
	}
}
