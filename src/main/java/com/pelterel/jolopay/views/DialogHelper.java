package com.pelterel.jolopay.views;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelterel.account.util.ToastUtils;

public class DialogHelper {

	public static void showToast(Context ctx, int resId) {
		ToastUtils.showToast(ctx, resId);
	}

	public static void showToast(Context ctx, String text) {
		ToastUtils.showToast(ctx, text);
	}

	/** A waiting dialog with the message of resId; the caller shows it. */
	public static ProgressDialog createProgressDialog(Context ctx, int resId) {
		ProgressDialog dlg = new ProgressDialog(ctx);
		dlg.setMessage(ctx.getString(resId));
		return dlg;
	}
}
