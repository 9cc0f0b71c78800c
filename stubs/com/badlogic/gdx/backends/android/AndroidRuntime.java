// Stand-in for the core of the libGDX Android backend, shared by AndroidApplication (an activity) and
// the live wallpaper's AndroidApplicationLW: it sets the Gdx services (files from gdx-backend-headless,
// which resolve internal files from the classpath; silent mock audio; the no-op AndroidGL20;
// AndroidGraphics; AndroidInput; preferences in a folder under the app's files dir), calls the
// listener's create, then render once a frame (16 ms) on the main looper, and pause, resume and
// dispose as its host says. Nothing is drawn on screen.
package com.badlogic.gdx.backends.android;

import java.io.File;
import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class AndroidRuntime implements Application {
	static final long FRAME_MS = 16;

	final AndroidGraphics graphics = new AndroidGraphics();
	final AndroidInput input = new AndroidInput();
	final Files files = new HeadlessFiles();
	final Audio audio = new MockAudio();
	final AndroidGL20 gl = new AndroidGL20();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<String, Preferences> preferences = new HashMap<String, Preferences>();
	private Application app;
	private ApplicationListener listener;
	private File prefsDir;
	private boolean running, paused, disposed;
	private int logLevel = LOG_INFO;
	private ApplicationLogger logger;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			makeCurrent();
			graphics.frameStart();
			listener.render();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	/** Sets the Gdx services for app, creates the listener and returns the View whose touches reach Gdx.input. */
	public View initialize(Application app, Context context, ApplicationListener listener) {
		GdxNativesLoader.load();
		this.app = app;
		this.listener = listener;
		prefsDir = new File(context.getFilesDir(), "prefs");
		graphics.width = context.getResources().getDisplayMetrics().widthPixels;
		graphics.height = context.getResources().getDisplayMetrics().heightPixels;
		graphics.setGL20(gl);
		View view = new View(context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				makeCurrent();
				input.onTouch(event);
				return true;
			}

			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				resize(w, h);
			}
		};
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		makeCurrent();
		listener.create();
		return view;
	}

	/** Points Gdx at this runtime (the activity and the wallpaper may each have one). */
	void makeCurrent() {
		Gdx.app = app;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = files;
		Gdx.audio = audio;
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	public void resize(int width, int height) {
		if (width <= 0 || height <= 0 || disposed) return;
		graphics.width = width;
		graphics.height = height;
		makeCurrent();
		listener.resize(width, height);
	}

	/** Starts the frames; the listener gets resume only after a pause. */
	public void resume() {
		if (listener == null || running || disposed) return;
		makeCurrent();
		if (paused) {
			listener.resume();
			paused = false;
		}
		graphics.resetTime();
		running = true;
		handler.post(frame);
	}

	public void pause() {
		if (!running) return;
		running = false;
		handler.removeCallbacks(frame);
		makeCurrent();
		listener.pause();
		paused = true;
	}

	public void destroy() {
		if (listener == null || disposed) return;
		pause();
		makeCurrent();
		listener.dispose();
		disposed = true;
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return listener;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Files getFiles() {
		return files;
	}

	@Override
	public Net getNet() {
		return null;
	}

	@Override
	public void log(String tag, String message) {
		if (logLevel >= LOG_INFO) Log.i(tag, message);
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_INFO) Log.i(tag, message, exception);
	}

	@Override
	public void error(String tag, String message) {
		if (logLevel >= LOG_ERROR) Log.e(tag, message);
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR) Log.e(tag, message, exception);
	}

	@Override
	public void debug(String tag, String message) {
		if (logLevel >= LOG_DEBUG) Log.d(tag, message);
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception);
	}

	@Override
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public int getLogLevel() {
		return logLevel;
	}

	@Override
	public void setApplicationLogger(ApplicationLogger logger) {
		this.logger = logger;
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return logger;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap() {
		return android.os.Debug.getNativeHeapAllocatedSize();
	}

	/** One Preferences per name, kept in a file of that name in the app's files dir. */
	@Override
	public Preferences getPreferences(String name) {
		Preferences prefs = preferences.get(name);
		if (prefs == null) {
			prefsDir.mkdirs();
			prefs = new HeadlessPreferences(files.absolute(new File(prefsDir, name).getPath()));
			preferences.put(name, prefs);
		}
		return prefs;
	}

	@Override
	public Clipboard getClipboard() {
		return null;
	}

	/** Runs on the main looper, where render runs. */
	@Override
	public void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void exit() {
		destroy();
	}

	@Override
	public void addLifecycleListener(LifecycleListener listener) {
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
	}
}
