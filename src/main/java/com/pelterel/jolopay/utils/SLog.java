/*
 * Logs nothing until init turns logging on. After that, i and e write only when the set level is
 * at or below their own priority.
 */
package com.pelterel.jolopay.utils;

import android.util.Log;

public class SLog {

	public static final int LEVEL_DEBUG = Log.DEBUG;

	private static boolean open;
	private static int level = LEVEL_DEBUG;

	public static void init(boolean isOpen, boolean toFile, int logLevel, boolean withTime) {
		open = isOpen;
		level = logLevel;
	}

	public static void i(String tag, String msg) {
		if (open && level <= Log.INFO) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (open && level <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}
}
