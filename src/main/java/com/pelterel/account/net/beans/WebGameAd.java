/*
 * Holds an ad's title and content as plain strings; SdkAdvInfo carries one as webGameAd.
 */
package com.pelterel.account.net.beans;

public class WebGameAd {
	private String adContent;
	private String adTitle;

	public String getAdContent() { return adContent; }
	public void setAdContent(String adContent) { this.adContent = adContent; }
	public String getAdTitle() { return adTitle; }
	public void setAdTitle(String adTitle) { this.adTitle = adTitle; }
}
