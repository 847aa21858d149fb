/*
 * Exercises SDK start-up under Robolectric. Each test starts the stub server, calls
 * TordaRex.initTordaRex with a game code, then reads the SDK's config preferences through pref and
 * the started services through serviceStarted. The first test follows the saved fetch time. A
 * first start stores a nonzero time and the seeded QQ value. A start within a day leaves a planted
 * value alone. A time pushed back past a day brings a fresh fetch, and release stops the float
 * ball service. Other tests check that an unknown game empties the saved value, and that a theme
 * set through TordaRex reaches LoginActivity.
 */
package com.pelterel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starting the SDK fetches the game's config at most daily into prefs and starts the ball. */
@RunWith(RobolectricTestRunner.class)
public class StartSdkTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Object pref(String key, Object def) {
		// The default also sets the type the callers cast to: 0L for the time key and "" for the
		// text keys.
		return CommonPreferences.getData(app, JoloPay.SP_CP_FILE_NAME, key, def);
	}

	private void init(String gameCode) throws Exception {
		// The stub server is started first so that the config request made by initTordaRex gets an
		// answer.
		stubserver.StubServer.start();
		TordaRex.initTordaRex(app, gameCode);
	}

	private boolean serviceStarted() {
		// Robolectric hands out started services one at a time, so each call consumes one entry,
		// and the entry must name FloatBallService.
		Intent i = shadowOf(app).getNextStartedService();
		return i != null && i.getComponent().getClassName().equals(FloatBallService.class.getName());
	}

	@Test
	public void initFetchesConfigAtMostDailyAndStartsTheBall() throws Exception {
		init("G1001");
		// A nonzero saved time means the config answer has been stored; the looper is idled for up
		// to 5 s while waiting.
		assertTrue(Wait.until(() -> (Long) pref(JoloPay.SP_CP_TIME_KEY, 0L) != 0L, 5000));
		assertEquals(stubserver.StubServer.SEED.getProperty("home.G1001.qq"), pref(JoloPay.SP_CP_QQ_KEY, ""));
		assertTrue(serviceStarted());

		// within a day: no request, the saved config stays and the ball starts at once
		CommonPreferences.saveData(app, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_QQ_KEY, "kept");
		init("G1001");
		assertTrue(serviceStarted());
		// A condition that never holds just idles the looper for about 300 ms, so a request, if
		// one were sent, could land before "kept" is checked.
		Wait.until(() -> false, 300);
		assertEquals("kept", pref(JoloPay.SP_CP_QQ_KEY, ""));

		// older than a day: fetched again
		CommonPreferences.saveData(app, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY, System.currentTimeMillis() - 86400001L);
		// The time saved just above is 86400001 ms old, one millisecond past 24 hours, so this
		// start counts the config as stale.
		init("G1001");
		assertTrue(Wait.until(() -> !"kept".equals(pref(JoloPay.SP_CP_QQ_KEY, "")), 5000));

		TordaRex.releaseTordaRex();
		assertEquals(FloatBallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aFailedFetchClearsTheSavedConfig() throws Exception {
		CommonPreferences.saveData(app, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_QQ_KEY, "old");
		// No config is seeded for this code, so the fetch fails and the planted "old" must be
		// emptied while the ball still starts.
		init("NO-SUCH-GAME");
		assertTrue(Wait.until(() -> "".equals(pref(JoloPay.SP_CP_QQ_KEY, "")), 5000));
		assertTrue(serviceStarted());
	}

	@Test
	public void theThemeSetByTheGameReachesTheAccountScreens() throws Exception {
		init("G1001");
		TordaRex.setActivityTheme(android.R.style.Theme_Material_NoActionBar);
		try {
			// Theme_Material_NoActionBar has no action bar, so a null getActionBar proves the
			// theme set through TordaRex was applied.
			assertNull(Robolectric.buildActivity(LoginActivity.class).setup().get().getActionBar());
		} finally {
			TordaRex.setActivityTheme(0);
		}
		// With the theme back at 0 the login screen has an action bar again, so the earlier null
		// came from the theme and not from the screen itself.
		assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get().getActionBar());
	}
}
