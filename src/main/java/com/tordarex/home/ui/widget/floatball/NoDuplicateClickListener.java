/*
 * An abstract click listener that drops any click arriving within one second of the last accepted
 * one.
 */
package com.tordarex.home.ui.widget.floatball;

import android.view.View;

import java.util.Calendar;

/**
 * 防止View被传出去再造成多次点击
 */
public abstract class NoDuplicateClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;
	
	public abstract void onNoDulicateClick(View v);

	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// For example, if a click was accepted at 5000 ms, a click at 5800 is ignored and one at
		// 6001 passes.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDulicateClick(v);
		}
	}

}
