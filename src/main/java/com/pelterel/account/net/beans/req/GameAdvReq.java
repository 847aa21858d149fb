/*
 * Carries only the game code, which GameAdvNetSrc sets from request's argument.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;

public class GameAdvReq extends BaseReq {
	private String gameCode;

	public String getGameCode() { return gameCode; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
}
