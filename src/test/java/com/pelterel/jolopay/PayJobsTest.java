/*
 * Robolectric tests of the pay and recharge screens and the pay dialogs. Before each test,
 * StubServer is started, TordaRex is initialised, pay result codes are collected, player02 is
 * logged in and its currency is set to 0. start has a bare game activity make the SDK call and
 * builds the screen it started. PayApi changes server state, PayTask.nextPaid sets the channel's
 * next answer, and ShadowLooper advances the main-looper timers.
 */
package com.pelterel.jolopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.widget.BigImageDialog;
import com.pelterel.jolopay.widget.OKDialog;
import com.pelterel.sdk.TordaRex;
import com.pelterel.sdk.Wait;
import com.tordarex.home.utils.OkCancelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubserver.AccountApi;
import stubserver.PayApi;
import stubserver.StubServer;

/** Pay, recharge and the pay dialogs; player02 starts each test with no Gbao. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	/**
	 * An amount of 600 displays as "6元", so amounts count hundredths of the unit.
	 */
	private static final String ORDER = "{\"productname\":\"60 gems\",\"amount\":600,\"gameorderid\":\"order-7\"}";

	/**
	 * Result codes in the order the pay callback receives them.
	 */
	private final List<Integer> payResults = new ArrayList<Integer>();
	private String usercode;

	@Before
	public void logIn() throws Exception {
		StubServer.start();
		TordaRex.initTordaRex(RuntimeEnvironment.getApplication(), "G1001");
		TordaRex.initCallBack(null, (resultCode, data) -> payResults.add(resultCode));
		usercode = Wait.logIn("player02", "pass0202").userCode;
		// Zeroing the currency makes every test start with no Gbao.
		AccountApi.user(usercode).setCurrency(0L);
	}

	/** The game's screen makes its call; the started pay screen comes up. */
	private static <T extends Activity> ActivityController<T> start(Class<T> c, Consumer<Activity> call) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		call.accept(game);
		// Taking the intent removes it from the started queue; the screen is built from that same
		// intent.
		Intent i = shadowOf(game).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup();
	}

	private static String text(Activity a, String id) {
		return ((TextView) a.findViewById(AndroidUtils.getIdResIDByName(a, id))).getText().toString();
	}

	private static ListView channels(Activity a) {
		return (ListView) a.findViewById(AndroidUtils.getIdResIDByName(a, "jolopay_channel_lv"));
	}

	/**
	 * Clicks the first channel with the given code, with no item view, and fails the test if none
	 * exists.
	 */
	private static void choose(Activity a, String code) {
		ListView lv = channels(a);
		for (int i = 0; i < lv.getCount(); i++) {
			if (((PayChannel) lv.getItemAtPosition(i)).getCode().equals(code)) {
				lv.performItemClick(null, i, i);
				return;
			}
		}
		fail("no channel " + code);
	}

	@Test
	public void payByGbaoOnceTheTestGivesSome() throws Exception {
		JoloPayActivity pay = start(JoloPayActivity.class, g -> TordaRex.startPay(g, ORDER, "game-sign")).get();
		assertEquals("60 gems", text(pay, "jolopay_pay_goods_tv"));
		assertEquals("6元", text(pay, "jolopay_pay_price_tv"));
		assertEquals("player02", text(pay, "jolopay_gbao_account"));
		// Channels load from the server asynchronously; four are expected for a pay.
		assertTrue(Wait.until(() -> channels(pay).getCount() == 4, 5000));

		// Alipay's stand-in answers "not paid": the screen stays
		choose(pay, "2_ALIPAY");
		// The channel page repeats the price.
		assertEquals("6元", text(pay, "jolopay_alipay_pay_tv"));
		pay.mSubmitButton.performClick();
		// The order id is set once the server has created the order.
		assertTrue(Wait.until(() -> pay.mJolopayorderid != null, 5000));
		// The condition never holds, so this only lets 300 ms pass; the result is ignored.
		Wait.until(() -> false, 300);
		assertFalse(pay.isFinishing());
		// no order check either (its waiting dialog would show)
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Gbao short: the server refuses
		pay.onBackPressed();
		// Back from a channel page lets another channel be picked while the screen stays open.
		choose(pay, "0_GB");
		assertTrue(Wait.until(() -> text(pay, "jolopay_gbao_balance_tv").equals("果宝余额：0"), 5000));
		pay.mSubmitButton.performClick();
		// A balance of 0 is short of the 600 needed.
		assertTrue(Wait.until(() -> "果宝余额不足：余额0，需要600".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(pay.isFinishing());

		// given Gbao by the test: paid, the server's message in a dialog, OK hands the game the result
		PayApi.giveGbao(usercode, 1000);
		// Giving 1000 Gbao lets the same submit succeed.
		pay.mSubmitButton.performClick();
		assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() instanceof OKDialog, 5000));
		AlertDialog ok = (AlertDialog) ShadowDialog.getLatestDialog();
		// 1000 given minus 600 paid leaves 400.
		assertEquals("支付成功，果宝余额：400", shadowOf(ok).getMessage().toString());
		ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the OK click before checking the screen.
		ShadowLooper.idleMainLooper();
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		Intent data = shadowOf(pay).getResultIntent();
		String order = data.getStringExtra(JoloPay.PAY_RESP_ORDER);
		assertTrue(order, order.contains("\"gameorderid\":\"order-7\""));
		// The sign must equal the SHA256Util salted hash of the order JSON under the seed's
		// pay.signKey.
		assertEquals(SHA256Util.sha_password_text_by_salt(order, StubServer.SEED.getProperty("pay.signKey")),
				data.getStringExtra(JoloPay.PAY_RESP_SIGN));
		assertEquals(400, data.getIntExtra(JoloPay.PAY_RESP_GBAO, -1));
		// The game is told exactly once, with RESULT_OK.
		assertEquals(Arrays.asList(Activity.RESULT_OK), payResults);
	}

	@Test
	public void aPayingOrderIsCheckedAgainTillANetErrorOrTheScreenCloses() throws Exception {
		ActivityController<JoloPayActivity> c = start(JoloPayActivity.class, g -> TordaRex.startPay(g, ORDER, "game-sign"));
		JoloPayActivity pay = c.get();
		assertTrue(Wait.until(() -> channels(pay).getCount() == 4, 5000));
		choose(pay, "2_ALIPAY");
		// Alipay answers paid while the server has no payment yet: the order is checked again in 8 s
		PayTask.nextPaid(true);
		// The channel now answers paid while the server holds no payment.
		pay.mSubmitButton.performClick();
		assertTrue(Wait.until(PayJobsTest::checkPending, 5000));
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());

		// the network is lost: the waiting dialog closes and says so
		StubServer.stop();
		// Moves main-looper time 8 s so the re-check runs against the stopped server.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertTrue(Wait.until(() -> !waiting.isShowing(), 5000));
		assertEquals(pay.getString(AndroidUtils.getStringResIDByName(pay, "jolopay_toast_net_error")),
				ShadowToast.getTextOfLatestToast());
		// The server is restarted for the second half of the test.
		StubServer.start();

		// checked again, the user leaves: no check after the screen is gone
		PayTask.nextPaid(true);
		// A second paid answer schedules a new check.
		pay.mSubmitButton.performClick();
		assertTrue(Wait.until(PayJobsTest::checkPending, 5000));
		// After the screen is destroyed, the next 8 s pass with the dialog no longer showing.
		c.pause().stop().destroy();
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static boolean checkPending() {
		// True only when the next main-looper task is due exactly 8000 ms from now.
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() == SystemClock.uptimeMillis() + 8000;
	}

	@Test
	public void backOnTheChannelListCancels() {
		JoloPayActivity pay = start(JoloPayActivity.class, g -> TordaRex.startPay(g, ORDER, "game-sign")).get();
		pay.onBackPressed();
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		// A cancel reaches the callback once.
		assertEquals(Arrays.asList(Activity.RESULT_CANCELED), payResults);
	}

	@Test
	public void rechargePaidOnTheWeixinPageAddsGbao() throws Exception {
		ActivityController<JoloRechargeActivity> c = start(JoloRechargeActivity.class,
				g -> JoloPay.startRecharge(g, ORDER, 1000, 9));
		// The amount 1000 displays as "10元".
		JoloRechargeActivity r = c.get();
		assertEquals("10元", text(r, "jolopay_pay_price_tv"));
		// no Gbao channel for a Gbao recharge
		assertTrue(Wait.until(() -> channels(r).getCount() == 3, 5000));
		choose(r, "5_WEIXIN");
		r.mSubmitButton.performClick();
		assertTrue(Wait.until(() -> r.mJolopayorderid != null, 5000));
		Intent page = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("http://pas.vendor.example/"));

		// the user pays on the page (the test marks the order paid) and comes back
		PayApi.markPaid(r.mJolopayorderid);
		// After a pause and resume, the screen finds the order paid and finishes.
		c.pause().resume();
		assertTrue(Wait.until(r::isFinishing, 5000));
		assertEquals("充值成功，果宝余额：1000", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
		assertEquals(1000, shadowOf(r).getResultIntent().getIntExtra(JoloPay.RECHARGE_RESP_GBAO, -1));
		// A recharge never reports to the pay callback.
		assertTrue(payResults.isEmpty());
	}

	@Test
	public void dialogsReachTheirListeners() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> clicks = new ArrayList<String>();

		OKDialog ok = new OKDialog(a, "提示", "已到账", () -> clicks.add("ok"));
		ok.show();
		ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the click's posted work finish before the dialog is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(ok.isShowing());

		BigImageDialog big = new BigImageDialog(a, "http://pas.vendor.example/img/pay_big.png");
		big.show();
		// The image is the only view placed in the dialog's content.
		ImageView image = (ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
		// The image loads asynchronously from its address.
		assertTrue(Wait.until(() -> image.getDrawable() != null, 5000));
		image.performClick();
		assertFalse(big.isShowing());

		OkCancelDialog okCancel = new OkCancelDialog(a, "确定退出？", new OkCancelDialog.OKCancelListener() {
			@Override
			public void onOkClick() {
				clicks.add("okCancel.ok");
			}

			@Override
			public void onCancelClick() {
				clicks.add("okCancel.cancel");
			}
		});
		okCancel.show();
		assertEquals("确定退出？", ((TextView) okCancel.findViewById(AndroidUtils.getIdResIDByName(a, "content_tv"))).getText().toString());
		okCancel.findViewById(AndroidUtils.getIdResIDByName(a, "cancel_tv")).performClick();
		okCancel.findViewById(AndroidUtils.getIdResIDByName(a, "ok_tv")).performClick();
		// The order shows that each listener ran once, and that the OkCancelDialog's cancel came
		// before its ok.
		assertEquals(Arrays.asList("ok", "okCancel.cancel", "okCancel.ok"), clicks);
	}
}
