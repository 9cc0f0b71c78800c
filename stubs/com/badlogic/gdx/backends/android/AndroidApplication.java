// Stand-in for the libGDX Android backend's activity: initializeForView sets the Gdx services and
// returns a View whose touches reach Gdx.input's InputProcessor; the listener is created then,
// rendered once a frame on the main looper while the activity is resumed, paused and resumed with
// the activity and disposed when it is destroyed (see AndroidRuntime). Nothing is drawn on screen.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

public class AndroidApplication extends Activity {
	private final AndroidRuntime runtime = new AndroidRuntime();

	/** The boolean asked for GLES 2.0 in the real backend; this GL stand-in serves either way. */
	public View initializeForView(ApplicationListener listener, boolean useGL20) {
		return runtime.initialize(runtime, this, listener);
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
}
