/*
 * Opens the shared phone screen in register mode, ignoring auth_type.
 */
package com.pelterel.account.activity;

/** 手机号注册 */
public class RegisterOptionActivity extends RegisterPhoneActivity {

	@Override
	protected int getMode() {
		return MODE_REGISTER;
	}
}
