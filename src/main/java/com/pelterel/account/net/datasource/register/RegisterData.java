/*
 * Register response: everything a login returns, plus the SMS content, SMS port and register type.
 */
package com.pelterel.account.net.datasource.register;

import com.pelterel.account.net.datasource.login.LoginData;

public class RegisterData extends LoginData {
	public String smContent;
	public String smsPort;
	/** 2: 手机号注册 */
	public int registerType;
}
