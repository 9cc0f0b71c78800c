package com.my.game.zuma.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.SaveData;

/**
 * One level cell: a lock image when locked, otherwise a backdrop, the level's map image and up to
 * three stars.
 */
public final class LevelItem extends GridItem {
	private int unlockedFlag = 0;
	private Sprite numberSprite;
	private Sprite starSprite;
	private Sprite lockSprite;
	private int level = 0;
	public Sprite star1Full, star2Full, star3Full;
	public Sprite star1Empty, star2Empty, star3Empty;
	int stars = 0;
	private String levelKey;


	public LevelItem(Sprite level2, Sprite level1, Sprite star2,
			Sprite map, Sprite star1, int level, String levelKey) {
		this.lockSprite = new Sprite(level2);
		this.lockSprite.b(level2.q(), level2.r());
		this.starSprite = new Sprite(level1);
		this.starSprite.b(level1.q(), level1.r());
		this.numberSprite = new Sprite(map);
		this.numberSprite.b(map.q(), map.r());
		this.star1Full = new Sprite(star2);
		this.star1Full.b(star2.q(), star2.r());
		this.star2Full = new Sprite(star2);
		this.star2Full.b(star2.q(), star2.r());
		this.star3Full = new Sprite(star2);
		this.star3Full.b(star2.q(), star2.r());
		this.star1Empty = new Sprite(star1);
		this.star1Empty.b(star1.q(), star1.r());
		this.star2Empty = new Sprite(star1);
		this.star2Empty.b(star1.q(), star1.r());
		this.star3Empty = new Sprite(star1);
		this.star3Empty.b(star1.q(), star1.r());
		this.setIndex(level);
		this.level = level;
		this.levelKey = levelKey;
		this.setIndex(level);
	}
	

	@Override
	public Rectangle getBounds() {
		return this.lockSprite.b();
	}
	

	@Override
	public Rectangle getTouchBounds() {
		return this.lockSprite.b();
	}

	@Override
	public boolean hitTest(float viewport_left, float screen_width) {
		// Visible if the cell's left edge or right edge lies in the window of one screen width
		// centred on viewport_left.
		float left = viewport_left - screen_width / 2;
		float right = left + screen_width;
		if ((this.lockSprite.c() >= left && this.lockSprite.c() <= right)
				|| (this.lockSprite.c() + this.lockSprite.e() >= left && this.lockSprite
						.c() <= right)) {
			return true;
		}
		return false;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		if (this.unlocked) {
			this.starSprite.a(spriteBatch);
			this.numberSprite.a(spriteBatch);
		} else {
			this.lockSprite.a(spriteBatch);
		}
		if (this.unlocked) {
			// Same score bands as ScoreStarItem: up to 2000 one star, up to 5000 two, more three,
			// with empty stars filling the rest.
			this.stars = SaveData.getInstance().getArray(this.levelKey)[level - 1];
			if (stars <= 2000) {
				this.star1Full.a(spriteBatch);
				this.star2Empty.a(spriteBatch);
				this.star3Empty.a(spriteBatch);
			} else if (stars > 2000 && stars <= 5000) {
				this.star1Full.a(spriteBatch);
				this.star2Full.a(spriteBatch);
				this.star3Empty.a(spriteBatch);
			}
			if (stars > 5000) {
				this.star1Full.a(spriteBatch);
				this.star2Full.a(spriteBatch);
				this.star3Full.a(spriteBatch);
			}
		}
	}
	
	/**
	 * Everything is placed relative to the cell's lower-left corner (x, y); the inner sprite is
	 * centred in the cell.
	 */
	public void setPosition(int x, int y){
		this.lockSprite.c(x, y);
		int xOffset = (int) ((this.lockSprite.e()-this.starSprite.e())/2f);
		int yOffset = (int) ((this.lockSprite.f()-this.starSprite.f())/2f);
		this.starSprite.c(x+xOffset,y+yOffset);
		this.numberSprite.c(xOffset+x+17, yOffset+y+19);
		// Star slots sit 45 units apart: x+40, x+85, x+130, all at y+25.
		this.star1Full.c(x+40, y+25);
		this.star2Full.c(x+85, y+25);
		this.star3Full.c(x+130, y+25);
		this.star1Empty.c(x+40, y+25);
		this.star2Empty.c(x+85, y+25);
		this.star3Empty.c(x+130, y+25);
		// centerX is the middle of the cell, centerY its top edge.
		this.centerX = x+this.lockSprite.e()/2f;
		this.centerY = y+this.lockSprite.f();
	}

}
