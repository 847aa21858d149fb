/*
 * Request body for the SDK config call, carrying only the game code set by SdkConfigNetSrc.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseReq;

public class SdkConfigReq extends BaseReq {
	private String gameCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
