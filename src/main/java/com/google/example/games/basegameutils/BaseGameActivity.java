package com.google.example.games.basegameutils;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * libGDX activity base with the game-services sign-in hooks. Sign-in is tried each time the
 * activity starts and needs Google Play services: where they are missing it fails.
 */
public abstract class BaseGameActivity extends AndroidApplication {

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so a subclass gets one of the two hooks each time the activity
		// returns to the front, based only on this services check.
		if (GooglePlayServicesUtil.getServicesStatus(this) == GooglePlayServicesUtil.SUCCESS) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}
}
