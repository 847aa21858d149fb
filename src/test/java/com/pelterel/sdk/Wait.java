package com.pelterel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.util.JoloAccoutUtil;

import java.util.function.BooleanSupplier;

/** Idles the paused main looper until a result arrives. */
public final class Wait {

	public static boolean until(BooleanSupplier cond, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Logs the user in as LoginActivity does with "remember password" ticked; returns the user. */
	public static UserBean logIn(String name, String pwd) throws Exception {
		LoginData[] got = new LoginData[1];
		new LoginDataManager((what, a1, a2, obj) -> got[0] = (LoginData) obj).doLogin(name, pwd);
		if (!until(() -> got[0] != null, 5000)) {
			throw new AssertionError("no answer to the login");
		}
		JoloAccoutUtil.updateCurUserInfo(got[0].user, 1, name);
		return got[0].user;
	}
}
