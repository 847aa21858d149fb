// A stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask): it pays nothing, so it answers "not
// paid" (6001) unless a test's own call, nextPaid(true), makes its next answer a payment (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean nextPaid;

	public static void nextPaid(boolean paid) {
		nextPaid = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		boolean paid = nextPaid;
		nextPaid = false;
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
				: "resultStatus={6001};memo={用户取消};result={}";
	}
}
