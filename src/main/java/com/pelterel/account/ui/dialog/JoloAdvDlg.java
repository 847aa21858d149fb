/*
 * Single-button ad dialog reusing the ok_cancel_dialog layout with the cancel button hidden;
 * showAdvDlg fills in its text and shows it.
 */
package com.pelterel.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/** 游戏广告: title, content and the game's QQ; the ok button closes it. */
public class JoloAdvDlg extends Dialog {

	public JoloAdvDlg(Context context) {
		super(context);
		setContentView(ResourceUtil.getLayoutResIDByName(context, "ok_cancel_dialog"));
		// Hidden rather than removed, leaving only the ok button, which dismisses the dialog.
		find("cancel_tv").setVisibility(View.GONE);
		find("ok_tv").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private TextView find(String id) {
		return (TextView) findViewById(ResourceUtil.getIdResIDByName(getContext(), id));
	}

	public void showAdvDlg(String title, String content, String qq) {
		setTitle(title);
		// The QQ line is appended only for a non-empty qq; e.g. content "Hi" and qq "123" give
		// "Hi", a newline, then the jolo_customer_qq string formatted with "123".
		if (!TextUtils.isEmpty(qq)) {
			content += "\n" + getContext().getString(
					ResourceUtil.getStringResIDByName(getContext(), "jolo_customer_qq"), qq);
		}
		find("content_tv").setText(content);
		show();
	}
}
