package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * One cell of a GridLayout. A tap selects it only when it is unlocked or enabled.
 */
public abstract class GridItem {
	/**
	 * A tap selects the item if either unlocked or enabled is true.
	 */
	public boolean unlocked = false;
	public boolean enabled = false;
	public float centerX, centerY;
	public float x, y;
	public int progress = 0;
	private int index;

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	public abstract Rectangle getBounds();

	public abstract void draw(SpriteBatch batch);

	/**
	 * The part of the item that takes taps; the whole item unless a subclass says otherwise.
	 */
	public Rectangle getTouchBounds()
	{
		// Subclasses may override this with a smaller area. Drawing and visibility still use
		// getBounds.
		return getBounds();
	}

	/**
	 * True if the item overlaps the window of the given width centred on center.
	 */
	public boolean hitTest(float center, float width)
	{
		// Only x is tested, and the edges count. For example, center 1200 and width 800 give a
		// window of 800 to 1600, so an item starting at x 1600 still counts.
		Rectangle bounds = getBounds();
		float left = center - width/2;
		return bounds.x + bounds.width >= left && bounds.x <= left + width;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
