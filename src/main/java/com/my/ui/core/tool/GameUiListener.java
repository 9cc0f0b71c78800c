package com.my.ui.core.tool;

/**
 * The Android side of the game's platform calls: the banner shows on the menus, results and pause
 * and hides during play, every few results or pauses an interstitial shows, and share, more and the
 * shop's purchase go to sharing, the market and the coming-soon notice.
 */
public interface GameUiListener extends PlatformListener {
	void showAd();

	void hideAd();

	void showComingSoon();

	void share();

	void openMarket();

	void showInterstitial();

	/**
	 * Changing screens always shows the banner; only onGameShown hides it.
	 */
	default void onScreenChanged() {
		showAd();
	}

	default void onShare() {
		share();
	}

	default void onMore() {
		openMarket();
	}

	default void onShopBuy() {
		showComingSoon();
	}

	default void onResultShown() {
		showAd();
	}

	/**
	 * This interface keeps no counts. The ...Reached calls only show the interstitial.
	 */
	default void onResultLimitReached() {
		showInterstitial();
	}

	/**
	 * The only default that hides the banner.
	 */
	default void onGameShown() {
		hideAd();
	}

	default void onPauseShown() {
		showAd();
	}

	default void onPauseCountReached() {
		showInterstitial();
	}
}
