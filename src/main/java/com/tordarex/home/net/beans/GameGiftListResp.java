/*
 * Response body for the gift list endpoint. GetGameGiftListNetSrc reads listGameGift as is, so it
 * may be null.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGiftBean;
import java.util.List;

public class GameGiftListResp extends BaseResp {
	private List<GameGiftBean> listGameGift;

	public List<GameGiftBean> getListGameGift() {
		return listGameGift;
	}

	public void setListGameGift(List<GameGiftBean> listGameGift) {
		this.listGameGift = listGameGift;
	}
}
