/*
 * One page of tickets plus the total for that status; TicketNetSrc.parseResp never leaves
 * ticketList null.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;

public class TicketNumberData extends AbstractNetData {
	// 该状态券的总数
	public int totalNumber;
	// 本页的券
	public ArrayList<GameTicketNumber> ticketList;
}
