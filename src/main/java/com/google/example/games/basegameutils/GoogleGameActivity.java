/*
 * Extends BaseGameActivity with a game score that is reachable through a protected getter and
 * setter, and shows a toast when sign-in fails. The leaderboard, achievement, score-submit,
 * achievement-unlock and sign-in-success methods have empty bodies.
 */
package com.google.example.games.basegameutils;

import android.widget.Toast;

public class GoogleGameActivity extends BaseGameActivity {
	private final int OPEN_ACHIEV = 3,
			OPEN_LEADERBOARDS = 2;
	private int OperationNum = 0;
	private final int SUBMIE_SCORE = 1;
	private long gameScore = 0;

	protected void startLB() {

	}

	protected void showAchievments() {
	}

	protected void submitScore(long i) {
	}

	protected long getGameScore() {
		return gameScore;
	}

	protected void setGameScore(long score) {
		gameScore = score;
	}

	private void setOperaTionNum(int t) {
		OperationNum = t;
	}

	public void unlockAchievementGPGS(String achievementId) {

	}

	@Override
	public void onSignInFailed() {
		Toast.makeText(this, "Can not connected service", 1000).show();
	}

	@Override
	public void onSignInSucceeded() {

	}

}
