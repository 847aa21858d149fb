/*
 * Holds a login answer. LoginNetSrc turns user and sessionid into a UserBean and copies the two
 * game signature strings into LoginData. RegistPhoneResp extends this class, so a registration
 * answer carries the same fields.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseResp;

public class LoginResp extends BaseResp {
	private String gameSignature;
	private String gameSignatureInfo;
	private String sessionid;
	private User user;

	public String getGameSignature() { return gameSignature; }
	public void setGameSignature(String gameSignature) { this.gameSignature = gameSignature; }
	public String getGameSignatureInfo() { return gameSignatureInfo; }
	public void setGameSignatureInfo(String gameSignatureInfo) { this.gameSignatureInfo = gameSignatureInfo; }
	public String getSessionid() { return sessionid; }
	public void setSessionid(String sessionid) { this.sessionid = sessionid; }
	public User getUser() { return user; }
	public void setUser(User user) { this.user = user; }
}
