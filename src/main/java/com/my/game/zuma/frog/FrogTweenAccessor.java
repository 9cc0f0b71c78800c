/*
 * Lets the tween engine read and write a Frog's position (two values) and recoil distance (one
 * value). Writes go through setPosition plus refresh, or through setRecoilDistance, so the sprites
 * and balls follow each tween step.
 */
package com.my.game.zuma.frog;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * This class allows to tween some Frog game parameters.
 * 
 */
public class FrogTweenAccessor implements TweenAccessor
{
	public final static int	MOVE_XY	= 6;
	public final static int	RECOIL	= 5;

	@Override
	public int getValues(Object target, int tweenType, float[] returnValues)
	{
		// Returns the number of values filled, or -1 for an unknown type, which also trips the
		// assert when assertions are on.
		int returnVal = -1;
		Frog frog = (Frog) target;
		switch (tweenType) {
		case MOVE_XY:
			returnValues[0] = frog.getPosX();
			returnValues[1] = frog.getPosY();
			returnVal = 2;
			break;
		case RECOIL:
			returnValues[0] = frog.recoilOffset;
			returnVal = 1;
			break;
		case 3:
			returnVal = 2;
			break;
		case 4:
			returnVal = 3;
			break;
		default:
			assert false;
			break;
		}
		return returnVal;
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues)
	{
		Frog frog = (Frog) target;

		switch (tweenType) {
		case MOVE_XY:
			frog.setPosition(newValues[0], newValues[1]);
			frog.refresh();
			break;
		case RECOIL:
			frog.setRecoilDistance(newValues[0]);
			break;
		case 3:
			break;
		case 4:
			break;
		default:
			assert false;
			break;
		}
	}
}
