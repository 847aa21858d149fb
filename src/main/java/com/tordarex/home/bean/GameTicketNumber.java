/*
 * Holds one ticket's amount, name, end time and status as boxed values, so each one may be null
 * when the answer leaves it out.
 */
package com.tordarex.home.bean;

/**
 * 用户的一张券（响应里的券bean）
 */
public class GameTicketNumber {
	// 面额，单位分
	private Integer realAmount;
	private String ticketName;
	// 到期时间，毫秒
	private Long ticketEndTime;
	// 1 可用，2 已使用，3 已过期
	private Byte ticketStatus;

	/**
	 * Boxed: callers must check for null before unboxing.
	 */
	public Integer getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public Long getTicketEndTime() {
		return ticketEndTime;
	}

	public void setTicketEndTime(Long ticketEndTime) {
		this.ticketEndTime = ticketEndTime;
	}

	/**
	 * Compare by value, not by reference.
	 */
	public Byte getTicketStatus() {
		return ticketStatus;
	}

	public void setTicketStatus(Byte ticketStatus) {
		this.ticketStatus = ticketStatus;
	}
}
