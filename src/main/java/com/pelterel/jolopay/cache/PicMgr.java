package com.pelterel.jolopay.cache;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The pay screens' images, through Glide (which keeps them cached). */
public class PicMgr {

	private static PicMgr instance;

	private final Context ctx;

	private PicMgr(Context ctx) {
		this.ctx = ctx;
	}

	public static synchronized PicMgr getInstance(Context ctx) {
		if (instance == null) {
			instance = new PicMgr(ctx.getApplicationContext());
		}
		return instance;
	}

	/** Shows the image at url in iv; a null iv only loads it into the cache. */
	public void loadBitmap(ImageView iv, String url) {
		if (iv == null) {
			Glide.with(ctx).load(url).preload();
		} else {
			Glide.with(ctx).load(url).into(iv);
		}
	}
}
