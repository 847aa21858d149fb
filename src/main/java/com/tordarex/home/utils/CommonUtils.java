/*
 * Static helpers for single toasts, the dialler, money text and the clipboard. The toast helper
 * keeps the last Toast in a static field so that each call cancels the previous one.
 */
package com.tordarex.home.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CommonUtils {

	/**
	 * Holds the last shown toast until the next call replaces it.
	 */
	private static Toast toast;

	/** One toast at a time: a new text replaces the one showing. */
	public static void showSingleToast(Context ctx, String text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showSingleToast(Context ctx, int resId) {
		showSingleToast(ctx, ctx.getString(resId));
	}

	public static void doCallPhone(String number, Context ctx) {
		// ACTION_DIAL only fills the number into the dialler and places no call. NEW_TASK lets a
		// non-Activity context start it.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** Fen to yuan with two decimals: 1250 gives "12.50". */
	public static String Integer2Float2String(Integer fen) {
		int v = fen == null ? 0 : fen;
		// A null amount gives "0.00".
		return String.format("%d.%02d", v / 100, v % 100);
	}

	public static void copyStr(String text, Context ctx) {
		ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		// "code" is only the clip's label; the text is what gets pasted.
		cm.setPrimaryClip(ClipData.newPlainText("code", text));
	}
}
