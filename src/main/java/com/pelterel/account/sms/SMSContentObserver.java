package com.pelterel.account.sms;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pelterel.account.util.JoloAccoutUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 读取短信验证码: on a change of the inbox, sends the newest message's 6-digit code to the handler. */
public class SMSContentObserver extends ContentObserver {

	/** msg.what of the message carrying the code (String obj) */
	public static final int MSG_SMS_CODE = 0x100;

	private final Handler handler;

	public SMSContentObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor c = null;
		try {
			c = JoloAccoutUtil.getContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (c != null && c.moveToFirst()) {
				Matcher m = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(c.getString(0));
				if (m.find()) {
					handler.obtainMessage(MSG_SMS_CODE, m.group()).sendToTarget();
				}
			}
		} catch (RuntimeException e) {
			// 无权限读取短信
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
