// Stand-in for the live-wallpaper library's libGDX application: the backend stand-in's runtime
// (Gdx services, create, a frame each 16 ms on the main looper, pause/resume/dispose) driven by a
// wallpaper engine instead of an activity. Nothing is drawn on screen.
package com.badlogic.gdx.backends.android.livewallpaper;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidRuntime;

public class AndroidApplicationLW extends AndroidRuntime {
	private final Context context;

	public AndroidApplicationLW(Context context) {
		this.context = context;
	}

	/** Starts the app with its listener: sets the Gdx services and creates the listener. */
	public void a(ApplicationListener listener) {
		initialize(this, context, listener);
	}
}
