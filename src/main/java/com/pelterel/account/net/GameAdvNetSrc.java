/*
 * Asks the game-service URL for a game's ad. request stores the game code for getRequest and then
 * calls doRequest. The answer decodes as SdkAdvInfo, and parseResp wraps it in an AdvData for the
 * listener.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.req.GameAdvReq;
import com.pelterel.fd.codec.bean.BaseResp;

/** 获取游戏广告 */
public class GameAdvNetSrc extends AbstractNetSource<GameAdvNetSrc.AdvData, GameAdvReq, SdkAdvInfo> {

	public static class AdvData extends AbstractNetData {
		/**
		 * The decoded response object itself, stored as parseResp received it.
		 */
		public SdkAdvInfo adv;
	}

	private String gameCode;

	@Override
	public String getUrl() {
		return Constants.GIS_URL + "/gameadv";
	}

	@Override
	protected GameAdvReq getRequest() {
		GameAdvReq req = new GameAdvReq();
		req.setGameCode(gameCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return SdkAdvInfo.class;
	}

	@Override
	protected AdvData parseResp(SdkAdvInfo resp) {
		AdvData data = new AdvData();
		data.adv = resp;
		return data;
	}

	public void request(String gameCode) {
		this.gameCode = gameCode;
		doRequest();
	}
}
