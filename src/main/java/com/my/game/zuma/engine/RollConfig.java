package com.my.game.zuma.engine;

/**
 * How a level's chains roll: balls per path, speed in units a second of each update (an engine
 * is updated twice a frame), the score each path counts toward the target, and the chance that a
 * new ball carries a prop.
 */
public final class RollConfig {
	public int ballCount;
	/**
	 * Multiplied by the manager's speed factor, or by 8 during a path's intro.
	 */
	public float speed;
	public int targetScore;
	/**
	 * Compared with a float in 0 to 1, after the shop boost scales it.
	 */
	public float propChance;

	public RollConfig(int ballCount, float speed, int targetScore, float propChance) {
		this.ballCount = ballCount;
		this.speed = speed;
		this.targetScore = targetScore;
		this.propChance = propChance;
	}
}
