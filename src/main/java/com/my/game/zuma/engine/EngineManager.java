package com.my.game.zuma.engine;

import java.util.ArrayList;

/**
 * The engines of one level (one per path), their shared state, and the timed props that act on
 * every chain: slowing, stopping and rolling back.
 */
public final class EngineManager {

	private ArrayList<RollEngine> engines = new ArrayList<RollEngine>();
	private RollEngine.EngineState state = RollEngine.EngineState.TitleState;
	private float slowTime, stopTime, backTime;

	public ArrayList<RollEngine> getEngines() {
		return engines;
	}

	/** The frog may fire while the level runs. */
	public boolean isReady() {
		// TitleState is the running state; engines move chains only in it.
		return state == RollEngine.EngineState.TitleState;
	}

	public void clear() {
		engines.clear();
		setState(RollEngine.EngineState.TitleState);
	}

	public void addEngine(RollEngine engine) {
		engines.add(engine);
	}

	/** Counts down the timed props and updates every engine. */
	public void update(float deltaTime) {
		// Each timer stops at 0, never below.
		slowTime = Math.max(0, slowTime - deltaTime);
		stopTime = Math.max(0, stopTime - deltaTime);
		backTime = Math.max(0, backTime - deltaTime);
		for (RollEngine engine : engines) {
			engine.update(deltaTime);
		}
	}

	public RollEngine.EngineState getState() {
		return state;
	}

	/** A new state ends every timed prop. */
	public void setState(RollEngine.EngineState state) {
		this.state = state;
		// Props still counting down end when the level is won, lost or cleared.
		slowTime = stopTime = backTime = 0;
	}

	/** The level's target: the sum of its paths' shares. */
	public int getTargetScore() {
		int target = 0;
		for (RollEngine engine : engines) {
			// Example: two paths with a targetScore of 500 each give 1000.
			target += engine.getStats().getScore();
		}
		return target;
	}

	/** True when every path has sent all its balls and has none left. */
	public boolean isCleared() {
		for (RollEngine engine : engines) {
			if (!engine.isCleared()) {
				return false;
			}
		}
		return true;
	}

	public void slow(float seconds) {
		// A new prop keeps the longer of the two times, never the sum: 3 s left plus slow(5) gives
		// 5, not 8.
		slowTime = Math.max(slowTime, seconds);
	}

	public void stop(float seconds) {
		stopTime = Math.max(stopTime, seconds);
	}

	public void rollBack(float seconds) {
		backTime = Math.max(backTime, seconds);
	}

	/** Speed of the chains against their normal speed: rolling back, stopped, slowed or 1. */
	public float getSpeedFactor() {
		// Rolling back wins over stopping, and stopping over slowing, when several are active.
		if (backTime > 0) {
			// The chains roll back at three times their normal speed.
			return -3;
		} else if (stopTime > 0) {
			return 0;
		} else if (slowTime > 0) {
			return 0.5f;
		}
		return 1;
	}
}
