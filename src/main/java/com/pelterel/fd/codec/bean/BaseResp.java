/*
 * Base response holding the server's response code and message; the code is an Integer, so it
 * stays null until set.
 */
package com.pelterel.fd.codec.bean;

public class BaseResp {

	private Integer responseCode;
	private String responseMsg;

	public Integer getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(Integer responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}
}
