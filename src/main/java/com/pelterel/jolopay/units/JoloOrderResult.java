package com.pelterel.jolopay.units;

import com.pelterel.jolopay.bean.PayResp;

/** The pay server's answer about a pay order. */
public class JoloOrderResult {

	private final String respMsg;
	private final byte tipType;
	private final int gbao;
	private final String resultOrder;
	private final String resultSign;

	public JoloOrderResult(PayResp resp) {
		respMsg = resp.getResponseMsg();
		tipType = resp.getTipType() == null ? 0 : resp.getTipType();
		gbao = resp.getGbao() == null ? 0 : resp.getGbao();
		resultOrder = resp.getResultOrder();
		resultSign = resp.getResultSign();
	}

	/** The server's message (a success or the reason of a failure). */
	public String getSuccessRespMsg() {
		return respMsg;
	}

	/** 1: show the message in a dialog, else a toast. */
	public byte getTipType() {
		return tipType;
	}

	/** The user's Gbao after the payment. */
	public int getGBao() {
		return gbao;
	}

	/** The paid order, for the game. */
	public String getResultOrder() {
		return resultOrder;
	}

	/** The pay server's sign of getResultOrder(). */
	public String getResultSign() {
		return resultSign;
	}
}
