package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Score bar of the game HUD: the bar sprite is cut to the share of the total gained so far,
 * drawn over its frame, and grows smoothly toward the gained value.
 */
public final class ProgressBar {
	private Sprite bar;
	private Sprite frame;
	private int barWidth;
	private int total;
	private int progress = 0;
	private float shown = 0;

	public ProgressBar(Sprite bar, Sprite frame)
	{
		this.bar = bar;
		this.frame = frame;
		barWidth = bar.getRegionWidth();
	}

	/**
	 * Places the bar centred at the top edge of the 800x480 screen.
	 */
	public void init()
	{
		float x = (800 - frame.getWidth())/2;
		float y = 480 - frame.getHeight() - 8;
		frame.setPosition(x, y);
		bar.setPosition(x + (frame.getWidth() - barWidth)/2, y + (frame.getHeight() - bar.getHeight())/2);
	}

	/**
	 * Starts the bar again at zero for the given total.
	 */
	public void setTotal(int total)
	{
		this.total = total;
		progress = 0;
		shown = 0;
	}

	/**
	 * Adds the score gained in this frame.
	 */
	public void addProgress(int gained)
	{
		progress += gained;
	}

	public void update(float dt)
	{
		// Eases toward progress by a share of the gap each frame. The factor is capped at 1, so a
		// long frame (dt >= 0.2) snaps to it instead of overshooting. For example, dt 0.1 closes
		// half the gap.
		shown += (progress - shown) * Math.min(1f, dt * 5);
	}

	public void draw(SpriteBatch batch)
	{
		frame.draw(batch);
		// Clamped to 0..1 so a score past the total never outgrows the frame. With total 0 and
		// shown 0, 0/0 is NaN, which casts to 0 and draws nothing.
		int width = (int) (barWidth * Math.min(1f, Math.max(0f, shown / total)));
		if(width > 0)
		{
			// Cutting the region shows the left part of the bar unstretched; the size must match
			// the cut or the sprite would scale it.
			bar.setRegionWidth(width);
			bar.setSize(width, bar.getHeight());
			bar.draw(batch);
		}
	}
}
