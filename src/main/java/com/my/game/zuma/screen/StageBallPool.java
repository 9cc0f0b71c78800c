package com.my.game.zuma.screen;

import com.my.game.zuma.BallPool;

/**
 * The game screen's sounds: ButtonActions plays them; matches in a row rise through sounds 6, 7
 * and 8, and a shot that matches nothing or a new level starts them at 6 again.
 */
public final class StageBallPool implements BallPool {

	private ButtonActions actions = new ButtonActions();
	private int matchStep = 0;

	@Override
	public void reset() {
		matchStep = 0;
	}

	@Override
	public void onMatch() {
		if (matchStep == 0) {
			actions.onAction6();
		} else if (matchStep == 1) {
			actions.onAction7();
		} else {
			actions.onAction8();
		}
		matchStep++;
	}

	@Override
	public void onMiss() {
		matchStep = 0;
	}

	@Override
	public void onAction14() {
		actions.onAction14();
	}

	@Override
	public void onAction7() {
		actions.onAction7();
	}

	@Override
	public void onAction3() {
		actions.onAction3();
	}

	@Override
	public void onAction2() {
		actions.onAction2();
	}

	@Override
	public void onAction8() {
		actions.onAction8();
	}

	@Override
	public void onAction15() {
		actions.onAction15();
	}

	@Override
	public void onAction10() {
		actions.onAction10();
	}

	@Override
	public void onAction6() {
		actions.onAction6();
	}

	@Override
	public void onAction1() {
		actions.onAction1();
	}

	@Override
	public void onAction0() {
		actions.onAction0();
	}

	@Override
	public void onAction5() {
		actions.onAction5();
	}

	@Override
	public void onAction13() {
		actions.onAction13();
	}

	@Override
	public void onAction12() {
		actions.onAction12();
	}

	@Override
	public void onAction19() {
		actions.onAction19();
	}
}
