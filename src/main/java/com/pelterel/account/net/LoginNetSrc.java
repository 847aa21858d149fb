/*
 * Sends a login. login stores the name, password and login type, and getRequest adds the game code
 * from JoloAccoutUtil when it builds the LoginReq. The answer decodes as LoginResp. parseResp
 * turns its user and session id into a UserBean and passes the game signature and its info on in
 * LoginData.
 */
package com.pelterel.account.net;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.req.LoginReq;
import com.pelterel.account.net.beans.req.LoginResp;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

/** 登录接口 */
public class LoginNetSrc extends AbstractNetSource<LoginData, LoginReq, LoginResp> {

	private String loginName;
	private String pwd;
	private short loginType;

	@Override
	public String getUrl() {
		return Constants.PPS_URL + "/login";
	}

	@Override
	protected LoginReq getRequest() {
		LoginReq req = new LoginReq();
		req.setLoginName(loginName);
		req.setPassword(pwd);
		req.setLoginType(loginType);
		// The game code is read when the request is built, not when login is called.
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return LoginResp.class;
	}

	@Override
	protected LoginData parseResp(LoginResp resp) {
		LoginData data = new LoginData();
		// The session id goes into the UserBean together with the user fields.
		data.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		data.gameSignature = resp.getGameSignature();
		data.gameSignatureInfo = resp.getGameSignatureInfo();
		return data;
	}

	public void login(String loginName, String pwd, short loginType) {
		this.loginName = loginName;
		this.pwd = pwd;
		this.loginType = loginType;
		doRequest();
	}
}
