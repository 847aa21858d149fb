/*
 * Holds one saved account (id, user, login string and a flag word) and derives two answers from
 * the user and the flag.
 */
package com.pelterel.account;

import com.pelterel.account.beans.UserBean;

/** One saved account: a row of table_ja. */
public class JoloAccount {

	public long id;
	private final UserBean user;
	private final String loginStr;
	private final int flag;

	public JoloAccount(long id, UserBean user, String loginStr, int flag) {
		this.id = id;
		this.user = user;
		this.loginStr = loginStr;
		this.flag = flag;
	}

	public UserBean getUser() {
		return user;
	}

	public String getLoginStr() {
		return loginStr;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * True exactly when the user has a non-null password; a null user throws here.
	 */
	public boolean isRememberPWD() {
		return user.password != null;
	}

	public boolean isUnchangePWD() {
		// Tests the bit of value 2 in flag: flag 3 gives true, flag 1 gives false.
		return (flag & 2) != 0;
	}
}
