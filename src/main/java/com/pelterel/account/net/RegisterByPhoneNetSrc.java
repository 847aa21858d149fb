/*
 * Registers an account from a phone number and SMS auth code at PPS_URL + "/registPhone".
 * doReigsterPhone stores its inputs and then calls doRequest, which reads them in getRequest.
 * parseResp turns the reply into RegisterData; converting the user also updates UserBean's static
 * session values.
 */
package com.pelterel.account.net;

import android.net.Uri;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.req.RegistPhoneReq;
import com.pelterel.account.net.beans.req.RegistPhoneResp;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

public class RegisterByPhoneNetSrc extends AbstractNetSource<RegisterData, RegistPhoneReq, RegistPhoneResp> {

	@Override
	protected RegistPhoneReq getRequest() {
		RegistPhoneReq reqeust = new RegistPhoneReq();
		reqeust.setAuthCode(authCode);
		reqeust.setAuthCodeType(Constants.AUTH_TYPE_REGISTER);
		reqeust.setGameCode(JoloAccoutUtil.getGameCode());
		User user = new User();
		// Without a password, neither password nor salt is sent.
		if(pwd==null){
			user.setPassword(null);
		}else{
			// Each request gets a fresh random UUID as salt, and it is sent with the salted
			// SHA-256 hash, so the same password gives a different hash each time.
			String salt=UUID.randomUUID().toString();
			String password = SHA256Util.sha_password_text_by_salt(pwd, salt);
			user.setPassword(password);
			user.setSalt(salt);
		}
		user.setBindphone(phone);
		reqeust.setUser(user);
		return reqeust;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return RegistPhoneResp.class;
	}

	@Override
	protected RegisterData parseResp(RegistPhoneResp resp) {
		RegisterData data = new RegisterData();
		data.smContent = resp.getSmContent();
		data.smsPort = resp.getSmsPort();
		// convertUser returns null when the response has no user.
		data.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		String gameSignature = resp.getGameSignature();
		// Uri.decode reverses percent-encoding, e.g. "%3D" becomes "=".
		data.gameSignature = Uri.decode(gameSignature);
		String gameSignatureInfo = resp.getGameSignatureInfo();
		data.gameSignatureInfo = Uri.decode(gameSignatureInfo);
		// 手机号注册
		data.registerType = 2;
		return data;
	}

	@Override
	public String getUrl() {
		return Constants.PPS_URL + "/registPhone";
	}

	private String phone;
	private String authCode;
	private String pwd;

	/**
	 * Argument order is authCode, phone, pwd, which differs from ResetPwdNetSrc.resetPwd's phone,
	 * authCode, pwd.
	 */
	public void doReigsterPhone(String authCode, String phone, String pwd) {
		this.authCode = authCode;
		this.phone = phone;
		this.pwd = pwd;
		doRequest();
	}

}
