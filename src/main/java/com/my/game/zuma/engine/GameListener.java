package com.my.game.zuma.engine;

/**
 * What the pause, game-over and pass overlays ask of the game.
 */
public interface GameListener {

	void resumeGame();

	/** Plays the level again. */
	void restartLevel();

	void exitToMenu();

	void nextLevel();
}
