package com.my.game.zuma.shop;

/**
 * The bought level (0 to 5) of each of the shop's twelve upgrades, filled from the saved "shop"
 * array at start and after each purchase. Each level makes its upgrade 10% stronger.
 */
public final class ShopProgress {

	public static final int ALL_PROPS = 0, PROPS_LIFE = 1, DECELERATION = 2, PAUSE = 3, BACK = 4,
			COLOR_BALL = 5, ARROW = 6, LIGHTNING = 7, BOMB_BALL = 8, BALL_LIGHTNING = 9, AIM = 10,
			GOLD = 11;

	/**
	 * Indexed by the constants above, one slot per upgrade.
	 */
	private static int[] levels = new int[12];

	/** A stored value below zero counts as level 0. */
	public static void load(int[] saved) {
		// Extra saved entries are ignored. Slots the array does not reach keep their previous
		// level rather than going back to 0.
		for (int i = 0; i < levels.length && i < saved.length; i++) {
			levels[i] = Math.max(0, saved[i]);
		}
	}

	/** Takes the levels just bought; the shop has already written them to the save data. */
	public static void save(int[] saved) {
		load(saved);
	}

	/** 1 at level 0, 1.5 at level 5. */
	public static float boost(int item) {
		// item must be 0 to 11. For example, level 3 gives 1.3.
		return 1 + 0.1f * levels[item];
	}
}
