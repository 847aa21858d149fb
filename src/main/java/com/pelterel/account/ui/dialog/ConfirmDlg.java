/*
 * Two-button confirm dialog on the ok_cancel_dialog layout. Both buttons share one listener, which
 * tells them apart by the tag holding each button's text.
 */
package com.pelterel.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/** A question with two buttons; each button's tag is its text, and the listener decides what follows. */
public class ConfirmDlg extends Dialog {

	public ConfirmDlg(Context context) {
		super(context);
		setContentView(ResourceUtil.getLayoutResIDByName(context, "ok_cancel_dialog"));
		// Not cancelable, so the user must press one of the two buttons.
		setCancelable(false);
	}

	public void showConfirmDlg(String content, String okText, String otherText, View.OnClickListener listener) {
		((TextView) findViewById(ResourceUtil.getIdResIDByName(getContext(), "content_tv"))).setText(content);
		setButton("ok_tv", okText, listener);
		setButton("cancel_tv", otherText, listener);
		show();
	}

	private void setButton(String id, String text, View.OnClickListener listener) {
		TextView tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(getContext(), id));
		tv.setText(text);
		// The tag equals the label, so a listener compares v.getTag() with the text it passed; two
		// equal labels cannot be told apart.
		tv.setTag(text);
		tv.setOnClickListener(listener);
	}

	public void dismissConfirmDlg() {
		dismiss();
	}
}
