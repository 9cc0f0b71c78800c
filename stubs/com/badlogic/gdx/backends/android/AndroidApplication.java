// Stand-in for the libGDX Android backend's activity: initializeForView sets the Gdx services and
// returns a View whose touches reach Gdx.input's InputProcessor; the listener is created then,
// rendered once a frame on the main looper while the activity is resumed, paused and resumed with
// the activity and disposed when it is destroyed (see AndroidRuntime). Nothing is drawn on screen.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Clipboard;

public class AndroidApplication extends Activity implements Application {
	private final AndroidRuntime runtime = new AndroidRuntime();

	/** The boolean asked for GLES 2.0 in the real backend; this GL stand-in serves either way. */
	public View initializeForView(ApplicationListener listener, boolean useGL20) {
		return runtime.initialize(this, this, listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		runtime.resume();
	}

	@Override
	protected void onPause() {
		runtime.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		runtime.destroy();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		runtime.input.onKey(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return runtime.getApplicationListener();
	}

	@Override
	public Graphics getGraphics() {
		return runtime.getGraphics();
	}

	@Override
	public Audio getAudio() {
		return runtime.getAudio();
	}

	@Override
	public Input getInput() {
		return runtime.getInput();
	}

	@Override
	public Files getFiles() {
		return runtime.getFiles();
	}

	@Override
	public Net getNet() {
		return runtime.getNet();
	}

	@Override
	public void log(String tag, String message) {
		runtime.log(tag, message);
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		runtime.log(tag, message, exception);
	}

	@Override
	public void error(String tag, String message) {
		runtime.error(tag, message);
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		runtime.error(tag, message, exception);
	}

	@Override
	public void debug(String tag, String message) {
		runtime.debug(tag, message);
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
		runtime.debug(tag, message, exception);
	}

	@Override
	public void setLogLevel(int logLevel) {
		runtime.setLogLevel(logLevel);
	}

	@Override
	public int getLogLevel() {
		return runtime.getLogLevel();
	}

	@Override
	public void setApplicationLogger(ApplicationLogger logger) {
		runtime.setApplicationLogger(logger);
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return runtime.getApplicationLogger();
	}

	@Override
	public ApplicationType getType() {
		return runtime.getType();
	}

	@Override
	public int getVersion() {
		return runtime.getVersion();
	}

	@Override
	public long getJavaHeap() {
		return runtime.getJavaHeap();
	}

	@Override
	public long getNativeHeap() {
		return runtime.getNativeHeap();
	}

	@Override
	public Preferences getPreferences(String name) {
		return runtime.getPreferences(name);
	}

	@Override
	public Clipboard getClipboard() {
		return runtime.getClipboard();
	}

	@Override
	public void postRunnable(Runnable runnable) {
		runtime.postRunnable(runnable);
	}

	/** Leaves the app: the activity finishes, and its destroy disposes the listener. */
	@Override
	public void exit() {
		finish();
	}

	@Override
	public void addLifecycleListener(LifecycleListener listener) {
		runtime.addLifecycleListener(listener);
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
		runtime.removeLifecycleListener(listener);
	}
}
