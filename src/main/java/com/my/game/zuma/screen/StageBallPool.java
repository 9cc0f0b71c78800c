package com.my.game.zuma.screen;

/**
 * The game screen's sounds, as ButtonActions plays them; matches in a row rise through sounds 6,
 * 7 and 8, and a shot that matches nothing or a new level starts them at 6 again.
 */
public final class StageBallPool extends ButtonActions {

	private int matchStep = 0;

	@Override
	public void reset() {
		matchStep = 0;
	}

	@Override
	public void onMatch() {
		// The third and every later match in a row play sound 8. matchStep keeps counting past 2
		// without changing the sound.
		if (matchStep == 0) {
			onAction6();
		} else if (matchStep == 1) {
			onAction7();
		} else {
			onAction8();
		}
		matchStep++;
	}

	@Override
	public void onMiss() {
		matchStep = 0;
	}
}
