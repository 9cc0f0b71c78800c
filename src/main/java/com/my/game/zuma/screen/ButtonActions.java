/*
 * Implements the BallPool callbacks purely as sound cues: each onActionN method plays sound N
 * through the static ZumaGame.soundManager and keeps no state of its own, so every instance
 * behaves the same.
 */
package com.my.game.zuma.screen;

import com.my.game.zuma.ZumaGame;
import com.my.game.zuma.BallPool;

public class ButtonActions implements BallPool {

	@Override
	public void onAction14() {
		// The sound index always equals the number in the method name, so a new callback should
		// pass its own number.
		ZumaGame.soundManager.playSound(14);
	}

	@Override
	public void onAction7() {
		ZumaGame.soundManager.playSound(7);
	}

	@Override
	public void onAction3() {
		ZumaGame.soundManager.playSound(3);
	}

	@Override
	public void onAction2() {
		ZumaGame.soundManager.playSound(2);
	}

	@Override
	public void onAction8() {
		ZumaGame.soundManager.playSound(8);
	}

	@Override
	public void onAction15() {
		ZumaGame.soundManager.playSound(15);
	}

	@Override
	public void onAction10() {
		ZumaGame.soundManager.playSound(10);
	}

	@Override
	public void onAction6() {
		ZumaGame.soundManager.playSound(6);
	}

	@Override
	public void onAction1() {
		ZumaGame.soundManager.playSound(1);
	}

	@Override
	public void onAction0() {
		ZumaGame.soundManager.playSound(0);
	}

	@Override
	public void onAction5() {
		ZumaGame.soundManager.playSound(5);
	}

	@Override
	public void onAction13() {
		ZumaGame.soundManager.playSound(13);
	}

	@Override
	public void onAction12() {
		ZumaGame.soundManager.playSound(12);
	}

	@Override
	public void onAction19() {
		ZumaGame.soundManager.playSound(19);
	}

}
