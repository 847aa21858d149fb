/*
 * Requests the gift list for the current game. The request carries only the game code. parseResp
 * copies the response's list into GetGameGiftListData unchanged, so the list is null when the
 * response omits it.
 */
package com.tordarex.home.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.net.beans.GameGiftListResp;
import com.tordarex.home.net.beans.GameGiftReq;

/**
 * 当前游戏的礼包列表(带当前用户的领取状态)
 */
public class GetGameGiftListNetSrc extends AbstractNetSource<GetGameGiftListData, GameGiftReq, GameGiftListResp> {

	@Override
	public String getUrl() {
		return Constants.GIS_URL + "/getgamegiftlist";
	}

	@Override
	protected GameGiftReq getRequest() {
		GameGiftReq req = new GameGiftReq();
		// The game code is read when the request is built, not when this source is created.
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GameGiftListResp.class;
	}

	@Override
	protected GetGameGiftListData parseResp(GameGiftListResp resp) {
		GetGameGiftListData data = new GetGameGiftListData();
		data.listGameGift = resp.getListGameGift();
		return data;
	}

	public void getGameGiftList() {
		doRequest();
	}
}
