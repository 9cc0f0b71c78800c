// Stand-in for the ads SDK's full-screen ad (its older form). Its loadAd reports the load result
// (with no ad network here, a failure) to its AdListener; show() with no ad loaded shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		AdLoader.load(adUnitId, new Runnable() {
			@Override
			public void run() {
				// Always reports a network error, unlike the SDK, which requests an ad.
				if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void show() {
		Log.i("Ads", "no interstitial loaded for " + adUnitId);
	}
}
