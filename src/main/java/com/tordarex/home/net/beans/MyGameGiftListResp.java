/*
 * Response for one page of the user's gifts. GetMyGameGiftListNetSrc reads the page list as is and
 * treats a null totalNumber as 0.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import java.util.List;

public class MyGameGiftListResp extends BaseResp {
	private List<GameGift> myGameGiftList;
	/**
	 * Compared against the running loaded count, so it is the total across all pages, not this
	 * page.
	 */
	private Integer totalNumber;

	public List<GameGift> getMyGameGiftList() {
		return myGameGiftList;
	}

	public void setMyGameGiftList(List<GameGift> myGameGiftList) {
		this.myGameGiftList = myGameGiftList;
	}

	public Integer getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(Integer totalNumber) {
		this.totalNumber = totalNumber;
	}
}
