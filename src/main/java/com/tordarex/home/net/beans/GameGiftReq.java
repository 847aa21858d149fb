/*
 * One request body shared by the gift detail, take, list and my-gifts calls. Each caller sets only
 * the fields its endpoint needs and leaves the rest null. Boxed types let gameGiftReqType, start
 * and count stay null when unused.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseReq;

public class GameGiftReq extends BaseReq {
	private String gameCode;
	private String gameGiftCode;
	private Byte gameGiftReqType;
	private Integer start;
	private Integer count;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}

	public Byte getGameGiftReqType() {
		return gameGiftReqType;
	}

	public void setGameGiftReqType(Byte gameGiftReqType) {
		this.gameGiftReqType = gameGiftReqType;
	}

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
