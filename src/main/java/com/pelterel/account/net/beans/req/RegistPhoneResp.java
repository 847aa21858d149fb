package com.pelterel.account.net.beans.req;

/** Answered like a login, plus the SMS text and port of the registration. */
public class RegistPhoneResp extends LoginResp {
	private String smContent;
	private String smsPort;

	public String getSmContent() { return smContent; }
	public void setSmContent(String smContent) { this.smContent = smContent; }
	public String getSmsPort() { return smsPort; }
	public void setSmsPort(String smsPort) { this.smsPort = smsPort; }
}
