/*
 * Response for a ticket page. TicketNetSrc treats a null totalNumber as 0 and a null tickets list
 * as empty.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameTicketNumber;

import java.util.List;

public class TicketResp extends BaseResp {
	private Integer totalNumber;
	private List<GameTicketNumber> tickets;

	public Integer getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(Integer totalNumber) {
		this.totalNumber = totalNumber;
	}

	public List<GameTicketNumber> getTickets() {
		return tickets;
	}

	public void setTickets(List<GameTicketNumber> tickets) {
		this.tickets = tickets;
	}
}
