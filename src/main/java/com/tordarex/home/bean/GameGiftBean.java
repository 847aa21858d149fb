/*
 * Holds one gift's fields as public members that callers read directly. Only the icon URL, name
 * and description also have getters.
 */
package com.tordarex.home.bean;

/**
 * 礼包列表中的一项(也是网络传输的bean)
 * gameGiftStatus: 1 可领取, 2 已领取, 3 过期, 4 被抢光
 */
public class GameGiftBean {
	public String gameGiftCode;
	public String gameGiftIconUrl;
	public String gameGiftName;
	public String gameGiftDesc;
	/**
	 * Boxed, so it may be null when the answer leaves it out.
	 */
	public Integer gameGiftGoodsRemainNum;
	public byte gameGiftStatus;

	public String getGameGiftIconUrl() {
		return gameGiftIconUrl;
	}

	public String getGameGiftName() {
		return gameGiftName;
	}

	public String getGameGiftDesc() {
		return gameGiftDesc;
	}
}
