package com.my.game.zuma.engine;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.frog.Frog;
import com.my.game.zuma.screen.GameScreen;
import com.my.game.zuma.screen.MainMenuScreen;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.Widget;
import com.welnovel.game.maya1.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Game play from MainActivity's start: a level opened as the level grid opens it
 * (onStageEvent), frames on the main looper, touches in screen pixels.
 */
public abstract class PlayTestBase {
	ActivityController<MainActivity> app;
	MainActivity activity;
	ZumaGame game;
	GameScreen play;
	EngineManager engines;
	RollEngine engine;
	Frog frog;
	ArrayList<Ball> chain;

	@Before
	public void start() throws ReflectiveOperationException {
		for (Class<?> c : new Class<?>[] { SaveData.class, com.my.ui.core.tool.CameraManager.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		app = Robolectric.buildActivity(MainActivity.class).setup();
		activity = app.get();
		game = (ZumaGame) Gdx.app.getApplicationListener();
		until(() -> game.getScreen() instanceof MainMenuScreen);
	}

	void open(int level) {
		game.onStageEvent("story", level);
		until(() -> game.getScreen() instanceof GameScreen && Gdx.input.getInputProcessor() != null);
		play = (GameScreen) game.getScreen();
		engines = (EngineManager) get(play, "engines");
		engine = engines.getEngines().get(0);
		frog = (Frog) get(play, "frog");
		chain = (ArrayList<Ball>) get(engine, "balls");
	}

	Ball front() {
		return chain.get(chain.size() - 1);
	}

	ArrayList<Ball> loaded() {
		return (ArrayList<Ball>) get(frog, "balls");
	}

	/** Colours the chain from its front: the given ones, then 0 and 3 by turns; no props. */
	void colours(int... front) {
		for (int i = 0; i < chain.size(); i++) {
			chain.get(chain.size() - 1 - i).setType(i < front.length ? front[i] : i % 2 * 3);
			chain.get(chain.size() - 1 - i).setEffect(Ball.EFFECT_NONE, 0);
		}
	}

	void tap(Widget widget) {
		Rectangle r = widget.getBounds();
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	void tap(float x, float y) {
		press(x, y);
		int[] p = screen(x, y);
		Gdx.input.getInputProcessor().touchUp(p[0], p[1], 0, 0);
		frames(16);
	}

	void press(float x, float y) {
		int[] p = screen(x, y);
		Gdx.input.getInputProcessor().touchDown(p[0], p[1], 0, 0);
	}

	static int[] screen(float x, float y) {
		OrthographicCamera screen = new OrthographicCamera(800, 480);
		screen.position.set(400, 240, 0);
		screen.update();
		Vector3 p = screen.project(new Vector3(x, y, 0));
		return new int[] { Math.round(p.x), Gdx.graphics.getHeight() - 1 - Math.round(p.y) };
	}

	/** Frames of 16 ms. */
	static void frames(int ms) {
		for (int i = 0; i < ms; i += 16) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	/** Assets load on a thread of their own: real time passes too. */
	static void until(BooleanSupplier done) {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			frames(16);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	static Object get(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
