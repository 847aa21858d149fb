/*
 * One net source serves both gift detail and gift taking. Each public method sets the endpoint
 * path and gift code, then calls doRequest. getUrl and getRequest read those two fields, so they
 * must be set before a request goes out.
 */
package com.tordarex.home.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGiftData;
import com.tordarex.home.net.beans.GameGiftReq;
import com.tordarex.home.net.beans.GameGiftResp;

/**
 * 礼包详情 / 领取礼包: 两者都返回该礼包(领到后带激活码)
 */
public class GameGiftNetSrc extends AbstractNetSource<GameGiftData, GameGiftReq, GameGiftResp> {
	private String path;
	private String gameGiftCode;

	@Override
	public String getUrl() {
		return Constants.GIS_URL + path;
	}

	@Override
	protected GameGiftReq getRequest() {
		GameGiftReq req = new GameGiftReq();
		req.setGameGiftCode(gameGiftCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GameGiftResp.class;
	}

	@Override
	protected GameGiftData parseResp(GameGiftResp resp) {
		// The same parse serves both endpoints; only the gift inside the response is kept.
		GameGiftData data = new GameGiftData();
		data.gameGift = resp.getGameGift();
		return data;
	}

	public void getGameGiftDetail(String gameGiftCode) {
		this.path = "/getgamegiftdetail";
		this.gameGiftCode = gameGiftCode;
		doRequest();
	}

	public void takeGameGift(String gameGiftCode) {
		this.path = "/takegamegift";
		this.gameGiftCode = gameGiftCode;
		doRequest();
	}
}
