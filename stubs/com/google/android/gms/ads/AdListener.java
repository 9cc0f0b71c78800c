// Stand-in for the ads SDK's listener (its older form, with onAdFailedToLoad(int)): the ad views of
// this stand-in report every load result to it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
