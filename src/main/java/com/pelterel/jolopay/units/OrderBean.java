package com.pelterel.jolopay.units;

import java.io.Serializable;

/** An order to pay: what the screens show, and the game's order string and sign as they came. */
public class OrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 价格（分） */
	public int amount;
	public String productname;
	public String order;
	public String sign;
}
