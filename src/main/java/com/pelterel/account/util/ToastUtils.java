/*
 * Shows short toasts, either from a string resource id or from literal text.
 */
package com.pelterel.account.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showToast(Context ctx, int resId) {
		Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}
}
