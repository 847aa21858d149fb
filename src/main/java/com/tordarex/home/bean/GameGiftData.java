/*
 * A network answer carrying one gift, read when the code is success.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

/** 礼包详情或领取结果 */
public class GameGiftData extends AbstractNetData {
	public GameGift gameGift;
}
