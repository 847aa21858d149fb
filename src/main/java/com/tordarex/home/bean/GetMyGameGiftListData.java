/*
 * Carries one page of the user's gifts, filled in by GetMyGameGiftListNetSrc.parseResp.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

public class GetMyGameGiftListData extends AbstractNetData {
	// 本页的礼包
	public List<GameGift> myGameGiftList;
}
