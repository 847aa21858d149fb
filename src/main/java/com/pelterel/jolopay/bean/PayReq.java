package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;

/** A request to the pay server: the game's order (its string, sign and amount), and the channel or pay order id. */
public class PayReq extends BaseReq {

	private Integer amount;
	private String channel;
	private String order;
	private String payOrderId;
	private String sign;

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
