/*
 * Login response: the user plus the game signature and the text that signature covers.
 */
package com.pelterel.account.net.datasource.login;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;

public class LoginData extends AbstractNetData {
	public UserBean user;
	/** 游戏签名结果 */
	public String gameSignature;
	/** 游戏签名原文 */
	public String gameSignatureInfo;
}
