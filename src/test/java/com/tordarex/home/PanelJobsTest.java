/*
 * Exercises the float ball service, the BeforeLoginActivity panel, the personal centre, the
 * strategy tab and two web pages. Before each test, init starts the stub server, sets the SDK up
 * for G1001 and waits until the seeded QQ value is saved, so every test begins with the config in
 * place. Tests build activities or the service with Robolectric, click views found by resource
 * name and read started activities through shadows; each getNextStartedActivity call consumes one
 * intent. Tests that need a signed-in user call Wait.logIn first.
 */
package com.tordarex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.sdk.TordaRex;
import com.pelterel.sdk.Wait;
import com.tordarex.home.activity.AdvBannerActivity;
import com.tordarex.home.activity.BeforeLoginActivity;
import com.tordarex.home.activity.NormalQuestionActivity;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.fragment.StrategyFragment;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.ui.widget.floatball.PreferebceManager;
import com.tordarex.home.utils.SaveDataBeanMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import stubserver.StubServer;

/** Float ball, account panel, personal centre, strategy and web pages. */
@RunWith(RobolectricTestRunner.class)
public class PanelJobsTest {
	/**
	 * Name and password of a user seeded in the stub server.
	 */
	private static final String NAME = "player01", PWD = "pass0101";
	private Application app;

