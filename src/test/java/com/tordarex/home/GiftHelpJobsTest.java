/*
 * Drives the gift and help tabs of PersonalCentraMainActivity against the stub server. Before each
 * test, init starts the server, sets the SDK up for G1001, waits for the config phone and logs in
 * player02. It then builds the centre activity that every helper works on. Helpers switch tabs by
 * clicking a child of tab_bar_ll, find views by resource name, read the clipboard, join gift
 * statuses, take a gift through GiftDetailActivity, wait for list rows and send a drag gesture.
 * One test follows a gift from the list to taken, copied and paged among my gifts. The other
 * covers question checks and submission, contact links and picture upload.
 */
package com.tordarex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.sdk.TordaRex;
import com.pelterel.sdk.Wait;
import com.tordarex.home.activity.GiftDetailActivity;
import com.tordarex.home.activity.NormalQuestionActivity;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.datamgr.SubmitGameQuestionMgr;
import com.tordarex.home.fragment.MyGiftFragment;
import com.tordarex.home.net.beans.SubmitGameQuestionReq;
import com.tordarex.home.ui.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.GiftApi;
import stubserver.StubServer;

/** Gifts and help: from the personal centre's tabs. */
@RunWith(RobolectricTestRunner.class)
public class GiftHelpJobsTest {
	private Application app;
	/**
	 * Built fresh in init; tab, take and the started-activity checks all go through this instance.
	 */
	private Activity centre;

