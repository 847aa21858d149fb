package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;

import java.util.List;

/**
 * The pay server's answer: the channels and the pay ad's images; a new pay order's id and its
 * channel's pay info; a paid order's tip type (1 = a dialog), the user's Gbao and the result order
 * signed for the game.
 */
public class PayResp extends BaseResp {

	private String bigImg;
	private List<PayChannel> channels;
	private Integer gbao;
	private String payInfo;
	private String payOrderId;
	private String resultOrder;
	private String resultSign;
	private String smallImg;
	private Byte tipType;

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public List<PayChannel> getChannels() {
		return channels;
	}

	public void setChannels(List<PayChannel> channels) {
		this.channels = channels;
	}

	public Integer getGbao() {
		return gbao;
	}

	public void setGbao(Integer gbao) {
		this.gbao = gbao;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getResultOrder() {
		return resultOrder;
	}

	public void setResultOrder(String resultOrder) {
		this.resultOrder = resultOrder;
	}

	public String getResultSign() {
		return resultSign;
	}

	public void setResultSign(String resultSign) {
		this.resultSign = resultSign;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public Byte getTipType() {
		return tipType;
	}

	public void setTipType(Byte tipType) {
		this.tipType = tipType;
	}
}
