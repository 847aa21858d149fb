package com.pelterel.joloalipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/** Pays an Alipay order string through Alipay's SDK. */
public class Jolo_Alipay {

	private final Activity activity;
	private final JoloAliPayListener listener;
	private final boolean showLoading;

	public Jolo_Alipay(Activity activity, JoloAliPayListener listener, boolean showLoading) {
		this.activity = activity;
		this.listener = listener;
		this.showLoading = showLoading;
	}

	/** PayTask blocks, so it runs off the main thread; resultStatus 9000 is a payment. */
	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, showLoading);
				final boolean paid = result.contains("resultStatus={9000}");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.payNotify(paid);
					}
				});
			}
		}).start();
	}
}
