/*
 * Carries a password reset: the bound phone with its SMS code and code type, the game code, and
 * the new password together with its salt. All six fields are reference types, so any field left
 * unset is null; the bean checks nothing and keeps no link between its fields.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;

public class ResetPwdSdkReq extends BaseReq {
	private String authCode;
	private Integer authCodeType;
	private String bindphone;
	private String gameCode;
	private String password;
	private String salt;

	public String getAuthCode() { return authCode; }
	public void setAuthCode(String authCode) { this.authCode = authCode; }
	public Integer getAuthCodeType() { return authCodeType; }
	public void setAuthCodeType(Integer authCodeType) { this.authCodeType = authCodeType; }
	public String getBindphone() { return bindphone; }
	public void setBindphone(String bindphone) { this.bindphone = bindphone; }
	public String getGameCode() { return gameCode; }
	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getSalt() { return salt; }
	public void setSalt(String salt) { this.salt = salt; }
}
