package com.pelterel.account.util;

import android.content.Context;

/** Finds the SDK's resources by name, so the SDK needs no R class of its own. */
public class ResourceUtil {

	private static int get(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static int getLayoutResIDByName(Context ctx, String name) {
		return get(ctx, name, "layout");
	}

	public static int getIdResIDByName(Context ctx, String name) {
		return get(ctx, name, "id");
	}

	public static int getStringResIDByName(Context ctx, String name) {
		return get(ctx, name, "string");
	}

	public static int getDrawableResIDByName(Context ctx, String name) {
		return get(ctx, name, "drawable");
	}

	public static int getColorResIDByName(Context ctx, String name) {
		return get(ctx, name, "color");
	}
}
