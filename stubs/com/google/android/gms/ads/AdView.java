// Stand-in for the ads SDK's banner view: a plain View of the ad size. Its loadAd reports the load
// result (with no ad network here, a failure) to its AdListener; a destroyed view reports nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdListener adListener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		setMinimumWidth((int) (adSize.width * getResources().getDisplayMetrics().density));
		setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		AdLoader.load(adUnitId, new Runnable() {
			@Override
			public void run() {
				// Always reports a network error, unlike the SDK, which requests an ad.
				if (!destroyed && adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
