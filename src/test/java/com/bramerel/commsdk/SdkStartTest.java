/*
 * Checks CommonSDK.onStart. Starting MainActivity sends the market ID and package name to the push
 * server, saves the returned message (push.json without its line breaks) with three app models,
 * and saves solitaire in the installed list; OnRunDownloadService then stores start1.png and
 * start2.png in the app's files. Without a network, onStart shows a toast and saves no push
 * message.
 */
package com.bramerel.commsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.service.OnRunDownloadService;
import com.bramerel.commsdk.ui.CommonSDK;
import com.bramerel.pushserver.PushServer;
import com.welnovel.game.maya1.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** CommonSDK.onStart from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest extends SdkTestBase {

	@Test
	public void mainActivityStartFetchesPushSavesInstalledAndCachesPictures() throws Exception {
		install("com.example.promo.solitaire");
		// Setup runs MainActivity's start, which calls onStart.
		Robolectric.buildActivity(MainActivity.class).setup();
		final CommonPre pre = CommonPre.getInstance(app);
		// The installed list is awaited before the request and saved message are checked.
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return pre.getInstalledList().contains("com.example.promo.solitaire");
			}
		});
		// The exact JSON body the server last received.
		assertEquals("{\"MarketID\":\"GM\",\"AppName\":\"com.welnovel.game.maya1\"}", server.lastRequest);
		String file = new String(Files.readAllBytes(new File(PushServer.DATA, "push.json").toPath()), "UTF-8");
		// The saved message equals the served file with its line breaks removed.
		assertEquals(file.replace("\n", ""), pre.getPushMsg());
		assertEquals(3, pre.getPushModelList().size());

		// the image cache: the service the start asked for downloads the full-screen pictures
		runStartedService(OnRunDownloadService.class);
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return app.getFileStreamPath("start1.png").length() > 0 && app.getFileStreamPath("start2.png").length() > 0;
			}
		});
	}

	@Test
	public void withoutNetworkItToastsAndSavesNothing() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Called directly, without an activity.
		CommonSDK.getRuiyouSDK(app).onStart();
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
		// Pending main-thread work is run before checking that the push message stayed empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(CommonPre.getInstance(app).getPushMsg().isEmpty());
	}
}
