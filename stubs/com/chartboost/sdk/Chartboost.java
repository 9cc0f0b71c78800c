// Stand-in for the Chartboost ads SDK: one shared instance that an activity creates with its app id
// and signature and then tells of its start, stop and destroy. There is no ad network here, so no
// interstitial is ever cached: showInterstitial shows nothing and onBackPressed (which would close
// an open interstitial) returns false.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static Chartboost instance;
	private String appId;

	private Chartboost() {
	}

	public static synchronized Chartboost sharedChartboost() {
		if (instance == null) {
			instance = new Chartboost();
		}
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature) {
		this.appId = appId;
		Log.i(TAG, "created for " + appId + " in " + activity.getClass().getSimpleName());
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "session started for " + appId);
	}

	public void showInterstitial() {
		Log.i(TAG, "no interstitial cached for " + appId + ": nothing shown");
	}

	public boolean onBackPressed() {
		return false;
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "session stopped for " + appId);
	}

	public void onDestroy(Activity activity) {
	}
}
