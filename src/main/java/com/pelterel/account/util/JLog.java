/*
 * Writes info messages to the Android log under a single fixed tag.
 */
package com.pelterel.account.util;

import android.util.Log;

public class JLog {

	public static void info(String msg) {
		Log.i("TordaRex", msg);
	}
}
