/*
 * Base request fields shared by requests: the client's UserAgent and the caller's user code.
 */
package com.pelterel.fd.codec.bean;

public class BaseReq {

	private UserAgent userAgent;
	private String usercode;

	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
}
