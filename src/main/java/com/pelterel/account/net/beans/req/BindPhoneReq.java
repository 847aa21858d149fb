/*
 * Carries the phone to bind and its SMS code; BindPhoneNetSrc fills both from bindPhone's
 * arguments before sending.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;

/** 绑定手机: for the user of usercode. */
public class BindPhoneReq extends BaseReq {
	private String authCode;
	private String bindphone;

	public String getAuthCode() { return authCode; }
	public void setAuthCode(String authCode) { this.authCode = authCode; }
	public String getBindphone() { return bindphone; }
	public void setBindphone(String bindphone) { this.bindphone = bindphone; }
}
