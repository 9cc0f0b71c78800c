/*
 * Lets the tween engine read and write a Ball's values for the two tween types, which each tween
 * names by its constant.
 */
package com.my.game.zuma.ball;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tweens a Ball: 33 its pose (x, y, angle), 34 its draw position.
 */
public class BallAccessor implements TweenAccessor {
	public final static int POSE = 33;
	public final static int DRAW_XY = 34;

	@Override
	public int getValues(Object target, int tweenType, float[] returnValues) {
		Ball ball = (Ball) target;
		if (tweenType == POSE) {
			returnValues[0] = ball.getX();
			returnValues[1] = ball.getY();
			returnValues[2] = ball.getAngle();
			return 3;
		}
		// Any type other than POSE is handled as the draw position, and the return value tells the
		// engine how many values were filled.
		returnValues[0] = ball.getDrawX();
		returnValues[1] = ball.getDrawY();
		return 2;
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues) {
		Ball ball = (Ball) target;
		if (tweenType == POSE) {
			ball.setPose(newValues);
		} else {
			ball.setDrawX(newValues[0]);
			ball.setDrawY(newValues[1]);
		}
	}
}
