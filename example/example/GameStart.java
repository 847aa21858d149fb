/*
 * Drives GameActivity under Robolectric. It starts StubServer, builds and sets up the game, and
 * takes the activity the game started. It builds that screen from the same intent and lets the
 * main looper run for a while. It then prints every shown, non-empty text in the screen's view
 * tree and saves the window as a PNG under target/screenshots. The order matters: the screen
 * exists only after the game's setup has started it, and its views are read only after the looper
 * has run.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: runs the game under Robolectric (the SDK's host) against the stand-in server, opens
 * the screen the game's login call starts, prints its visible texts and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

	@Test
	public void run() throws Exception {
		StubServer.start();
		Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// If setup started no activity this is null, and the getComponent call below throws a
		// NullPointerException.
		Intent next = shadowOf(game).getNextStartedActivity();
		System.out.println("game opened " + next.getComponent().getClassName());
		// asSubclass throws ClassCastException if the started class is not an Activity; passing
		// next gives the new screen the intent's extras.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// 100 rounds of 20 ms advance the main looper by 2 seconds of virtual time and also sleep
		// 2 real seconds, so delayed main-thread messages and work on other threads both get time
		// to finish.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		View decor = screen.getWindow().getDecorView();
		print(decor);
		// createBitmap throws IllegalArgumentException if the decor still has zero width or
		// height.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File out = new File("target/screenshots/" + screen.getClass().getSimpleName() + ".png");
		// mkdirs creates the folder if it is missing; the file is named after the screen's class,
		// so a later run overwrites it.
		out.getParentFile().mkdirs();
		try (FileOutputStream fo = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
		}
		System.out.println("screenshot " + out.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first; returning early on a view that is not shown also skips all its
	 * children.
	 */
	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  [" + ((TextView) v).getText() + "]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
