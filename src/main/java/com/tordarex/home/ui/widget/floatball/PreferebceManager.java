/*
 * Persists the float ball's docked side in a private SharedPreferences file. Each getInstant call
 * builds a new wrapper over that same file.
 */
package com.tordarex.home.ui.widget.floatball;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住悬浮球停靠在哪一边
 */
public class PreferebceManager {
	private static final String FILE_NAME = "jolo_float_ball";
	private static final String DISPLAY_RIGHT_KEY = "display_right";
	private final SharedPreferences sp;

	private PreferebceManager(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static PreferebceManager getInstant(Context context) {
		return new PreferebceManager(context);
	}

	public void setDisplayRight(boolean right) {
		// commit writes synchronously, so the value is stored when this returns.
		sp.edit().putBoolean(DISPLAY_RIGHT_KEY, right).commit();
	}

	public boolean isDisplayRight() {
		// Defaults to the left side when nothing is stored yet.
		return sp.getBoolean(DISPLAY_RIGHT_KEY, false);
	}
}
