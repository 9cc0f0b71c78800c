package com.my.game.zuma.score;

/**
 * The level's totals shown on the pass screen: score, coins, the longest combo and chain, and
 * the number of gap shots.
 */
public final class ScoreStats {

	/**
	 * These static totals persist across screens until reset() is called.
	 */
	private static int score, coins, combo, chain, gap;

	public static void reset() {
		score = coins = combo = chain = gap = 0;
	}

	public static void addScore(int points) {
		score += points;
	}

	public static void addCoins(int count) {
		coins += count;
	}

	public static void addGap() {
		gap++;
	}

	/** Keeps the longest combo seen. */
	public static void setCombo(int count) {
		// A count lower than the best one so far is ignored.
		combo = Math.max(combo, count);
	}

	/** Keeps the longest chain seen. */
	public static void setChain(int count) {
		// Same rule as setCombo: only a longer chain replaces the stored one.
		chain = Math.max(chain, count);
	}

	public static int getScore() {
		return score;
	}

	public static int getCoins() {
		return coins;
	}

	public static int getCombo() {
		return combo;
	}

	public static int getChain() {
		return chain;
	}

	public static int getGap() {
		return gap;
	}
}
