/*
 * Holds the SDK's static state: the application context, the game code, the current user and a
 * SQLite store of saved accounts. initJoloAccountUtil must run first, since every account method
 * uses the database it opens; release closes that database again. updateCurUserInfo writes a row
 * on each login and clears the cache of JoloAccount objects. getAllAccounts rebuilds that cache,
 * so repeated reads return the same object for each row.
 */
package com.pelterel.account.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelterel.account.Jolo;
import com.pelterel.account.JoloAccount;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.db.JlAccountTable;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.sdk.TordaRex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game's code, the current user and the saved accounts (table_ja). */
public class JoloAccoutUtil {

	private static Context mContext;
	private static String mGameCode;
	private static SQLiteDatabase db;
	private static UserBean curUser;
	private static int activityTheme;
	/** One JoloAccount per saved row, so a screen can tell the account it chose by identity. */
	private static final Map<Long, JoloAccount> accounts = new HashMap<Long, JoloAccount>();

	public static void initJoloAccountUtil(Context ctx, String gameCode) {
		// Keeps the application context, so holding it statically does not keep an Activity alive.
		mContext = ctx.getApplicationContext();
		mGameCode = gameCode;
		// A repeated init closes the old handle before opening a new one, so a second call does
		// not leave a database open.
		if (db != null) {
			db.close();
		}
		db = mContext.openOrCreateDatabase("jolo_account.db", Context.MODE_PRIVATE, null);
		// Runs on every init, so the statement executes even when the table already exists.
		db.execSQL(JlAccountTable.SQL_CREATE_ACCOUT_TABLE);
		ClientInfo.getInstance(mContext);
		// Starts the ad request during init, so the ad may still be null when a screen first asks
		// for it.
		JLSDKAdvInfoDataMgr.requestGameAdv();
	}

	public static Context getContext() {
		return mContext;
	}

	public static String getGameCode() {
		return mGameCode;
	}

	public static ClientInfo getClentInfo() {
		// Null before init; otherwise the shared ClientInfo for the stored context.
		return mContext == null ? null : ClientInfo.getInstance(mContext);
	}

	public static String getUserCode() {
		return curUser == null ? null : curUser.userCode;
	}

	public static String getSessionId() {
		return curUser == null ? null : curUser.sessionid;
	}

	public static UserBean getCurUser() {
		return curUser;
	}

	/**
	 * Sets the current user only, without touching the saved rows or the account cache.
	 */
	public static void selectCurUser(UserBean user) {
		curUser = user;
	}

