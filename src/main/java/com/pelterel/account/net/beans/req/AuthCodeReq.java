/*
 * Carries the phone and code type; AuthCodeNetSrc fills both, and RegisterPhoneActivity picks the
 * type by screen mode.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;

/** 获取短信验证码: authCodeType is one of Constants.AUTH_TYPE_*. */
public class AuthCodeReq extends BaseReq {
	private Integer authCodeType;
	private String phone;

	public Integer getAuthCodeType() { return authCodeType; }
	public void setAuthCodeType(Integer authCodeType) { this.authCodeType = authCodeType; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
}
