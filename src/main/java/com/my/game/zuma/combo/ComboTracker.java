package com.my.game.zuma.combo;

import com.my.game.zuma.score.ScoreStats;
import com.my.ui.core.tool.AnimatedSprite;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.FontTweenManager;

/**
 * Counts the combo, the shots in a row that each make a match, across all paths, and plays the
 * explosion of each ball that vanishes.
 */
public final class ComboTracker {

	private AssetCatalog atlas;
	private int combo = 0;

	public ComboTracker(AssetCatalog atlas) {
		this.atlas = atlas;
	}

	/** A fired ball made a match; returns the combo it makes. */
	public int onShotMatch() {
		// One tracker serves every path, so matches on different paths build the same combo.
		combo++;
		ScoreStats.setCombo(combo);
		return combo;
	}

	/** A fired ball joined the chain without a match: the combo starts over. */
	public void onShotMiss() {
		// Any non-matching shot on any path ends the combo.
		combo = 0;
	}

	public void explode(float x, float y) {
		AnimatedSprite sprite = new AnimatedSprite(atlas.createAnimation("Explode"));
		sprite.setPosition(x, y);
		// Explosions go to instance 1, which release clears, stopping any still playing.
		FontTweenManager.getInstance(1).add(sprite);
	}

	public void release() {
		combo = 0;
		FontTweenManager.getInstance(1).clear();
	}
}
