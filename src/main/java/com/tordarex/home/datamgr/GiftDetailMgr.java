/*
 * Forwards detail and take calls to one GameGiftNetSrc whose listener sends results to the
 * callback. Both calls parse into GameGiftData, so the callback gets the same type either way.
 * Each call replaces the net source's path and gift code before sending.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GameGiftData;
import com.tordarex.home.net.GameGiftNetSrc;

/**
 * 礼包详情与领取
 */
public class GiftDetailMgr extends AbstractDataManager {
	private GameGiftNetSrc netSrc;

	public GiftDetailMgr(DataManagerCallBack callback) {
		super(callback);
		netSrc = new GameGiftNetSrc();
		netSrc.setListener(new AbstractDataManager.DataManagerListener<GameGiftData>());
	}

	/**
	 * No local state to update when a result arrives.
	 */
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

	public void getGameGiftDetail(String gameGiftCode) {
		netSrc.getGameGiftDetail(gameGiftCode);
	}

	public void takeGameGift(String gameGiftCode) {
		netSrc.takeGameGift(gameGiftCode);
	}
}
