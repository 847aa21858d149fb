/*
 * Reads and writes values in a named private SharedPreferences file. The runtime class of the
 * default or value picks the typed getter or putter: Integer, Long, Boolean and Float each have
 * their own, and anything else is handled as a String. getSmallImg and getBigImg read the pay ad's
 * image URLs from the pay file, with an empty string when none was saved.
 */
package com.pelterel.jolopay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed preference values: the default's type says how a value is read. */
public class CommonPreferences {

	public static final String PAY_FILE = "jolopay";
	public static final String SMALL_IMG_KEY = "small_img";
	public static final String BIG_IMG_KEY = "big_img";

	public static Object getData(Context ctx, String file, String key, Object def) {
		SharedPreferences sp = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
		if (def instanceof Integer) {
			return sp.getInt(key, (Integer) def);
		} else if (def instanceof Long) {
			return sp.getLong(key, (Long) def);
		} else if (def instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) def);
		} else if (def instanceof Float) {
			return sp.getFloat(key, (Float) def);
		}
		// A null default reads the key as a string with a null fallback; a default of any other
		// type fails the String cast.
		return sp.getString(key, (String) def);
	}

	public static void saveData(Context ctx, String file, String key, Object value) {
		SharedPreferences.Editor e = ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			e.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			e.putLong(key, (Long) value);
		} else if (value instanceof Boolean) {
			e.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			e.putFloat(key, (Float) value);
		} else {
			// A null value lands here, and putString with null removes the key.
			e.putString(key, (String) value);
		}
		// commit writes synchronously, so the value is stored when this returns.
		e.commit();
	}

	public static void clear(Context ctx, String file) {
		ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static String getSmallImg(Context ctx) {
		return (String) getData(ctx, PAY_FILE, SMALL_IMG_KEY, "");
	}

	public static String getBigImg(Context ctx) {
		return (String) getData(ctx, PAY_FILE, BIG_IMG_KEY, "");
	}
}
