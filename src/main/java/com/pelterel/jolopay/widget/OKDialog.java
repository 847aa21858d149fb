package com.pelterel.jolopay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with one OK button, which closes it and tells the listener (if any). */
public class OKDialog extends AlertDialog {

	public interface OnOKClickListener {
		void onOKClick();
	}

	public OKDialog(Context ctx, String title, String msg, final OnOKClickListener listener) {
		super(ctx);
		setTitle(title);
		setMessage(msg);
		// 只能点确定关闭
		setCancelable(false);
		setButton(BUTTON_POSITIVE, ctx.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onOKClick();
				}
			}
		});
	}
}
