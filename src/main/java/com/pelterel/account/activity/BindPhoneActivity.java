/*
 * Opens the shared phone screen in bind mode, without a password field.
 */
package com.pelterel.account.activity;

/** 绑定手机 */
public class BindPhoneActivity extends RegisterPhoneActivity {

	@Override
	protected int getMode() {
		return MODE_BIND;
	}
}
