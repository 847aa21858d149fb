/*
 * Sends a phone number, reset auth code and new password to PPS_URL + "/resetpwdsdk". resetPwd
 * stores its arguments and then calls doRequest, which reads them in getRequest. Only the response
 * code and message matter, and the base class fills those in.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.req.ResetPwdSdkReq;
import com.pelterel.account.net.beans.req.ResetPwdSdkResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

/**
 * 手机号重置密码接口
 */
public class ResetPwdNetSrc extends AbstractNetSource<AbstractNetData,ResetPwdSdkReq, ResetPwdSdkResp>  {

	@Override
	public String getUrl() {
		return Constants.PPS_URL + "/resetpwdsdk";
	}

	@Override
	protected ResetPwdSdkReq getRequest() {
		ResetPwdSdkReq request = new ResetPwdSdkReq();
		request.setAuthCode(authCode);
		request.setAuthCodeType(Constants.AUTH_TYPE_RESET_PWD);
		request.setBindphone(phone);
		request.setGameCode(JoloAccoutUtil.getGameCode());
		// A null password leaves password and salt unset; otherwise a new random UUID salt is
		// hashed with it and sent alongside.
		if(pwd!=null){
			String salt=UUID.randomUUID().toString();
			String password=SHA256Util.sha_password_text_by_salt(pwd, salt);
			request.setPassword(password);
			request.setSalt(salt);
		}
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return ResetPwdSdkResp.class;
	}

	@Override
	protected AbstractNetData parseResp(ResetPwdSdkResp resp) {
		// The response body is ignored; a non-null object is needed because onSucess treats a null
		// parse as failure.
		AbstractNetData data = new AbstractNetData();
		return data;
	}
	private String phone;
	private String authCode;
	private String pwd;
	public void resetPwd(String phone,String  authCode,String pwd) {
		this.phone = phone;
		this.authCode = authCode;
		this.pwd = pwd;
		doRequest();
	}
}
