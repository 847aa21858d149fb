package com.tordarex.home.utils;

import com.pelterel.account.beans.UserBean;

/** Values the personal centre shows: the usable ticket count and the Gbao balance. */
public class SaveDataBeanMgr {

	private static final SaveDataBeanMgr instance = new SaveDataBeanMgr();

	public int mAbleTicketTotal;
	private Integer newGbao;

	public static SaveDataBeanMgr getInstance() {
		return instance;
	}

	public void setNewGbao(int gbao) {
		newGbao = gbao;
	}

	public long getGbao() {
		return newGbao != null ? newGbao : UserBean.getGbaoBalance();
	}
}
