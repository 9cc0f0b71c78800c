package com.welnovel.game.maya1;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.my.game.zuma.ZumaGame;
import com.my.ui.core.tool.CameraManager;
import com.my.ui.core.tool.SaveData;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Base of the Robolectric tests: fresh singletons, and waiting while the main looper runs. */
public abstract class TestSteps {
	protected ActivityController<MainActivity> app;
	protected MainActivity activity;
	protected ZumaGame game;

	/** Starts MainActivity with fresh save data and camera (both static); the game is then created. */
	protected void startGame() throws ReflectiveOperationException {
		// Cleared before the activity is built, so the new activity creates fresh instances.
		clear(SaveData.class, "instance");
		clear(CameraManager.class, "instance");
		app = Robolectric.buildActivity(MainActivity.class).setup();
		activity = app.get();
		game = (ZumaGame) Gdx.app.getApplicationListener();
	}

	/** Drops what a class keeps in a static field (a singleton holds the Context of an earlier test). */
	protected static void clear(Class<?> owner, String field) throws ReflectiveOperationException {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		// The null receiver works only for static fields; an instance field would throw a
		// NullPointerException.
		f.set(null, null);
	}

	/**
	 * Runs the main looper 16 ms a step until done; background threads (asset loading, the push
	 * server) get real time meanwhile, and what they post runs.
	 */
	protected static void until(BooleanSupplier done) {
		// A 60 s wall-clock cap; past it the test fails with "timed out".
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			frames(16);
			// Parks 1 ms of real time so background threads make progress between frames.
			LockSupport.parkNanos(1000000);
		}
	}

	/** Frames of 16 ms on the main looper. */
	protected static void frames(int ms) {
		// Rounds up to whole 16 ms steps: 16 gives one step, 20 gives two, 0 gives none.
		for (int i = 0; i < ms; i += 16) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	/** A private field of the program's own objects. */
	protected static Object get(Object owner, String name) {
		try {
			// Only fields declared on the runtime class itself are found; a missing one fails the
			// test with an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
