package com.google.example.games.basegameutils;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class CbInit {

	// starts the shared Chartboost for the activity; the app's own id and signature go here
	public static Chartboost startChartboost(Activity activity) {
		// The shared instance is set up for the activity passed, and that same shared instance is
		// returned.
		Chartboost chartboost = Chartboost.sharedChartboost();
		chartboost.onCreate(activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		return chartboost;
	}

}
