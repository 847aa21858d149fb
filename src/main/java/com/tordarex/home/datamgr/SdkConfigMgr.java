/*
 * Triggers the SDK config request for the current game. The net source's listener routes the
 * SdkConfig result to the constructor's callback, and handleMessage keeps no state.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.net.SdkConfigNetSrc;

/**
 * CP渠道配置信息
 */
public class SdkConfigMgr extends AbstractDataManager {
	/**
	 * Built at field initialization, so it already exists when the constructor body calls
	 * setListener.
	 */
	private final SdkConfigNetSrc netSrc = new SdkConfigNetSrc();

	public SdkConfigMgr(DataManagerCallBack callback) {
		super(callback);
		netSrc.setListener(new DataManagerListener<SdkConfig>());
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

	public void request() {
		netSrc.request();
	}
}
