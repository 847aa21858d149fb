/*
 * Offset-based paging over the user's tickets of one status. request starts at 0, and requestMore
 * starts at the count loaded so far. parseResp records loaded and total from each reply and
 * returns them with a copied list that is never null.
 */
package com.tordarex.home.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.TicketNumberData;
import com.tordarex.home.net.beans.TicketReq;
import com.tordarex.home.net.beans.TicketResp;

import java.util.ArrayList;

/**
 * 分页获取当前用户某种状态的券
 */
public class TicketNetSrc extends AbstractNetSource<TicketNumberData, TicketReq, TicketResp> {
	private static final int PAGE_SIZE = 4;
	private Byte ticketStatus;
	private int start;
	// 已取到的张数及总数
	private int loaded;
	/**
	 * Starts at 0, so hasMoreNext is false until a first reply reports a total.
	 */
	private int total;

	@Override
	public String getUrl() {
		return Constants.GIS_URL + "/getusertickets";
	}

	@Override
	protected TicketReq getRequest() {
		TicketReq req = new TicketReq();
		req.setTicketStatus(ticketStatus);
		req.setStart(start);
		req.setCount(PAGE_SIZE);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return TicketResp.class;
	}

	@Override
	protected TicketNumberData parseResp(TicketResp resp) {
		TicketNumberData data = new TicketNumberData();
		// A missing total becomes 0, which ends paging.
		data.totalNumber = resp.getTotalNumber() == null ? 0 : resp.getTotalNumber();
		data.ticketList = resp.getTickets() == null ? new ArrayList<GameTicketNumber>()
				: new ArrayList<GameTicketNumber>(resp.getTickets());
		total = data.totalNumber;
		// Example: start 8 with 4 tickets back gives loaded 12; with total 10, hasMoreNext becomes
		// false.
		loaded = start + data.ticketList.size();
		return data;
	}

	public void request(Byte ticketStatus) {
		this.ticketStatus = ticketStatus;
		// Only start is reset; loaded keeps its old value until the reply, so hasMoreNext reflects
		// the previous load while this request is in flight.
		start = 0;
		doRequest();
	}

	public void requestMore(Byte ticketStatus) {
		this.ticketStatus = ticketStatus;
		start = loaded;
		doRequest();
	}

	public boolean hasMoreNext() {
		return loaded < total;
	}
}
