/*
 * Keeps at most one static progress dialog; showing a new one dismisses the previous one first.
 */
package com.pelterel.account.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog shown while a request runs. */
public class CustomWaitingDialog {

	private static ProgressDialog dialog;

	public static void showWaitDlg(Context ctx) {
		dismissWaitDlg();
		dialog = new ProgressDialog(ctx);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void dismissWaitDlg() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cleared whether or not it was showing, so a second dismiss does nothing.
			dialog = null;
		}
	}
}
