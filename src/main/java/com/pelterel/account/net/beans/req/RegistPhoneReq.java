/*
 * Carries a phone registration: the SMS code and its type, the game code, and a User bean
 * describing the new account. All four fields are reference types, so any field the caller does
 * not set is sent as null.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseReq;

/** 手机号注册: the new user carries the phone, the salted password and its salt. */
public class RegistPhoneReq extends BaseReq {
	private String authCode;
	private Integer authCodeType;
	private String gameCode;
	private User user;

	public String getAuthCode() { return authCode; }
	public void setAuthCode(String authCode) { this.authCode = authCode; }
	public Integer getAuthCodeType() { return authCodeType; }
	public void setAuthCodeType(Integer authCodeType) { this.authCodeType = authCodeType; }
	public String getGameCode() { return gameCode; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public User getUser() { return user; }
	public void setUser(User user) { this.user = user; }
}
