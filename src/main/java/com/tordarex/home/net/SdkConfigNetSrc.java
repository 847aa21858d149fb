/*
 * Fetches the current game's SDK config. The request holds only the game code, and parseResp hands
 * back the SdkConfig inside the response as the result object itself.
 */
package com.tordarex.home.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.net.beans.SdkConfigReq;
import com.tordarex.home.net.beans.SdkConfigResp;

/**
 * 获取游戏的SDK配置；响应里没有配置算失败
 */
public class SdkConfigNetSrc extends AbstractNetSource<SdkConfig, SdkConfigReq, SdkConfigResp> {

	@Override
	public String getUrl() {
		return Constants.GIS_URL + "/getsdkconfig";
	}

	@Override
	protected SdkConfigReq getRequest() {
		SdkConfigReq req = new SdkConfigReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return SdkConfigResp.class;
	}

	@Override
	protected SdkConfig parseResp(SdkConfigResp resp) {
		// Returns null when the response has no config; no new object is built.
		return resp.getSdkConfig();
	}

	public void request() {
		doRequest();
	}
}