	@Before
	public void init() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StubServer.start();
		TordaRex.initTordaRex(app, "G1001");
		// A non-empty saved phone shows that the config fetch started by initTordaRex has finished
		// before the login and the centre are set up.
		assertTrue(Wait.until(() -> !"".equals(CommonPreferences.getData(app, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_PHONE_KEY, "")), 5000));
		// The login makes player02 the current user, so the gift and question requests below carry
		// its user code.
		Wait.logIn("player02", "pass0202");
		centre = Robolectric.buildActivity(PersonalCentraMainActivity.class).setup().get();
	}

	private <T extends View> T view(Activity a, String id) {
		// The unchecked cast lets a caller assign the view to any View type; a wrong type fails
		// with ClassCastException at the caller's assignment.
		return (T) a.findViewById(ResourceUtil.getIdResIDByName(a, id));
	}

	private void tab(int index) throws Exception {
		((ViewGroup) view(centre, "tab_bar_ll")).getChildAt(index).performClick();
		// Idles about 100 ms so the tab switch, and any request it sends, can run before the test
		// looks at the new tab.
		Wait.until(() -> false, 100);
	}

	private String clip() {
		// Reads the text of the first item of the primary clip; before anything has been copied
		// the clip is null and this throws.
		return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	private String states(ListView list) {
		String s = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row's status byte is appended as a number, so seven rows with statuses
			// 1,1,1,1,1,3,4 read "1111134".
			s += ((GameGiftBean) list.getAdapter().getItem(i)).gameGiftStatus;
		}
		return s;
	}

	/** Opens the gift's detail from the list and takes it; returns the detail page. */
	private Activity take(ListView list, int position) throws Exception {
		// No row view is passed; the position doubles as the row id.
		list.performItemClick(null, position, position);
		// The detail page is started from the centre, so its intent is read, and consumed, from
		// the centre's shadow.
		Intent intent = shadowOf(centre).getNextStartedActivity();
		assertEquals(GiftDetailActivity.class.getName(), intent.getComponent().getClassName());
		// Building the page from that intent gives it the extras that name the clicked gift.
		Activity detail = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
		View takeBtn = view(detail, "gift_take_btn");
		// Waits up to 5 s for the take button to become enabled before clicking it.
		assertTrue(Wait.until(takeBtn::isEnabled, 5000));
		takeBtn.performClick();
		// The code view turning visible marks that the take answer has arrived and been shown.
		assertTrue(Wait.until(() -> view(detail, "gift_code_tv").getVisibility() == View.VISIBLE, 5000));
		return detail;
	}

	/** Lets frames run (layout) until the list holds count rows. */
	private int waitCount(ListView list, int count) throws Exception {
		Wait.until(() -> {
			// idleFor moves the paused looper's clock on 20 ms each round, which also runs delayed
			// work such as layout passes that a plain idle would leave pending.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getAdapter().getCount() == count;
		}, 5000);
		// Returns the real count even after a timeout, so the caller's assertEquals reports what
		// the list held.
		return list.getAdapter().getCount();
	}

	private void pull(View v, float y) {
		// All three events share one time so they form a single gesture.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// The down is at y 5 and the move and up are at y, a downward drag of y − 5 px at x
			// 10; pull passes 400, a 395 px pull.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 5 : y, 0));
		}
	}

	@Test
	public void giftsListedTakenCopiedAndPagedInMyGifts() throws Exception {
		tab(1);
		ListView list = view(centre, "gift_list_lv");
		assertTrue(Wait.until(() -> list.getAdapter().getCount() == 7, 5000));
		// In the stub server's statuses, five gifts can be taken, one is past its last day (3) and
		// one has none left (4).
		assertEquals("1111134", states(list));

		Activity detail = take(list, 0);
		TextView code = view(detail, "gift_code_tv");
		assertEquals("XS01-7KQ2", code.getText().toString());
		assertEquals("剩余2个", ((TextView) view(detail, "gift_remain_tv")).getText().toString());
		view(detail, "gift_copy_btn").performClick();
		assertEquals("XS01-7KQ2", clip());

		// back to the tab: listed as taken; among my gifts, whose row copies the code
		tab(0);
		// Leaving the tab and coming back reloads the list, and the first gift now reads 2, taken.
		tab(1);
		ListView relisted = view(centre, "gift_list_lv");
		assertTrue(Wait.until(() -> "2111134".equals(states(relisted)), 5000));
		// a pager may mark a page visible before the page has its view
		new MyGiftFragment().setUserVisibleHint(true);
		view(centre, "gift_tab_mine_tv").performClick();
		XListView mine = view(centre, "my_gift_lv");
		assertTrue(Wait.until(() -> mine.getAdapter().getCount() == 3, 5000)); // header, 1 gift, footer
		// Position 0 is the header, so position 1 is the one taken gift.
		View row = mine.getAdapter().getView(1, null, mine);
		row.findViewById(ResourceUtil.getIdResIDByName(app, "copy_btn")).performClick();
		assertEquals("XS01-7KQ2", clip());

		// four more taken: a pull refreshes my gifts, whose second page loads at the end
		for (int i = 1; i < 5; i++) {
			// Takes rows 1 to 4 of the gift list, which makes five taken gifts in all.
			take(relisted, i);
		}
		pull(mine, 400);
		// Header and footer add two rows, so 6 rows means the first page holds four gifts.
		assertEquals(6, waitCount(mine, 6));
		mine.setSelection(4); // scrolled to the end: the next page loads
		assertEquals(7, waitCount(mine, 7));
		// Waits a further 300 ms to make sure no extra page is appended past the fifth gift.
		Wait.until(() -> false, 300);
		assertEquals(7, mine.getAdapter().getCount());
		// The stub server lists taken gifts newest first, so row 1 holds the last gift taken and
		// row 5 holds the first, XS01-7KQ2.
		assertEquals("QD05-U9I0", ((GameGift) mine.getAdapter().getItem(1)).getGameGiftGoodsCode());
		assertEquals("XS01-7KQ2", ((GameGift) mine.getAdapter().getItem(5)).getGameGiftGoodsCode());
	}

	@Test
	public void questionsRefusedSubmittedAndContactsOpened() throws Exception {
		// Tab 3 holds the question form, the question-list button and the contact phone.
		tab(3);
		View commit = view(centre, "confirm_commit_bt");
		commit.performClick();
		// An empty description is turned away with a toast before any request is sent.
		assertEquals("请先输入问题描述", ShadowToast.getTextOfLatestToast());

		TextView question = view(centre, "question_detail_et");
		question.setText("登录后闪退");
		((TextView) view(centre, "submit_link_et")).setText(" qq 12345 ");
		commit.performClick();
		// The success toast appears only after the stub server has answered the submission.
		assertTrue(Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The stub server keeps every decoded question in order, so the last one is this
		// submission.
		SubmitGameQuestionReq sent = GiftApi.QUESTIONS.get(GiftApi.QUESTIONS.size() - 1);
		// The contact arrives trimmed of its outer spaces; the game code comes from init and the
		// user code from the login.
		assertEquals("登录后闪退|qq 12345|G1001|" + JoloAccoutUtil.getUserCode(),
				sent.getQuestionContent() + "|" + sent.getUserContact() + "|" + sent.getGameCode() + "|" + sent.getUsercode());
		// After a successful submission the description field is emptied.
		assertEquals("", question.getText().toString());

		view(centre, "look_for_normal_question_bt").performClick();
		assertEquals(NormalQuestionActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		view(centre, "customer_phone_tv").performClick();
		Intent dial = shadowOf(centre).getNextStartedActivity();
		// The dial number is the phone seeded for G1001.
		assertEquals(Intent.ACTION_DIAL + " tel:" + StubServer.SEED.getProperty("home.G1001.phone"), dial.getAction() + " " + dial.getData());

		// pictures: uploaded as multipart; an upload without a picture is refused
		File pic = File.createTempFile("shot", ".png");
		// The file holds a marker text rather than a real image, so the upload can be recognised
		// in the raw multipart body.
		Files.write(pic.toPath(), "PNG-B2-SHOT".getBytes("UTF-8"));
		String[] result = new String[1];
		// Each callback records which outcome came; onFaile is called by that name.
		SubmitGameQuestionMgr.UiCallBack cb = new SubmitGameQuestionMgr.UiCallBack() {
			public void onSuccess() {
				result[0] = "ok";
			}

			public void onFaile() {
				result[0] = "failed";
			}
		};
		SubmitGameQuestionMgr.uploadPics(Collections.singletonList(pic.getPath()), Collections.singletonMap("gameCode", "G1001"), cb);
		assertTrue(Wait.until(() -> result[0] != null, 5000));
		assertEquals("ok", result[0]);
		// The stub server keeps the raw body of each upload, and the marker shows the file's bytes
		// went out in it.
		assertTrue(GiftApi.UPLOADS.get(GiftApi.UPLOADS.size() - 1).contains("PNG-B2-SHOT"));
		result[0] = null;
		// With no picture the body has no file part, so the stub server answers with an error and
		// the callback reports a failure.
		SubmitGameQuestionMgr.uploadPics(new ArrayList<String>(), Collections.singletonMap("gameCode", "G1001"), cb);
		assertTrue(Wait.until(() -> result[0] != null, 5000));
		assertEquals("failed", result[0]);
	}
}
