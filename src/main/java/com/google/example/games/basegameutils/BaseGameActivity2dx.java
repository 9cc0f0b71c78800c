package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Same sign-in hooks as BaseGameActivity, for a game that is not libGDX: a plain Activity.
 */
public abstract class BaseGameActivity2dx extends Activity {

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	@Override
	protected void onStart() {
		super.onStart();
		// As in BaseGameActivity, one hook fires on every onStart, depending only on the services
		// check.
		if (GooglePlayServicesUtil.getServicesStatus(this) == GooglePlayServicesUtil.SUCCESS) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}
}
