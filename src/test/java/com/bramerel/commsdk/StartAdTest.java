/*
 * Tests the start-ad activity on top of the SDK set up by SdkTestBase. With no picture cached, the
 * activity finishes at once. Once the download service started by the SDK has saved the pictures,
 * it shows one, its buttons open the store page and the game's launcher activity, and it finishes
 * by itself after five seconds. A download that answers with an error page leaves no file behind.
 */
package com.bramerel.commsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.service.OnRunDownloadService;
import com.bramerel.commsdk.ui.CommonStartActivity;
import com.welnovel.game.maya1.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** CommonStartActivity shows the picture the image cache saved. */
@RunWith(RobolectricTestRunner.class)
public class StartAdTest extends SdkTestBase {

	/**
	 * Runs the download service that the SDK start asked for, then polls until start2.png in the
	 * app's files is non-empty; File.length() gives 0 for a missing file, so one check covers both
	 * a file not made yet and one still empty.
	 */
	private void cachePictures() {
		startSdk("com.example.promo.jewels");
		runStartedService(OnRunDownloadService.class);
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return app.getFileStreamPath("start2.png").length() > 0;
			}
		});
	}

	@Test
	public void showsPictureOfNextAppNotInstalledAndItsButtonsWork() {
		install("com.example.promo.jewels");
		startSdk("com.example.promo.jewels");
		// no picture cached yet: it finishes at once
		assertTrue(Robolectric.buildActivity(CommonStartActivity.class).setup().get().isFinishing());
		cachePictures();
		// Empties the queue of started activities so that getNextStartedActivity below returns
		// what the buttons start, not anything queued earlier.
		shadowOf(app).clearNextStartedActivities();

		ActivityController<CommonStartActivity> c = Robolectric.buildActivity(CommonStartActivity.class).setup();
		CommonStartActivity a = c.get();
		assertFalse(a.isFinishing());
		// The cast fails unless the background is a bitmap drawable, so this also checks that a
		// decoded picture, not a plain colour, was set.
		assertEquals(480, ((BitmapDrawable) a.findViewById(R.id.mainlay).getBackground()).getBitmap().getWidth());
		a.findViewById(R.id.googleplay).performClick();
		// jewels is installed, so the picture is frogpond's
		assertEquals("market://details?id=com.example.promo.frogpond", shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.exit).performClick();
		assertTrue(a.isFinishing());
		// The launcher intent is read only after the whole lifecycle has run, so the check passes
		// whether the exit click or the teardown starts it; the store intent was already taken off
		// the queue above.
		c.pause().stop().destroy();
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals("com.welnovel.game.maya1.MainActivity", main.getComponent().getClassName());
		assertTrue(main.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void finishesAfterFiveSeconds() {
		install("com.example.promo.jewels");
		cachePictures();
		CommonStartActivity a = Robolectric.buildActivity(CommonStartActivity.class).setup().get();
		// 4900 ms then 200 ms more brings the clock to 5100 ms, on either side of the five-second
		// timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(a.isFinishing());
	}

	@Test
	public void errorPageIsNotSavedAsAPicture() throws Exception {
		// The executor is a private static, read by reflection; its completed count taken before
		// the start lets the wait below end once the download task has run, whatever its result.
		Field f = OnRunDownloadService.class.getDeclaredField("executorService");
		f.setAccessible(true);
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
		final long done = pool.getCompletedTaskCount();
		CommonPre.getInstance(app).savePushMsg("{\"pushModelFullScreenShowPicList\":[{\"wallpaperPackageName\":\"com.example.a\","
				+ "\"wallpaperFullScreenShowPic\":\"http://127.0.0.1:18090/files/missing.png\"}]}");
		// The service is built directly from the saved push message, with no SDK start, so only
		// this one missing file is downloaded.
		Robolectric.buildService(OnRunDownloadService.class).create().startCommand(0, 1);
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return pool.getCompletedTaskCount() > done;
			}
		});
		assertFalse(app.getFileStreamPath("missing.png").exists());
	}
}
