package com.my.game.zuma;

/**
 * The sounds of the board: each onActionN plays sound N. The frog's shots and swaps, and the
 * engine's hits and matches, are played through it.
 */
public interface BallPool extends MenuButtons {

	void onAction14();

	void onAction7();

	void onAction3();

	void onAction2();

	void onAction8();

	void onAction15();

	void onAction10();

	void onAction6();

	void onAction1();

	void onAction0();

	void onAction5();

	void onAction13();

	void onAction12();

	void onAction19();

	/**
	 * Starts the pool over for a new level.
	 */
	default void reset() {
	}

	/**
	 * The MenuButtons events map onto sounds 0 to 3, and onHit and onMatch onto 5 and 6; reset and
	 * onMiss do nothing unless overridden.
	 */
	default void onShot() {
		onAction0();
	}

	default void onSwap() {
		onAction1();
	}

	default void onFireShot() {
		onAction2();
	}

	default void onPropShot() {
		onAction3();
	}

	/** A fired ball joins the chain. */
	default void onHit() {
		onAction5();
	}

	/** Three or more balls vanish. */
	default void onMatch() {
		onAction6();
	}

	/** A shot that matched nothing. */
	default void onMiss() {
	}
}
