/*
 * Response body for both gift detail and gift take; GameGiftNetSrc copies gameGift into
 * GameGiftData.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;

public class GameGiftResp extends BaseResp {
	private GameGift gameGift;

	public GameGift getGameGift() {
		return gameGift;
	}

	public void setGameGift(GameGift gameGift) {
		this.gameGift = gameGift;
	}
}
