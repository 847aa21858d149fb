/*
 * Carries one login attempt; LoginNetSrc fills all four fields, taking gameCode from
 * JoloAccoutUtil and the rest from login's arguments.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;

/** 登录请求: loginType is Constants.TYPE_MENUAL (typed password) or TYPE_AUTO (the stored hash). */
public class LoginReq extends BaseReq {
	private String gameCode;
	private String loginName;
	/**
	 * login passes a primitive short that is autoboxed, so this is never null when LoginNetSrc
	 * sets it.
	 */
	private Short loginType;
	private String password;

	public String getGameCode() { return gameCode; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public String getLoginName() { return loginName; }
	public void setLoginName(String loginName) { this.loginName = loginName; }
	public Short getLoginType() { return loginType; }
	public void setLoginType(Short loginType) { this.loginType = loginType; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
}
