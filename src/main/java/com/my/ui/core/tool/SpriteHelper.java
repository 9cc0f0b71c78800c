package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Static helpers for placing sprites by their centre and testing touch points.
 */
public final class SpriteHelper {

	/**
	 * Centres the sprite on (x, y).
	 */
	public static void setPosition(Sprite sprite, float x, float y)
	{
		sprite.setPosition(x - sprite.getWidth()/2, y - sprite.getHeight()/2);
	}

	/**
	 * Same as setPosition: x, y is the centre, not the corner.
	 */
	public static void placeAt(Sprite sprite, float x, float y)
	{
		setPosition(sprite, x, y);
	}

	public static boolean isInside(Vector3 point, Rectangle bounds)
	{
		// The point must already be unprojected into the rectangle's world units.
		return bounds.contains(point.x, point.y);
	}
}
