/*
 * Offset-based paging over the user's gifts. request resets the counters and fetches from 0, and
 * requestMore fetches from the count loaded so far. parseResp updates loaded and total from each
 * reply. hasMoreNext stays true until a reply sets total, then only while loaded is below it.
 */
package com.tordarex.home.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.net.beans.GameGiftReq;
import com.tordarex.home.net.beans.MyGameGiftListResp;

/**
 * 分页获取当前用户在本游戏领到的礼包
 */
public class GetMyGameGiftListNetSrc extends AbstractNetSource<GetMyGameGiftListData, GameGiftReq, MyGameGiftListResp> {
	/**
	 * Sent as count, four gifts per page.
	 */
	private static final int PAGE_SIZE = 4;
	private Byte reqType;
	private int start;
	// 已取到的个数, 总数(-1: 还没取过)
	private int loaded;
	private int total = -1;

	@Override
	public String getUrl() {
		return Constants.GIS_URL + "/getmygamegiftlist";
	}

	@Override
	protected GameGiftReq getRequest() {
		GameGiftReq req = new GameGiftReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setGameGiftReqType(reqType);
		req.setStart(start);
		req.setCount(PAGE_SIZE);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return MyGameGiftListResp.class;
	}

	@Override
	protected GetMyGameGiftListData parseResp(MyGameGiftListResp resp) {
		GetMyGameGiftListData data = new GetMyGameGiftListData();
		data.myGameGiftList = resp.getMyGameGiftList();
		// A missing total counts as 0, which ends paging after this page.
		total = resp.getTotalNumber() == null ? 0 : resp.getTotalNumber();
		// Example: start 4 with three gifts back gives loaded 7; with total 7, hasMoreNext turns
		// false.
		loaded = start + (data.myGameGiftList == null ? 0 : data.myGameGiftList.size());
		return data;
	}

	/** 从第一页重新取 */
	public void request(Byte reqType) {
		loaded = 0;
		total = -1;
		requestMore(reqType);
	}

	public void requestMore(Byte reqType) {
		this.reqType = reqType;
		// The offset is whatever parseResp last recorded; if no reply was parsed since, loaded is
		// unchanged and the same page is asked for again.
		start = loaded;
		doRequest();
	}

	public boolean hasMoreNext() {
		return total < 0 || loaded < total;
	}
}
