/*
 * A network answer carrying a list of gift entries.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

public class GetGameGiftListData extends AbstractNetData {
	public List<GameGiftBean> listGameGift;
}
