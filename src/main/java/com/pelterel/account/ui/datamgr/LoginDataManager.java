package com.pelterel.account.ui.datamgr;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.LoginNetSrc;
import com.pelterel.account.net.datasource.login.LoginData;

/** 登录: the screen's callback gets 100 with LoginData or 110. */
public class LoginDataManager extends AbstractDataManager {

	private final LoginNetSrc loginNetSrc = new LoginNetSrc();

	public LoginDataManager(DataManagerCallBack callback) {
		super(callback);
		loginNetSrc.setListener(new DataManagerListener<LoginData>());
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

	/** 输入的密码登录 */
	public void doLogin(String loginName, String pwd) {
		loginNetSrc.login(loginName, pwd, Constants.TYPE_MENUAL);
	}

	/** 记住的密码登录: storedPwd is the salted hash kept with the account */
	public void doRememberPwdLogin(String loginName, String storedPwd) {
		loginNetSrc.login(loginName, storedPwd, Constants.TYPE_AUTO);
	}
}
