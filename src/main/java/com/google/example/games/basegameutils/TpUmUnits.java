package com.google.example.games.basegameutils;

import android.content.Context;

import com.umeng.a.a_2;

public class TpUmUnits {

	static int sdkSetupFlag = 0, sdkInitFlag = 0;

	// sets up the Umeng SDK for the given context
	public static void initAnalytics(final Context context) {
		// Runs three setup calls in a fixed order before the context-bound call.
		a_2.a(false);
		a_2.a();
		a_2.c(context);
	}

}
