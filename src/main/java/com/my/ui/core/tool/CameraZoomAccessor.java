/*
 * Lets the tween engine read and write an OrthographicCamera's zoom as one animated value; any
 * tween type other than ZOOM trips an assertion.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class CameraZoomAccessor implements TweenAccessor {
	public final static int ZOOM = 1; 

	@Override
	public final int getValues(Object target, int tweenType, float[] returnValues) {

		OrthographicCamera camera = ((OrthographicCamera)target);
		int cnt = 1;
		switch (tweenType) {
			case ZOOM:returnValues[0] = camera.zoom; break;
			// When assertions are off, unknown types report a count of -1 instead.
			default: assert false; cnt = -1;break;
		}
		
		return cnt;
	}

	@Override
	public final void setValues(Object target, int tweenType, float[] newValues) {

		OrthographicCamera camera  = ((OrthographicCamera)target);
		switch (tweenType) {
			case ZOOM: camera.zoom = newValues[0];break;
			default: assert false; break;
		}
	}
}
