/*
 * Mode numbers are kept as mutable statics, and primary and secondary share the value 1.
 */
package com.my.game.zuma;

public final class GameConstants {

	public static int MODE_PRIMARY = 1;
	public static int MODE_SECONDARY = 1;
	public static int MODE_TERTIARY = 2;
}