	/**
	 * A null user logs off. Otherwise the user becomes current and its row is saved: flag = flags
	 * (4 phone bound), the password as the bean holds it (a stored password is a remembered one),
	 * the login name if given.
	 */
	public static void updateCurUserInfo(UserBean user, int flags, String loginName) {
		curUser = user;
		// Any login or log-off drops the cached accounts, so the next getAllAccounts builds fresh
		// objects from the updated rows.
		accounts.clear();
		if (user == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put(JlAccountTable.ACCOUNT_USER_CODE, user.userCode);
		v.put(JlAccountTable.ACCOUNT_FLAG, flags);
		// The last login time is what orders getAllAccounts newest first.
		v.put(JlAccountTable.ACCOUNT_LAST_TIME, System.currentTimeMillis());
		v.put(JlAccountTable.ACCOUNT_SESSIONID, user.sessionid);
		v.put(JlAccountTable.ACCOUNT_PWD, user.password);
		if (loginName != null) {
			v.put(JlAccountTable.ACCOUNT_USERNAME, loginName);
		}
		String[] args = { user.userCode };
		// Update-then-insert keyed by user code: update returns the number of rows changed, and 0
		// means the user has no row yet.
		if (db.update(JlAccountTable.TABLE_JLACCOUT, v, JlAccountTable.ACCOUNT_USER_CODE + "=?", args) == 0) {
			// A new row always gets a name, the bean's userName when no login name is given; an
			// existing row updated without a login name keeps its old name.
			if (loginName == null) {
				v.put(JlAccountTable.ACCOUNT_USERNAME, user.userName);
			}
			db.insert(JlAccountTable.TABLE_JLACCOUT, null, v);
		}
	}

	/** The saved accounts, the last logged in first. */
	public static List<JoloAccount> getAllAccounts() {
		List<JoloAccount> list = new ArrayList<JoloAccount>();
		Cursor c = db.query(JlAccountTable.TABLE_JLACCOUT, null, null, null, null, null,
				JlAccountTable.ACCOUNT_LAST_TIME + " desc");
		while (c.moveToNext()) {
			// A row already cached returns its existing object, so identity comparisons across
			// calls hold until the cache is cleared.
			JoloAccount account = accounts.get(c.getLong(c.getColumnIndex(JlAccountTable.ID)));
			if (account != null) {
				list.add(account);
				continue;
			}
			UserBean user = new UserBean();
			user.userCode = c.getString(c.getColumnIndex(JlAccountTable.ACCOUNT_USER_CODE));
			user.userName = c.getString(c.getColumnIndex(JlAccountTable.ACCOUNT_USERNAME));
			user.sessionid = c.getString(c.getColumnIndex(JlAccountTable.ACCOUNT_SESSIONID));
			user.password = c.getString(c.getColumnIndex(JlAccountTable.ACCOUNT_PWD));
			// The account's name is the row's stored username, and its password is whatever
			// updateCurUserInfo stored.
			account = new JoloAccount(c.getLong(c.getColumnIndex(JlAccountTable.ID)), user, user.userName,
					c.getInt(c.getColumnIndex(JlAccountTable.ACCOUNT_FLAG)));
			accounts.put(account.id, account);
			list.add(account);
		}
		c.close();
		return list;
	}

	public static void deleteAccount(JoloAccount account) {
		// Deletes by row id only; the cached object for that id stays in the map until the next
		// login, log-off or release.
		db.delete(JlAccountTable.TABLE_JLACCOUT, JlAccountTable.ID + "=?", new String[] { String.valueOf(account.id) });
	}

	public static JoloAccount getLastLoginAccount() {
		List<JoloAccount> all = getAllAccounts();
		// Relies on the newest-first order, so index 0 is the most recent login; null when no
		// account is saved.
		return all.isEmpty() ? null : all.get(0);
	}

	public static boolean isEmpty() {
		// True when the account table has no rows.
		return getAllAccounts().isEmpty();
	}

	public static boolean isAppExist(Context ctx, String pkg) {
		try {
			// getPackageInfo throws when the package is not installed, so any exception reads as
			// absent.
			ctx.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isMobileAccount(String name) {
		// True for 11 digits starting with 1, e.g. "12345678901"; ten digits, a different first
		// digit or null give false.
		return name != null && name.matches("1\\d{10}");
	}

	/** Hands the logged in user to the game: RESULT_OK with the Jolo keys, and Jolo.accountListener. */
	public static void setActivityResult(Activity activity, UserBean user, String sign, String signInfo) {
		Intent data = new Intent();
		data.putExtra(Jolo.USER_ID, user.userCode);
		data.putExtra(Jolo.USER_NAME, user.userName);
		data.putExtra(Jolo.USER_SESSION, user.sessionid);
		data.putExtra(Jolo.GAME_SIGNATURE, sign);
		data.putExtra(Jolo.SIGNATURE_STRING, signInfo);
		// The result reaches the game twice: as the Activity result and, when a listener is
		// registered, through it with the account request code.
		activity.setResult(Activity.RESULT_OK, data);
		if (Jolo.accountListener != null) {
			Jolo.accountListener.onAccount(TordaRex.ACCOUNT_REQUESTCODE, data);
		}
	}

	public static void setActivityTheme(int theme) {
		activityTheme = theme;
	}

	public static int getActivityTheme() {
		return activityTheme;
	}

	/** Closes the account store and ends the request pool. */
	public static void release() {
		// Stops the net sources first, then clears the user and cache and closes the database;
		// account methods need init again afterwards.
		AbstractNetSource.onStop();
		curUser = null;
		accounts.clear();
		if (db != null) {
			db.close();
			db = null;
		}
	}
}
