package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.BaseResp;

/** The game's ad as the game-service server answers it (no webGameAd: no ad). */
public class SdkAdvInfo extends BaseResp {
	private WebGameAd webGameAd;

	public WebGameAd getWebGameAd() { return webGameAd; }
	public void setWebGameAd(WebGameAd webGameAd) { this.webGameAd = webGameAd; }
}
