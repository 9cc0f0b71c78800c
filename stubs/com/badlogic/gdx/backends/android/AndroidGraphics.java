// Stand-in for the graphics of the libGDX Android backend: the mock graphics of gdx-backend-headless
// with the size of the game's View (the display's until the View is laid out) and the real time
// between frames, taken from Android's SystemClock.
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

public class AndroidGraphics extends MockGraphics {
	int width, height;
	private long lastFrame = -1, frameId = -1;
	private float deltaTime;

	/** Called before each render(): the delta is the time since the frame before. */
	void frameStart() {
		long now = SystemClock.uptimeMillis();
		deltaTime = lastFrame < 0 ? 0 : (now - lastFrame) / 1000f;
		lastFrame = now;
		frameId++;
	}

	/** After a pause the first frame does not count the time spent paused. */
	void resetTime() {
		lastFrame = -1;
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	@Override
	public long getFrameId() {
		return frameId;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}
}
