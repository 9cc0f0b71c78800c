/*
 * Starts MainActivity under Robolectric and checks that ZumaGame is the libGDX listener, the
 * global input is the game's own, the game's view is the only child of gameviewLay, a screen is
 * set and at least one frame has rendered.
 */
package com.welnovel.game.maya1;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.my.game.zuma.ZumaGame;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: MainActivity hosts the game's view, and the game is created and rendered. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
	@Test
	public void startsTheGameInItsView() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advances the main looper 100 ms so work posted during setup, such as the first rendered
		// frame, runs before the checks.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

		RelativeLayout lay = activity.findViewById(R.id.gameviewLay);
		assertTrue(Gdx.app.getApplicationListener() instanceof ZumaGame);
		assertSame(Gdx.input, Gdx.app.getInput());
		assertTrue(lay.getChildCount() == 1);
		assertTrue(((ZumaGame) Gdx.app.getApplicationListener()).getScreen() != null);
		assertTrue(Gdx.graphics.getFrameId() > 0);
	}
}
