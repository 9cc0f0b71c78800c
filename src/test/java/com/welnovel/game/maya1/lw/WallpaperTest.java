/*
 * Starts the live wallpaper service, creates its engine and checks the libGDX side: the
 * WallpaperListener's title starts centred across an 800-wide screen, frames advance only while
 * the engine is visible, and a touch moves the title so its centre lands on the touched world
 * point.
 */
package com.welnovel.game.maya1.lw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The live wallpaper, from its service's start. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	// the engine runs a WallpaperListener on the backend; frames follow visibility, touches reach it
	@Test
	public void engineRunsTheListener() {
		WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
		engine.onCreate(null);
		WallpaperListener listener = (WallpaperListener) Gdx.app.getApplicationListener();
		// With title width w the left x is (800 - w) / 2; a 200-wide title, for example, starts at
		// 300.
		assertEquals((800 - listener.title.getWidth()) / 2, listener.title.getCurrentX(), 0.01f);

		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper(160, TimeUnit.MILLISECONDS);
		long frames = Gdx.graphics.getFrameId();
		// 160 ms of looper time at about 16 ms a frame allows roughly ten frames; nine is the
		// least the test accepts.
		assertTrue(frames >= 9);
		engine.onVisibilityChanged(false);
		ShadowLooper.idleMainLooper(160, TimeUnit.MILLISECONDS);
		// Hidden, the engine renders nothing more, so the frame id is unchanged.
		assertEquals(frames, Gdx.graphics.getFrameId());

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		Vector3 at = new Vector3(100, 50, 0);
		// An 800x480 camera centred at (400, 240) turns the touch into world units; unproject
		// flips y, so on a 480-high screen (100, 50) becomes (100, 430).
		OrthographicCamera splashView = new OrthographicCamera(800, 480);
		splashView.position.set(400, 240, 0);
		splashView.update();
		splashView.unproject(at);
		// The title's centre, not its corner, is expected at the touched point.
		assertEquals(at.x, listener.title.getCurrentX() + listener.title.getWidth() / 2, 0.01f);
		assertEquals(at.y, listener.title.getCurrentY() + listener.title.getHeight() / 2, 0.01f);
		engine.onDestroy();
	}
}
