/*
 * Plays a libGDX Animation at the position it inherits: update advances one clock that draw and
 * getBounds both read to pick the key frame. While isInUse() is true the frames loop, and the item
 * ends once the clock passes lifetime. Otherwise they play once, and a listener, if set, gets the
 * event code when they finish.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public final class AnimatedSprite extends PooledFontItem {	
	
	private float elapsedTime = 0;
	private Animation animation;

	public AnimatedSprite(Animation animation)
	{	
		this.animation = animation;
	}
	
	@Override
	public final void reset() 
	{	
		super.reset();
		elapsedTime = 0;
	}
		
	@Override
	public final void draw(SpriteBatch batch)
	{
		Sprite s =(Sprite)animation.getKeyFrame(elapsedTime, isInUse());
		SpriteHelper.setPosition(s, getX(), getY());
		s.draw(batch);
	}

	@Override
	public final boolean update(float dt) 
	{
		boolean isFinished = false;
		elapsedTime += dt;
		
		if(isInUse())
		{
			isFinished = (elapsedTime > lifetime) ? true : false;
		}
		else
		{
			isFinished = animation.isAnimationFinished(elapsedTime);
			if(isFinished && getListener() != null)
				getListener().onEvent(getEventCode());
		}
			
		return isFinished;
	}

	public final Rectangle getBounds()
	{
		Sprite s =(Sprite)animation.getKeyFrame(elapsedTime, isInUse());
		return s.getBoundingRectangle();
	}

	@Override
	public final void onStart() 
	{
		// A clock far past the end makes a play-once animation report finished at the next update,
		// so the listener fires then, unless the animation lasts longer than this.
		elapsedTime = 99999;
		setInUse(false);
	}
	
}
