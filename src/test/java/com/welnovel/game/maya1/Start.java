package com.welnovel.game.maya1;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.bramerel.pushserver.PushServer;
import com.my.game.zuma.ZumaGame;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: the push-server stand-in on 127.0.0.1, then MainActivity under
 * Robolectric (the host here), whose game runs a few seconds of frames; prints what it shows.
 */
public class Start {
	public static void main(String[] args) throws Exception {
		// Started before the run so the app can reach it; runClasses reports failures in its
		// Result instead of throwing, so stop is reached after a failing run too.
		PushServer server = PushServer.start(new File(PushServer.DATA), PushServer.PORT);
		Result result = JUnitCore.runClasses(Run.class);
		server.stop();
		if (!result.wasSuccessful()) {
			System.out.println(result.getFailures());
		}
		// Exit status is 0 only when the run passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			System.out.println("MainActivity running: " + activity.getPackageName());
			print((View) activity.findViewById(R.id.mainLay), "  ");
			ZumaGame game = (ZumaGame) Gdx.app.getApplicationListener();
			// libGDX loads assets on a thread of its own, so each 16 ms frame also waits a little
			// real time; stops 3 s after the main menu shows, or after 30 s.
			String shown = null;
			// 190 frames of 16 ms is about 3 s of game time; menuFrame stays -1 until the menu
			// shows, and 30 s of wall time caps the loop.
			for (long menuFrame = -1, end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
					&& (menuFrame < 0 || Gdx.graphics.getFrameId() < menuFrame + 190);) {
				ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					// An interrupt ends the run here, before the menu assertion.
					return;
				}
				String screen = game.getScreen().getClass().getSimpleName();
				// Prints only when the screen changes, so each screen appears once per switch.
				if (!screen.equals(shown)) {
					System.out.println("frame " + Gdx.graphics.getFrameId() + ": the game shows " + screen);
					shown = screen;
				}
				if (menuFrame < 0 && game.isMenuShowing()) {
					menuFrame = Gdx.graphics.getFrameId();
				}
			}
			System.out.println("main menu showing: " + game.isMenuShowing());
			org.junit.Assert.assertTrue("the main menu did not show", game.isMenuShowing());
		}

		/**
		 * Dumps the view tree depth first, marking views that are not visible.
		 */
		private static void print(View view, String indent) {
			System.out.println(indent + view.getClass().getName()
					+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
