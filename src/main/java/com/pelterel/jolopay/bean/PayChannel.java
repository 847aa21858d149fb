package com.pelterel.jolopay.bean;

/** A pay channel: code "0_GB" (Gbao), "2_ALIPAY", "3_DNA" (bank card), "5_WEIXIN", ... and its name. */
public class PayChannel {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
