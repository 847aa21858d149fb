/*
 * Request body for one page of tickets: a status plus a start offset and count, set by
 * TicketNetSrc.getRequest.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseReq;

public class TicketReq extends BaseReq {
	private Byte ticketStatus;
	// 从第几张开始
	private Integer start;
	/**
	 * Page size; TicketNetSrc always sends 4.
	 */
	private Integer count;

	public Byte getTicketStatus() {
		return ticketStatus;
	}

	public void setTicketStatus(Byte ticketStatus) {
		this.ticketStatus = ticketStatus;
	}

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
