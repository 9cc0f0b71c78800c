/*
 * Screens report event keys, chosen mode and level, and back presses here.
 */
package com.my.game.zuma.screen;

/**
 * 从本接口可以了解到主要的界面跳转关系
 */
public interface ScreenNavigator {
	void onEvent(String eventKey);

	void onStageEvent(String mode, int level);

	void onStageLoad(String mode, int level);

	void onBackPressed();
}
