// Stand-in for the ads SDK's network side: there is no ad network here, so every load fails; the
// ad hands its failure report (to its AdListener) here, and it runs on the main looper after the
// load call returns, as a real answer would arrive.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class AdLoader {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private AdLoader() {
	}

	static void load(String adUnitId, Runnable reportFailure) {
		Log.i("Ads", "no ad network: request for " + adUnitId + " fails");
		handler.post(reportFailure);
	}
}
