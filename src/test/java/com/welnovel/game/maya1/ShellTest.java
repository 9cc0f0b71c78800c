/*
 * Runs the full MainActivity shell with the game and checks what reaches Android: ads, Chartboost
 * and analytics at launch, the platform calls the game makes, Back handling with the exit popup,
 * and the home-screen widget. Each test starts from cleared singletons and a saved push message,
 * then moves time forward with frames and until from TestSteps, because most effects are posted to
 * the main looper. Results are read from what Robolectric's shadows record: log lines, toasts and
 * started intents.
 */
package com.welnovel.game.maya1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.ui.CommonListActivity;
import com.bramerel.commsdk.ui.CommonSDK;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.AbInit;
import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.screen.GameScreen;
import com.my.game.zuma.screen.HelpScreen;
import com.my.game.zuma.screen.MainMenuScreen;
import com.my.ui.core.tool.PlatformListener;
import com.umeng.a.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Android shell, run from MainActivity's (or the widget's) start. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends TestSteps {
	/**
	 * One wallpaper entry in the JSON push format; its market link is what top_l_img opens in
	 * backAndTheExitPopup.
	 */
	private static final String PUSH = "{\"wallpaperModelList\":[{\"wallpaperPackageName\":\"com.example.a\","
			+ "\"wallpaperName\":\"A\",\"wallpaperDownloadURL\":\"market://details?id=com.example.a\"}]}";
	@Before
	public void fresh() throws ReflectiveOperationException {
		// CommonPre and CommonSDK keep static instances; clearing them keeps an earlier test's
		// Context and state out of this one.
		clear(CommonPre.class, "instance");
		clear(CommonSDK.class, "ruiyouSDK");
		// Reset to true before each start because the launch test expects the launch itself to
		// turn it off.
		AbInit.interstitialEnabled = true;
		CommonPre.getInstance(RuntimeEnvironment.getApplication()).savePushMsg(PUSH);
		startGame();
	}

	// banner in adLay, hidden by its failed load; interstitial, Chartboost and analytics start
	@Test
	public void launchStartsAdsChartboostAndAnalytics() {
		RelativeLayout adLay = activity.findViewById(R.id.adLay);
		AdView banner = (AdView) adLay.getChildAt(0);
		// The failed load that hides the banner is reported through the looper, so a frame runs
		// before visibility is read.
		frames(16);
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(AbInit.interstitialEnabled);
		// Ad unit ids are looked up through a_2.a by resource name, so the expected log text is
		// built the same way.
		assertTrue(logged("Ads", "request for " + a_2.a(activity, "admob_newid") + " fails"));
		assertTrue(logged("Ads", "request for " + a_2.a(activity, "admob_newchar") + " fails"));
		assertTrue(logged("Chartboost", "session started for YOUR_CHARTBOOST_APP_ID"));
		// The last toast after launch reports the failed service connection.
		assertEquals("Can not connected service", ShadowToast.getTextOfLatestToast());
	}

	// every platform call of the game reaches the MainActivity member that does its work
	@Test
	public void platformCallsReachMainActivity() {
		PlatformListener platform = ZumaGame.platformListener;
		// ZumaGame.platformListener is static and is the activity itself, so calls on it below are
		// direct MainActivity calls.
		assertSame(activity, platform);
		// Each onEvent is followed by frames(16) so the work it posts to the main looper runs
		// before the intent or toast is read.
		game.onEvent("show_share");
		frames(16);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Marble-The Temple Of MAYAN", share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		game.onEvent("show_more");
		frames(16);
		assertEquals("market://search?q=pub:Example+Publisher", shadowOf(activity).getNextStartedActivity().getDataString());
		game.onEvent("show_shop_buy");
		frames(16);
		assertEquals("Open soon.", ShadowToast.getTextOfLatestToast());

		AdView banner = (AdView) ((RelativeLayout) activity.findViewById(R.id.adLay)).getChildAt(0);
		// The banner shows with the result and pause overlays and hides during play.
		platform.onResultShown();
		frames(16);
		assertEquals(View.VISIBLE, banner.getVisibility());
		platform.onGameShown();
		frames(16);
		assertEquals(View.GONE, banner.getVisibility());
		platform.onPauseShown();
		frames(16);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Counts Chartboost log lines first; the two limit callbacks are expected to add exactly
		// one line each, giving shown + 2.
		int shown = ShadowLog.getLogsForTag("Chartboost").size();
		platform.onResultLimitReached();
		platform.onPauseCountReached();
		frames(16);
		assertEquals(shown + 2, ShadowLog.getLogsForTag("Chartboost").size());
	}

	// Back pauses play, goes back on other screens, and at the menu opens the exit popup
	@Test
	public void backAndTheExitPopup() {
		// Loops frames, up to 60 s of real time, until the menu shows and an input processor is
		// attached.
		until(() -> Gdx.input.getInputProcessor() != null && game.isMenuShowing());
		game.onEvent("show_help");
		assertTrue(game.getScreen() instanceof HelpScreen);
		back();
		assertTrue(game.getScreen() instanceof MainMenuScreen);

		back();
		// Fetched once and reused after each Back, so each later Back is expected to reopen this
		// same window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		back(); // already open: the game's Back does nothing at the menu and the popup stays
		assertTrue(popup.isShowing());
		assertFalse(activity.isFinishing());
		click(popup, R.id.cancel);
		assertFalse(popup.isShowing());

		back();
		// top_l_img opens the saved push entry's market link, whose id starts with the
		// com.example. prefix.
		click(popup, R.id.top_l_img);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));
		// more starts CommonListActivity and also closes the popup.
		click(popup, R.id.more);
		assertEquals(CommonListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(popup.isShowing());

		back();
		click(popup, R.id.yes);
		assertTrue(activity.isFinishing());
	}

	// Back during play pauses the game
	@Test
	public void backDuringPlayPauses() {
		until(() -> Gdx.input.getInputProcessor() != null && game.isMenuShowing());
		// Story stage 1 is started directly rather than through menu taps.
		game.onStageEvent("story", 1);
		until(() -> game.getScreen() instanceof GameScreen);
		GameScreen play = (GameScreen) game.getScreen();
		View banner = ((RelativeLayout) activity.findViewById(R.id.adLay)).getChildAt(0);
		frames(16);
		assertEquals(View.GONE, banner.getVisibility());
		// Kept to see the pause overlay take over input as a change of reference.
		Object input = Gdx.input.getInputProcessor();
		back();
		// the pause overlay takes the input and shows the banner
		assertSame(play, game.getScreen());
		assertFalse(input == Gdx.input.getInputProcessor());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	// each widget gets layout_widget, whose icon launches the app
	@Test
	public void widgetIconLaunchesTheApp() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
		// Two widget instances share layout_widget; each icon click is expected to start one
		// MainActivity intent, read off right away.
		for (int id : widgets.createWidgets(Widget.class, R.layout.layout_widget, 2)) {
			widgets.getViewFor(id).findViewById(R.id.app_icon).performClick();
			Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		}
		// Nothing is left in the queue, so no click started more than one activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Matches by substring, so the logged message may carry text around the expected part.
	 */
	private boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) return true;
		}
		return false;
	}

	/**
	 * Clicks the popup view by id, then runs a frame so posted work completes before the next
	 * check.
	 */
	private void click(PopupWindow popup, int id) {
		popup.getContentView().findViewById(id).performClick();
		frames(16);
	}

	private void back() {
		// Sends the key through onKeyDown rather than onBackPressed, so the activity's own key
		// handling is what runs; a frame follows for posted results.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(16);
	}
}
