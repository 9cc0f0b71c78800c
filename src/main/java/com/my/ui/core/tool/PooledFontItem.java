/*
 * Base for animated text items kept in a libGDX pool, holding position, scale, tint, a listener
 * with its event code, and a finished flag. FontTweenManager marks an item finished when its tween
 * completes and polls update each frame to drop finished items. reset restores the flags when the
 * pool frees the item.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

public abstract class PooledFontItem implements Pool.Poolable{
	protected float x,y;
	protected float scale = 1.0f;
	protected FontEventListener listener;
	protected int eventCode = 0;
	protected Color tint;
	private boolean inUse = false;
	private boolean finished;
	protected float lifetime;
	private boolean freed = false;
	
	public PooledFontItem(){
		lifetime = 9999;
	}
	
	public void setColor(Color tint){
		this.tint = tint;
	}

	public final boolean isInUse() {
		return inUse;
	}

	public final void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
	
	public final void setEventCode(int code){
		this.eventCode = code;
	}
	
	public abstract void draw(SpriteBatch batch);
	
	public void onStart(){
		
	}
	
	public final void setListener(FontEventListener listener){
		this.listener = listener;
	}
	
	public final FontEventListener getListener(){
		return this.listener;
	}
	
	public final int getEventCode(){
		return this.eventCode;
	}

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}


	public final float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public final void setPosition(float x, float y){
		this.x = x;
		this.y = y;
	}

	public final void finish(){
		finished = true;
	}
	
	/**
	 * @return true表示返回pool
	 */
	public boolean update(float dt){
		return this.finished;
	}
	
	@Override
	public void reset() {
		inUse = false;
		freed = false;
		eventCode = 0;
		finished = false;
		listener = null;
		lifetime = 9999;
	}

	/**
	 * Only sets the flag that isFreed reports; reset clears it.
	 */
	public final void markFreed(){
		freed = true;
	}
	
	public final boolean isFreed(){
		return freed;
	}
}
