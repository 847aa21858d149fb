/*
 * Robolectric tests that drive account flows. A bare Activity plays the game, and TordaRex calls
 * on it start LoginActivity and the screens after it. Each test starts StubServer and initialises
 * TordaRex for game G1001. Every screen built through next is kept in open and torn down by
 * closeAll, which runs after each test and before each fresh login screen. Server replies arrive
 * asynchronously, so checks poll with waitFor. AccountApi is read for server-side state such as
 * users and the last SMS code sent.
 */
package com.pelterel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.RegisterOptionActivity;
import com.pelterel.account.activity.RegisterPhoneActivity;
import com.pelterel.account.activity.UserAuthActivity;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.ui.datamgr.JLSDKParamsDataMgr;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.ui.dialog.JoloAdvDlg;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.sdk.TordaRex;
import com.pelterel.sdk.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AccountApi;
import stubserver.StubServer;

/** Account jobs from the game's TordaRex calls and LoginActivity's buttons, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Every TordaRex call gets this activity, and the screens it starts are read from its shadow.
	 */
	private Activity game;
	private final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();

	@Before
	public void init() throws Exception {
		StubServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// The same game id keys seed properties such as account.ad.G1001.title used by the ad
		// test.
		TordaRex.initTordaRex(game, "G1001");
	}

	@After
	public void closeAll() {
		for (ActivityController<?> c : open) {
			// Runs each screen through its teardown callbacks so it does not carry over into the
			// next screen or test.
			c.pause().stop().destroy();
		}
		// Clearing the list keeps the After run from destroying screens a second time after
		// loginScreen already closed them.
		open.clear();
	}

	private <T extends Activity> T next(Activity from, Class<T> c) {
		// Taking the intent removes it from the started queue, so each started screen can be
		// claimed only once. If nothing was started, the next line throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		// Built from the same intent, so the screen sees the extras the caller put in.
		ActivityController<T> ctl = Robolectric.buildActivity(c, i).setup();
		open.add(ctl);
		return ctl.get();
	}

	private LoginActivity loginScreen() {
		// Closes screens left from earlier in the same test, for example the first login of a test
		// that logs in twice.
		closeAll();
		TordaRex.login(game);
		return next(game, LoginActivity.class);
	}

	private View v(Activity a, String id) {
		// View ids are looked up by their layout name at run time.
		return a.findViewById(ResourceUtil.getIdResIDByName(a, id));
	}

	private String text(Activity a, String id) {
		return ((TextView) v(a, id)).getText().toString();
	}

	/**
	 * Setting the text directly still fires text watchers; the account filter test depends on
	 * this.
	 */
	private void type(Activity a, String id, String s) {
		((TextView) v(a, id)).setText(s);
	}

	private String str(String name) {
		return game.getString(ResourceUtil.getStringResIDByName(game, name));
	}

	private void waitFor(BooleanSupplier cond) throws Exception {
		// Fails the test when Wait.until gives up after 5000 ms without the condition turning
		// true.
		assertTrue(Wait.until(cond, 5000));
	}

	private void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private LoginActivity login(String name, String pwd) {
		LoginActivity a = loginScreen();
		type(a, "login_username_et", name);
		type(a, "login_pwd_et", pwd);
		// The click handler is given null for its View. The request runs asynchronously, so
		// callers wait for the outcome themselves.
		a.doLogin(null);
		return a;
	}

	/** Asks for the SMS code of the phone and submits the screen with it. */
	private void submitWithCode(RegisterPhoneActivity r, String phone, String pwd) throws Exception {
		// Order matters here: the server only has a code for the phone after the code-sent toast,
		// which is when lastCode is read.
		type(r, "phone_et", phone);
		r.getCode(null);
		waitToast(str("jolo_toast_code_sent"));
		type(r, "code_et", AccountApi.lastCode(phone));
		type(r, "pwd_et", pwd);
		r.submit(null);
		// A finishing screen is taken as the sign that the server accepted the submit.
		waitFor(r::isFinishing);
	}

	@Test
	public void loginHandsTheUserToTheGame() throws Exception {
		Intent[] got = new Intent[1];
		// The one-element array lets the lambda record the Intent, since locals it captures must
		// be effectively final.
		TordaRex.initCallBack((code, data) -> got[0] = data, null);
		LoginActivity a = login("player01", "pass0101");
		waitFor(a::isFinishing);
		assertEquals(str("jolo_login_toast_success"), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		// The user id in the result is looked up through AccountApi to confirm it belongs to
		// player01.
		assertEquals("player01", AccountApi.user(r.getStringExtra(Jolo.USER_ID)).getUsername());
		assertEquals("player01", r.getStringExtra(Jolo.USER_NAME));
		assertEquals(JoloAccoutUtil.getSessionId(), r.getStringExtra(Jolo.USER_SESSION));
		// The game signature must equal the SHA256Util salted hash of the signature string under
		// the seed's account.signKey.
		assertEquals(SHA256Util.sha_password_text_by_salt(r.getStringExtra(Jolo.SIGNATURE_STRING),
				StubServer.SEED.getProperty("account.signKey")), r.getStringExtra(Jolo.GAME_SIGNATURE));
		// Intent does not override equals, so this checks that the callback received the very same
		// object.
		assertEquals(r, got[0]);
		assertEquals("player01", JoloAccoutUtil.getLastLoginAccount().getLoginStr());
	}

	@Test
	public void savedAccountIsFilledFilteredAndLogsInWithItsStoredHash() throws Exception {
		// Waiting for the first login to finish ensures the account is saved before the second
		// screen reads it.
		waitFor(login("player01", "pass0101")::isFinishing);
		LoginActivity a = loginScreen();
		assertEquals("player01", text(a, "login_username_et"));
		// The password field shows a fixed masked value rather than the typed password, yet the
		// later login still succeeds with it.
		assertEquals("dp8#**", text(a, "login_pwd_et"));
		ListView lv = (ListView) v(a, "accout_lv");
		// A prefix of a saved name shows the account list. Text matching nothing hides it as
		// INVISIBLE, not GONE.
		type(a, "login_username_et", "pla");
		assertEquals(View.VISIBLE, lv.getVisibility());
		type(a, "login_username_et", "zz");
		assertEquals(View.INVISIBLE, lv.getVisibility());
		v(a, "more_iv").performClick();
		// Exactly one saved account is listed.
		assertEquals(1, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);
		assertEquals("player01", text(a, "login_username_et"));
		a.doLogin(null);
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void deletingTheChosenAccountClearsTheFields() throws Exception {
		waitFor(login("player01", "pass0101")::isFinishing);
		LoginActivity a = loginScreen();
		ListView lv = (ListView) v(a, "accout_lv");
		v(a, "more_iv").performClick();
		shadowOf(lv).performItemClick(0);
		v(a, "more_iv").performClick();
		// getView builds a fresh row, and the click on its delete icon acts on the screen's fields
		// and the saved accounts.
		lv.getAdapter().getView(0, null, lv).findViewById(ResourceUtil.getIdResIDByName(a, "delete_iv")).performClick();
		assertEquals("", text(a, "login_username_et"));
		assertEquals("", text(a, "login_pwd_et"));
		// With no account left, the dropdown button is hidden and the saved list is empty.
		assertEquals(View.INVISIBLE, v(a, "more_iv").getVisibility());
		assertTrue(JoloAccoutUtil.isEmpty());
	}

	@Test
	public void logoffClearsTheUserAndOpensLogin() throws Exception {
		waitFor(login("player01", "pass0101")::isFinishing);
		closeAll();
		// The earlier screens are closed first, so the LoginActivity claimed below can only have
		// come from logoff.
		TordaRex.logoff(game);
		assertNull(JoloAccoutUtil.getCurUser());
		next(game, LoginActivity.class);
	}

	@Test
	public void registerByPhoneLogsInAndForwardsTheResult() throws Exception {
		LoginActivity login = loginScreen();
		login.doRegister(null);
		// next checks for RegisterOptionActivity, yet the value is assigned to
		// RegisterPhoneActivity, which compiles only because the first extends the second;
		// BindPhoneActivity below relies on the same.
		RegisterPhoneActivity r = next(login, RegisterOptionActivity.class);
		submitWithCode(r, "13900000005", "newpass5");
		Intent data = shadowOf(r).getResultIntent();
		// The phone number serves as the user name and is also the bound phone.
		assertEquals("13900000005", data.getStringExtra(Jolo.USER_NAME));
		assertEquals("13900000005", AccountApi.user(data.getStringExtra(Jolo.USER_ID)).getBindphone());
		assertEquals("13900000005", JoloAccoutUtil.getLastLoginAccount().getLoginStr());
		// Passes the register screen's result to the login screen, which must finish and forward
		// the same Intent.
		shadowOf(login).receiveResult(r.getIntent(), Activity.RESULT_OK, data);
		assertTrue(login.isFinishing());
		assertEquals(data, shadowOf(login).getResultIntent());
	}

	@Test
	public void resetForgottenPasswordBySms() throws Exception {
		LoginActivity login = loginScreen();
		login.forgetPwd(null);
		// forgetPwd opens the phone screen directly, with no option screen in between.
		submitWithCode(next(login, RegisterPhoneActivity.class), "13800000004", "newpass4");
		assertEquals(str("jolo_toast_reset_ok"), ShadowToast.getTextOfLatestToast());
		// The old password is now refused; the one set through SMS works.
		LoginActivity a = login("forget01", "pass0404");
		waitToast(str("jolo_login_toast_pwd_error"));
		type(a, "login_pwd_et", "newpass4");
		a.doLogin(null);
		waitFor(a::isFinishing);
	}

	@Test
	public void bindPhoneFromTheTipAfterLogin() throws Exception {
		LoginActivity a = login("player02", "pass0202");
		// Logging in as player02 brings up a ConfirmDlg whose ok_tv opens the bind screen.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDlg);
		ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdResIDByName(a, "ok_tv")).performClick();
		RegisterPhoneActivity b = next(a, BindPhoneActivity.class);
		// The bind screen hides its password field, which is why an empty password is submitted.
		assertEquals(View.GONE, v(b, "pwd_et").getVisibility());
		submitWithCode(b, "13900000007", "");
		assertEquals("13900000007", AccountApi.user(JoloAccoutUtil.getUserCode()).getBindphone());
		// Both the server record and the locally cached user get the new phone.
		assertEquals("13900000007", JoloAccoutUtil.getCurUser().bindphone);
		// The bind screen's result code is forwarded with null data.
		shadowOf(a).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), null);
		assertTrue(a.isFinishing());
		// After binding, a fresh login screen still fills the saved masked password.
		assertEquals("dp8#**", text(loginScreen(), "login_pwd_et"));
	}

	@Test
	public void realNameTipOpensTheAuthPage() throws Exception {
		LoginActivity a = login("realname01", "pass0303");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDlg);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(str("jolo_realname_now"), text(d, "ok_tv"));
		d.findViewById(ResourceUtil.getIdResIDByName(a, "ok_tv")).performClick();
		WebView wv = (WebView) v(next(a, UserAuthActivity.class), "banner_content_wb");
		// The auth page loads the constant URL followed by the user name.
		assertEquals(Constants.UserAuth_URL + "realname01", shadowOf(wv).getLastLoadedUrl());
	}

	/**
	 * The id is resolved through game, since the Dialog itself cannot be passed to ResourceUtil.
	 */
	private String text(Dialog d, String id) {
		return ((TextView) d.findViewById(ResourceUtil.getIdResIDByName(game, id))).getText().toString();
	}

	@Test
	public void gameAdShows800msAfterLoginOpens() throws Exception {
		// The ad and getGameQQ values are fetched at init; the check needs both present before the
		// login screen opens.
		waitFor(() -> JLSDKAdvInfoDataMgr.getGameAdv() != null && !JLSDKParamsDataMgr.getGameQQ().isEmpty());
		loginScreen();
		// Together with the step below, this shows the ad dialog is posted between 700 and 800 ms
		// of main-looper time after the screen opens.
		ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertFalse(ShadowDialog.getLatestDialog() instanceof JoloAdvDlg);
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(StubServer.SEED.getProperty("account.ad.G1001.title"), shadowOf(d).getTitle().toString());
		String content = text(d, "content_tv");
		// The content is the seed's ad text followed by the game's getGameQQ value.
		assertTrue(content.startsWith(StubServer.SEED.getProperty("account.ad.G1001.content")));
		assertTrue(content.endsWith(StubServer.SEED.getProperty("home.G1001.qq")));
	}

	@Test
	public void moreGamesOpensTheDownloadPageOrTheInstalledGameCentre() throws Exception {
		LoginActivity a = loginScreen();
		v(a, "moregames_iv").performClick();
		// With no game centre component installed, the click opens a web page by its data URI.
		assertEquals("http://service.gamezone.example/page?id=gc", shadowOf(a).getNextStartedActivity().getDataString());
		ComponentName centre = new ComponentName("com.joloplay.gamecenter", "com.joloplay.gamecenter.Main");
		// Adding a launcher filter for the component makes the package manager report the game
		// centre as installed, and a fresh login screen is built afterwards.
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(centre);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(centre, f);
		a = loginScreen();
		assertEquals(View.VISIBLE, v(a, "moregames_iv").getVisibility());
		v(a, "moregames_iv").performClick();
		assertEquals(centre, shadowOf(a).getNextStartedActivity().getComponent());
	}

	@Test
	public void shortNameOrPasswordIsRefusedBeforeSending() throws Exception {
		// A short name is refused locally: the toast is already there without waiting.
		login("abc", "pass0101");
		assertEquals(str("jolo_login_toast_uname_input_error"), ShadowToast.getTextOfLatestToast());
		login("player01", "12345");
		assertEquals(str("jolo_login_toast_pwd_input_error"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownNameAndWrongPasswordShowTheirToasts() throws Exception {
		LoginActivity a = login("nobody99", "pass0101");
		waitToast(str("jolo_login_toast_uname_error"));
		a = login("player01", "wrong01");
		waitToast(str("jolo_login_toast_pwd_error"));
		// A wrong password leaves the screen open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void phoneScreenChecksItsFieldsAndTheServerItsCodes() throws Exception {
		LoginActivity login = loginScreen();
		login.doRegister(null);
		RegisterPhoneActivity r = next(login, RegisterOptionActivity.class);
		// Ten digits starting with 2 is refused before any request is made.
		type(r, "phone_et", "2380000000");
		r.getCode(null);
		assertEquals(str("jolo_toast_phone_error"), ShadowToast.getTextOfLatestToast());
		type(r, "phone_et", "13900000009");
		// Submitting with no code is refused locally.
		r.submit(null);
		assertEquals(str("jolo_toast_code_empty"), ShadowToast.getTextOfLatestToast());
		type(r, "code_et", "123456");
		type(r, "pwd_et", "12345");
		r.submit(null);
		assertEquals(str("jolo_toast_pwd_short"), ShadowToast.getTextOfLatestToast());
		type(r, "pwd_et", "newpass9");
		r.submit(null);
		// This message comes from the server, which never sent 123456.
		waitToast("验证码错误");
		type(r, "phone_et", "13800000001");
		r.getCode(null);
		waitToast(str("jolo_toast_code_sent"));
		type(r, "code_et", AccountApi.lastCode("13800000001"));
		r.submit(null);
		// The server refuses the phone because it already has an account.
		waitToast("该手机号已注册");
		assertFalse(r.isFinishing());
	}

	/**
	 * Answers every query with one row whose body column holds an SMS text; writes change nothing.
	 */
	public static class Inbox extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "body" });
			c.addRow(new Object[] { "验证码135790，5分钟内有效" });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aNewSmsFillsTheCode() throws Exception {
		LoginActivity login = loginScreen();
		login.doRegister(null);
		RegisterPhoneActivity r = next(login, RegisterOptionActivity.class);
		Robolectric.setupContentProvider(Inbox.class, "sms");
		// The change notice on the inbox URI must lead the register screen to read the message and
		// fill the six-digit code.
		r.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		waitFor(() -> "135790".equals(text(r, "code_et")));
	}
}
