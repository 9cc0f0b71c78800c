/*
 * Draws one cell of the level-select grid: either a lock tile, or an unlocked tile with its level
 * number and up to three filled stars chosen from the saved value for that level. The owning
 * screen builds the cell, places it with setPosition and sets the inherited unlocked flag. draw
 * reads the save array under levelKey on every frame, so new results show without rebuilding the
 * cell.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.SaveData;

public final class LevelItem extends GridItem {
	private int unlockedFlag = 0;
	private Sprite numberSprite;
	private Sprite backdropSprite;
	private Sprite lockSprite;
	private int level = 0;
	public Sprite star1Full, star2Full, star3Full;
	public Sprite star1Empty, star2Empty, star3Empty;
	int stars = 0;
	private String levelKey;


	/**
	 * Each sprite passed in is copied and sized to its region, so moving the cell never moves the
	 * shared templates. level2 becomes the lock tile, level1 the backdrop, map the number, star2
	 * the filled stars and star1 the empty ones.
	 */
	public LevelItem(Sprite level2, Sprite level1, Sprite star2,
			Sprite map, Sprite star1, int level, String levelKey) {
		this.lockSprite = new Sprite(level2);
		this.lockSprite.setSize(level2.getRegionWidth(), level2.getRegionHeight());
		this.backdropSprite = new Sprite(level1);
		this.backdropSprite.setSize(level1.getRegionWidth(), level1.getRegionHeight());
		this.numberSprite = new Sprite(map);
		this.numberSprite.setSize(map.getRegionWidth(), map.getRegionHeight());
		this.star1Full = new Sprite(star2);
		this.star1Full.setSize(star2.getRegionWidth(), star2.getRegionHeight());
		this.star2Full = new Sprite(star2);
		this.star2Full.setSize(star2.getRegionWidth(), star2.getRegionHeight());
		this.star3Full = new Sprite(star2);
		this.star3Full.setSize(star2.getRegionWidth(), star2.getRegionHeight());
		this.star1Empty = new Sprite(star1);
		this.star1Empty.setSize(star1.getRegionWidth(), star1.getRegionHeight());
		this.star2Empty = new Sprite(star1);
		this.star2Empty.setSize(star1.getRegionWidth(), star1.getRegionHeight());
		this.star3Empty = new Sprite(star1);
		this.star3Empty.setSize(star1.getRegionWidth(), star1.getRegionHeight());
		this.setIndex(level);
		this.level = level;
		this.levelKey = levelKey;
		this.setIndex(level);
	}
	

	/**
	 * The level number this cell passes on when tapped.
	 */
	public int getLevel() {
		return this.level;
	}

	@Override
	public Rectangle getBounds() {
		return this.lockSprite.getBoundingRectangle();
	}
	

	@Override
	public Rectangle getTouchBounds() {
		return this.lockSprite.getBoundingRectangle();
	}

	@Override
	public boolean hitTest(float viewport_left, float screen_width) {
		float left = viewport_left - screen_width / 2;
		float right = left + screen_width;
		if ((this.lockSprite.getX() >= left && this.lockSprite.getX() <= right)
				|| (this.lockSprite.getX() + this.lockSprite.getWidth() >= left && this.lockSprite
						.getX() <= right)) {
			return true;
		}
		return false;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		if (this.unlocked) {
			this.backdropSprite.draw(spriteBatch);
			this.numberSprite.draw(spriteBatch);
		} else {
			this.lockSprite.draw(spriteBatch);
		}
		if (this.unlocked) {
			// Levels start at 1 but the array at 0, so level 5 reads entry 4. The value is
			// compared against 2000 and 5000: 1500 draws one filled and two empty stars, 3000 two
			// filled and one empty, 6000 three filled.
			this.stars = SaveData.getInstance().getArray(this.levelKey)[level - 1];
			if (stars <= 2000) {
				this.star1Full.draw(spriteBatch);
				this.star2Empty.draw(spriteBatch);
				this.star3Empty.draw(spriteBatch);
			} else if (stars > 2000 && stars <= 5000) {
				this.star1Full.draw(spriteBatch);
				this.star2Full.draw(spriteBatch);
				this.star3Empty.draw(spriteBatch);
			}
			if (stars > 5000) {
				this.star1Full.draw(spriteBatch);
				this.star2Full.draw(spriteBatch);
				this.star3Full.draw(spriteBatch);
			}
		}
	}
	
	public void setPosition(int x, int y){
		this.lockSprite.setPosition(x, y);
		// The backdrop is centred in the lock tile by half the size difference, truncated to whole
		// pixels: a 200-wide tile and a 180-wide backdrop give an offset of 10.
		int xOffset = (int) ((this.lockSprite.getWidth()-this.backdropSprite.getWidth())/2f);
		int yOffset = (int) ((this.lockSprite.getHeight()-this.backdropSprite.getHeight())/2f);
		this.backdropSprite.setPosition(x+xOffset,y+yOffset);
		this.numberSprite.setPosition(xOffset+x+17, yOffset+y+19);
		this.star1Full.setPosition(x+40, y+25);
		this.star2Full.setPosition(x+85, y+25);
		this.star3Full.setPosition(x+130, y+25);
		this.star1Empty.setPosition(x+40, y+25);
		this.star2Empty.setPosition(x+85, y+25);
		this.star3Empty.setPosition(x+130, y+25);
		// The centre point is the tile's horizontal middle at its top edge, not its vertical
		// centre.
		this.centerX = x+this.lockSprite.getWidth()/2f;
		this.centerY = y+this.lockSprite.getHeight();
	}

}
