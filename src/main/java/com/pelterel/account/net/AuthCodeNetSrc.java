/*
 * Sends the SMS code request. getAuthCode stores the phone and code type, which getRequest copies
 * into an AuthCodeReq, and then calls doRequest. The answer decodes as a plain BaseResp, and
 * parseResp returns a new AbstractNetData without reading it.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.req.AuthCodeReq;
import com.pelterel.fd.codec.bean.BaseResp;

/** 获取短信验证码 */
public class AuthCodeNetSrc extends AbstractNetSource<AbstractNetData, AuthCodeReq, BaseResp> {

	private String phone;
	private int type;

	@Override
	public String getUrl() {
		return Constants.PPS_URL + "/authcode";
	}

	@Override
	protected AuthCodeReq getRequest() {
		AuthCodeReq req = new AuthCodeReq();
		req.setPhone(phone);
		req.setAuthCodeType(type);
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
	 * Calling again on the same instance replaces the phone and type.
	 */
	public void getAuthCode(String phone, int type) {
		this.phone = phone;
		this.type = type;
		doRequest();
	}
}
