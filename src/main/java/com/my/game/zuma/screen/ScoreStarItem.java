/*
 * Draws only filled stars for one level, taken from the saved value under levelKey: one star for
 * 2000 or less, two for 2001 to 5000, three above 5000. The value is read again on every draw, and
 * levels are counted from 1, so level 1 reads entry 0.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.SaveData;

public final class ScoreStarItem extends GridItem{
	private int unusedCount = 0;
	private int level = 0;
	int stars = 0;
	public Sprite sprite1Full,sprite2Full,sprite3Full;
	public Sprite sprite1Empty,sprite2Empty,sprite3Empty;
	private String levelKey;

	/**
	 * Each star sprite is a sized copy of its template, so all six can be placed separately.
	 */
	public ScoreStarItem(Sprite fullStar, Sprite emptyStar, int level, String levelKey) {
		this.sprite1Full = new Sprite(fullStar);
		this.sprite1Full.setSize(fullStar.getRegionWidth(), fullStar.getRegionHeight());
		this.sprite2Full = new Sprite(fullStar);
		this.sprite2Full.setSize(fullStar.getRegionWidth(), fullStar.getRegionHeight());
		this.sprite3Full = new Sprite(fullStar);
		this.sprite3Full.setSize(fullStar.getRegionWidth(), fullStar.getRegionHeight());
		this.sprite1Empty = new Sprite(emptyStar);
		this.sprite1Empty.setSize(emptyStar.getRegionWidth(), emptyStar.getRegionHeight());
		this.sprite2Empty = new Sprite(emptyStar);
		this.sprite2Empty.setSize(emptyStar.getRegionWidth(), emptyStar.getRegionHeight());
		this.sprite3Empty = new Sprite(emptyStar);
		this.sprite3Empty.setSize(emptyStar.getRegionWidth(), emptyStar.getRegionHeight());
		this.setIndex(level);
		this.level = level;
		this.levelKey = levelKey;
	}

	@Override
	public Rectangle getBounds() {
		// Both bounds are null, so this item gives its grid no rectangle.
		return null;
	}

	@Override
	public Rectangle getTouchBounds() {
		return null;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		// A stored 3500 draws the first two filled stars and leaves the third slot empty.
		this.stars = SaveData.getInstance().getArray(this.levelKey)[this.level - 1];
		
		if (stars <= 2000) {
			this.sprite1Full.draw(spriteBatch);
		} else if (stars > 2000 && stars <= 5000) {
			this.sprite1Full.draw(spriteBatch);
			this.sprite2Full.draw(spriteBatch);
		}
		if (stars > 5000) {
			this.sprite1Full.draw(spriteBatch);
			this.sprite2Full.draw(spriteBatch);
			this.sprite3Full.draw(spriteBatch);
		}
	}

}
