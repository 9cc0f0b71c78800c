package com.my.game.zuma;

/**
 * What the frog reports: a swap and the three kinds of shot.
 */
public interface MenuButtons {

	/**
	 * BallPool gives each of these a default that plays a sound.
	 */
	void onSwap();

	void onFireShot();

	void onPropShot();

	void onShot();
}
