package com.my.ui.core.tool;

/**
 * Calls the game makes to the platform that hosts it (ZumaGame.platformListener); GameUiListener
 * says what each one does on Android.
 */
public interface PlatformListener {
	/**
	 * Called from the game side; each implementation decides what happens on its host.
	 */
	void onScreenChanged();

	void onShare();

	void onMore();

	void onShopBuy();

	void onResultShown();

	void onResultLimitReached();

	void onGameShown();

	void onPauseShown();

	void onPauseCountReached();
}
