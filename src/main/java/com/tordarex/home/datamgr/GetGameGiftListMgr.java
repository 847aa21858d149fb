/*
 * Fetches the current game's gift list. The constructor wires the net source to a
 * DataManagerListener, so results flow to the callback handed to super. getGameGiftList only
 * triggers the request and keeps no state of its own.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.net.GetGameGiftListNetSrc;

/**
 * 获取游戏礼包列表
 */
public class GetGameGiftListMgr extends AbstractDataManager {
	private GetGameGiftListNetSrc netSrc;

	public GetGameGiftListMgr(DataManagerCallBack callback) {
		super(callback);
		netSrc = new GetGameGiftListNetSrc();
		netSrc.setListener(new AbstractDataManager.DataManagerListener<GetGameGiftListData>());
	}

	/**
	 * No local state to update when a result arrives.
	 */
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

	public void getGameGiftList() {
		netSrc.getGameGiftList();
	}
}
