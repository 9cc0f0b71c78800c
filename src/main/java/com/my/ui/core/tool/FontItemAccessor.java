/*
 * Exposes a PooledFontItem's position as two values and its scale as one value to the tween
 * engine; the returned count tells the engine how many slots of the array are used.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

public class FontItemAccessor implements TweenAccessor {

	/** 位置变化 */
	public static final int XY = 1;
	/** 尺寸变化 */
	public static final int SCALE = 2;
	
	@Override
	public final int getValues(Object target, int tweenType, float[] returnValues) {

		int cnt = 1;
		PooledFontItem item  = ((PooledFontItem)target);
		switch (tweenType) {
			case XY:returnValues[0] = item.getX();returnValues[1] = item.getY();cnt=2;break;
			case SCALE: returnValues[0] = item.getScale(); break;
			default: assert false; cnt=-1;break;
		}
		return cnt;
	}

	@Override
	public final void setValues(Object target, int tweenType, float[] newValues) {

		PooledFontItem item  = ((PooledFontItem)target);
		switch (tweenType) {
			case XY:item.setPosition(newValues[0],newValues[1]); break;
			// Goes through the overridable setScale, so a subclass such as SpriteFont also
			// rescales its sprites on every tween step.
			case SCALE:item.setScale(newValues[0]); break;
			default: assert false; break;
		}
	}
}
