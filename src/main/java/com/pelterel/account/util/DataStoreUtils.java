/*
 * Stores string values in the private jolo_local preferences file; readLocalInfo returns null for
 * a key never saved.
 */
package com.pelterel.account.util;

import android.content.Context;

/** Small values the SDK keeps on the device. */
public class DataStoreUtils {

	private static final String FILE = "jolo_local";

	public static void saveLocalInfo(Context ctx, String key, String value) {
		// commit writes synchronously, so the value is stored when this returns.
		ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String readLocalInfo(Context ctx, String key) {
		return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
	}
}