	@Before
	public void init() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StubServer.start();
		TordaRex.initTordaRex(app, "G1001");
		// Waiting for the exact seeded value, not just any value, shows that the G1001 config
		// answer was stored.
		assertTrue(Wait.until(() -> "80011001".equals(pref(JoloPay.SP_CP_QQ_KEY)), 5000));
	}

	private String pref(String key) {
		return (String) CommonPreferences.getData(app, JoloPay.SP_CP_FILE_NAME, key, "");
	}

	private <T extends View> T view(Activity a, String id) {
		return (T) a.findViewById(ResourceUtil.getIdResIDByName(a, id));
	}

	@Test
	public void floatBallShownOnTopDocksAndOpensPanel() throws Exception {
		// The service is created and then given a start command with flags 0 and start id 1.
		ServiceController<FloatBallService> service = Robolectric.buildService(FloatBallService.class).create()
				.startCommand(0, 1);
		try {
			ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
			// The ball is the only view the service adds to the window manager.
			assertTrue(Wait.until(() -> wm.getViews().size() == 1, 5000));
			View ball = wm.getViews().get(0);
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
			// The ball starts docked at the left edge.
			assertEquals(0, lp.x);
			int width = app.getResources().getDisplayMetrics().widthPixels;
			// A drag from x 10 to three quarters of the screen width, released there; with a 480
			// px screen it moves to x 360.
			ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
			ball.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, width * 3 / 4, 320, 0));
			ball.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, width * 3 / 4, 320, 0));
			// Released right of the middle, the ball docks against the right edge, so x equals the
			// screen width minus the ball width.
			assertEquals(width - lp.width, lp.x);
			// The docked side is saved in PreferebceManager.
			assertTrue(PreferebceManager.getInstant(app).isDisplayRight());
			// A drag is not taken as a click, so no panel is opened.
			assertNull(shadowOf(app).getNextStartedActivity());

			ball.performClick();
			// With nobody signed in, a click on the ball opens BeforeLoginActivity.
			assertEquals(BeforeLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

			ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other.game", 2, null);
			other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			// Reports another package's process as the only foreground one; the test expects the
			// service to remove the ball within 5 s.
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
			assertTrue(Wait.until(() -> wm.getViews().isEmpty(), 5000));
		} finally {
			service.destroy(); // its timer would go on into the next test
		}
	}

	@Test
	public void panelLogsInWithLastAccount() throws Exception {
		Wait.logIn(NAME, PWD);
		// Clears the current user, leaving only the saved account, so the panel must sign in by
		// itself.
		JoloAccoutUtil.updateCurUserInfo(null, 0, null);
		// Zeroed so that reaching 5 below proves the panel fetched the ticket total again.
		SaveDataBeanMgr.getInstance().mAbleTicketTotal = 0;
		BeforeLoginActivity panel = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
		// The panel shows the saved account name before the automatic login has finished.
		assertEquals(NAME, ((TextView) view(panel, "jolo_auto_login_account_tv")).getText().toString());
		assertEquals("Torda Rex 游戏中心", ((TextView) view(panel, "title_tv")).getText().toString());
		// The panel sets RESULT_OK once its automatic login succeeds.
		assertTrue(Wait.until(() -> shadowOf(panel).getResultCode() == Activity.RESULT_OK, 5000));
		assertEquals(NAME, JoloAccoutUtil.getCurUser().userName);
		assertTrue(Wait.until(() -> SaveDataBeanMgr.getInstance().mAbleTicketTotal == 5, 5000));

		view(panel, "customer_phone_tv").performClick();
		Intent dial = shadowOf(panel).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the contact phone from the saved config.
		assertEquals("tel:4008001001", dial.getDataString());
		view(panel, "account_center_bt").performClick();
		assertEquals(PersonalCentraMainActivity.class.getName(),
				shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
		// 切换账号: the auto login kept the remembered password
		panel.doChangeAccount();
		// The login screen is built from the intent the panel started, so it gets the panel's
		// extras.
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
		// The ticked box shows that the automatic login kept the remembered password.
		assertTrue(((CheckBox) view(login, "savepwd_cb")).isChecked());
	}

	@Test
	public void panelWithoutASavedAccountOpensOneLoginPage() throws Exception {
		// Nobody has logged in during this test, so the panel has no saved account.
		BeforeLoginActivity panel = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
		Intent login = shadowOf(panel).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The panel opens exactly one login page, not two.
		assertNull(shadowOf(panel).getNextStartedActivity());
		// backed out of it, the user taps 绑定手机: the login page opens again
		Robolectric.buildActivity(LoginActivity.class, login).setup().destroy();
		view(panel, "bind_phone_bt").performClick();
		login = shadowOf(panel).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Destroyed as well, so that no login page is left open.
		Robolectric.buildActivity(LoginActivity.class, login).setup().destroy();
	}

	@Test
	public void personalCentreShowsUserAndTickets() throws Exception {
		Wait.logIn(NAME, PWD);
		// Sets the G宝 balance the centre shows.
		SaveDataBeanMgr.getInstance().setNewGbao(1234);
		PersonalCentraMainActivity centre = Robolectric.buildActivity(PersonalCentraMainActivity.class).setup().get();
		assertEquals(NAME, ((TextView) view(centre, "user_name_tv")).getText().toString());
		assertEquals("G宝余额：1234", ((TextView) view(centre, "gbao_tv")).getText().toString());
		ListView tickets = view(centre, "ticket_lv");
		// The ticket list first shows four rows.
		assertTrue(Wait.until(() -> tickets.getAdapter().getCount() == 4, 5000));
		// The total counts five usable tickets while only four are listed, which is why the more
		// button shows.
		assertEquals("可用券：5张", ((TextView) view(centre, "ticket_total_tv")).getText().toString());
		View row = tickets.getAdapter().getView(0, null, tickets);
		// The first ticket row shows its amount with two decimals.
		assertEquals("2.00元", ((TextView) row.findViewById(ResourceUtil.getIdResIDByName(centre, "bg_big_explain_tv"))).getText().toString());

		View more = view(centre, "ticket_more_bt");
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// More loads the fifth ticket; with every ticket listed, the button is hidden.
		assertTrue(Wait.until(() -> tickets.getAdapter().getCount() == 5, 5000));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void strategyTabShowsGamesStrategy() throws Exception {
		// This tab needs no signed-in user.
		PersonalCentraMainActivity centre = Robolectric.buildActivity(PersonalCentraMainActivity.class).setup().get();
		((ViewGroup) view(centre, "tab_bar_ll")).getChildAt(2).performClick();
		// Idling lets the fragment transaction started by the click commit before the fragment is
		// looked up.
		shadowOf(centre.getMainLooper()).idle();
		Fragment tab = centre.getSupportFragmentManager().findFragmentById(ResourceUtil.getIdResIDByName(centre, "tab_content_fl"));
		assertTrue(tab instanceof StrategyFragment);
		// The fragment's WebView is the first child of its root view.
		WebView web = (WebView) ((ViewGroup) tab.getView()).getChildAt(0);
		// The strategy page address is Constants.STRATEGY_URL followed by the game code.
		assertEquals(Constants.STRATEGY_URL + "G1001", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void webPagesShowTheirUrl() throws Exception {
		// The page reads its address and title from these two extras.
		Intent banner = new Intent(app, AdvBannerActivity.class).putExtra("advBannerContent", "http://m.vendor.example/ad.html")
				.putExtra("advBannerTitle", "活动");
		AdvBannerActivity page = Robolectric.buildActivity(AdvBannerActivity.class, banner).setup().get();
		assertEquals("活动", ((TextView) view(page, "title_tv")).getText().toString());
		assertEquals("http://m.vendor.example/ad.html", shadowOf((WebView) view(page, "banner_content_wb")).getLastLoadedUrl());
		view(page, "back_bt").performClick();
		// The back button finishes the page.
		assertTrue(page.isFinishing());

		NormalQuestionActivity question = Robolectric.buildActivity(NormalQuestionActivity.class).setup().get();
		// With the config saved, the question page loads the per-game address from it.
		assertEquals("http://service.vendor-help.example/page?id=g1001_questions", shadowOf((WebView) view(question, "banner_content_wb")).getLastLoadedUrl());
		CommonPreferences.clear(app, JoloPay.SP_CP_FILE_NAME);
		question = Robolectric.buildActivity(NormalQuestionActivity.class).setup().get();
		// Once the config preferences are cleared, the page falls back to
		// Constants.NORMAL_QUESTION_URL.
		assertEquals(Constants.NORMAL_QUESTION_URL, shadowOf((WebView) view(question, "banner_content_wb")).getLastLoadedUrl());
	}
}
