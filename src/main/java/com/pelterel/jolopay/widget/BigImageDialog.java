/*
 * Builds a dialog with no title whose only content is a wrap-sized ImageView that keeps the
 * image's aspect ratio. It loads the URL into that view through PicMgr, and a tap on the image
 * dismisses the dialog.
 */
package com.pelterel.jolopay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pelterel.jolopay.cache.PicMgr;

/** The image at a URL, closed by a tap. */
public class BigImageDialog extends Dialog {

	public BigImageDialog(Context ctx, String url) {
		super(ctx);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView iv = new ImageView(ctx);
		iv.setAdjustViewBounds(true);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		PicMgr.getInstance(ctx).loadBitmap(iv, url);
	}
}
