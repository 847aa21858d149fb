/*
 * A gift with its activation code; the detail screen treats a null code as none given.
 */
package com.tordarex.home.bean;

/**
 * 用户领到的礼包: 带激活码
 */
public class GameGift extends GameGiftBean {
	public String gameGiftGoodsCode;

	public String getGameGiftGoodsCode() {
		return gameGiftGoodsCode;
	}
}
