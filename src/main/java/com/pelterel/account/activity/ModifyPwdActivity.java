/*
 * Opens the shared phone screen in reset mode, ignoring auth_type.
 */
package com.pelterel.account.activity;

/** 找回/修改密码 */
public class ModifyPwdActivity extends RegisterPhoneActivity {

	@Override
	protected int getMode() {
		return MODE_RESET;
	}
}
