/*
 * One upgrade cell in the shop grid. It draws a background, an icon frame, a buy button, up to
 * five progress lights, title and description text, and either the next level's price or FULL. The
 * three fonts are static and shared by all items, and every sprite field must be set before
 * setPosition or draw runs.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.GridItem;

public final class ShopItem extends GridItem {
	public static BitmapFont titleFont;
	public static BitmapFont descriptionFont;
	public static BitmapFont countFont;

	public Sprite background;
	public Sprite frame;
	public Sprite button;
	public Sprite progressLight;
	public int level;
	public String title;
	public String description;
	private int count = 0;
	public int index;

	public ShopItem(int index) {
		setIndex(index);
		this.index = index;
	}

	@Override
	public void setPosition(float x, float y) {
		background.setPosition(x, y);

		// The button sits in the background's top-right corner, inset 12 and 20: a 400x100
		// background at (0,0) with a 60x40 button puts it at (328, 40).
		float buttonX = background.getWidth() + (x) - button.getWidth() - 12;
		float buttonY = background.getHeight() + (y) - button.getHeight() - 20;
		button.setPosition(buttonX, buttonY);

		// The frame is centred in an 88x88 box at the left edge, then lowered by 10.
		frame.setPosition(x + (88 - frame.getWidth()) / 2, y + (88 - frame.getHeight()) / 2 - 10);

		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		background.draw(spriteBatch);
		frame.draw(spriteBatch);
		button.draw(spriteBatch);

		for (int i = 0; i < progress && i < 5; i++) {
			progressLight.setPosition(x + 80 + i * 55, y + 11);
			progressLight.draw(spriteBatch);
		}

		titleFont.draw(spriteBatch, title, x + 77, y + 60);
		descriptionFont.draw(spriteBatch, description, x + 77, y + 46);

		if (progress == -1) {
			progress = 0;
		}

		// progress is the bought level, so column progress holds the next level's price: item 3 at
		// level 2 shows priceTable[2][2], which is 3000.
		if (progress < 5) {
			countFont.draw(spriteBatch, String.valueOf(ShopScreen.priceTable[index - 1][progress]), x + 295, y + 55);
		} else {
			countFont.draw(spriteBatch, "FULL", x + 295, y + 55);
		}
	}

	@Override
	public boolean hitTest(float left, float width) {
		float minX = left - width / 2;
		// True when the background's horizontal span overlaps the window of the given width
		// centred on left.
		return background.getX() >= minX && background.getX() <= minX + width
		    || background.getX() + background.getWidth() >= minX && background.getX() <= minX + width;
	}

	@Override
	public Rectangle getBounds() {
		return background.getBoundingRectangle();
	}

	@Override
	public Rectangle getTouchBounds() {
		return button.getBoundingRectangle();
	}
}
