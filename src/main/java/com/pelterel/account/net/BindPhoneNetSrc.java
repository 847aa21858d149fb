/*
 * Sends the bind request for a phone and its SMS code. bindPhone keeps both in fields that
 * getRequest copies into a BindPhoneReq, then calls doRequest. The answer decodes as a BaseResp,
 * and parseResp returns a new AbstractNetData without reading it.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.fd.codec.bean.BaseResp;

/** 当前用户绑定手机 */
public class BindPhoneNetSrc extends AbstractNetSource<AbstractNetData, BindPhoneReq, BaseResp> {

	private String phone;
	private String authCode;

	@Override
	public String getUrl() {
		return Constants.PPS_URL + "/bindphone";
	}

	@Override
	protected BindPhoneReq getRequest() {
		BindPhoneReq req = new BindPhoneReq();
		req.setBindphone(phone);
		req.setAuthCode(authCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BaseResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BaseResp resp) {
		return new AbstractNetData();
	}

	/**
	 * Calling again replaces the phone and code held by this instance.
	 */
	public void bindPhone(String phone, String authCode) {
		this.phone = phone;
		this.authCode = authCode;
		doRequest();
	}
}
