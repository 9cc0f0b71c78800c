/*
 * Builds Google Mobile Ads units for an Android activity. showBannerAd places a banner in the
 * top-right corner of a RelativeLayout inside the given view and shows or hides it depending on
 * whether an ad loads. loadInterstitialAd requests a full-screen ad and shows it as soon as it
 * loads. Both read their unit id through a_2.a and fall back to a fixed id when the result is
 * empty. A failed interstitial load clears the shared interstitialEnabled flag.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.commsdk.ui.R;
import com.umeng.a.a_2;

public class AbInit {

	/**
	 * Starts true and is set false by a failed interstitial load; nothing in this class sets it
	 * back to true.
	 */
	public static boolean interstitialEnabled = true;

	public static AdView showBannerAd(final Activity activity, View openingView) {
		RelativeLayout.LayoutParams lp;
		// openingView must contain a RelativeLayout with id adLay, because the cast throws for any
		// other view type.
		RelativeLayout adLay = (RelativeLayout) openingView.findViewById(R.id.adLay);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// fall back to the default unit id when none is configured
		String adUnitId = a_2.a(activity, "admob_newid");
		if (adUnitId.equals(""))
			adUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";

		a_2.a(activity, "showadmob");

		// create adunit
		final AdView adView = new AdView(activity);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE); // if no ads
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
		adLay.addView(adView, lp);
		return adView;
	}

	public static InterstitialAd loadInterstitialAd(final Activity activity) {
		// fall back to the default unit id when none is configured
		String aid = a_2.a(activity, "admob_newchar");
		// TextUtils.isEmpty treats a null result the same as an empty one.
		if (TextUtils.isEmpty(aid))
			aid = ("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

		a_2.a(activity, "showadmobchaping");

		// create adunit
		final InterstitialAd interstitialAd = new InterstitialAd(activity);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.setAdUnitId(aid);
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitialEnabled = false;
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Shows the interstitial as soon as it finishes loading, with no further call
				// needed from the caller.
				interstitialAd.show();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		return interstitialAd;
	}

}
