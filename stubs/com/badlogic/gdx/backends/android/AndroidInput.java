// Stand-in for the input of the libGDX Android backend: the mock input of gdx-backend-headless with a
// working input processor, the touches of the game's View handed to it as touchDown, touchDragged
// and touchUp (screen pixels, y down, as libGDX has them), the touch state and the pressed keys.
package com.badlogic.gdx.backends.android;

import java.util.HashSet;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

public class AndroidInput extends MockInput {
	private InputProcessor processor;
	private final HashSet<Integer> keys = new HashSet<Integer>();
	private int x, y;
	private boolean touched;

	/** Hands one Android touch event to the processor; returns whether it took it. */
	boolean onTouch(MotionEvent event) {
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		int pointer = event.getPointerId(index);
		x = (int) event.getX(index);
		y = (int) event.getY(index);
		boolean handled = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touched = true;
			if (processor != null) handled = processor.touchDown(x, y, pointer, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				if (processor != null) handled |= processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touched = event.getPointerCount() > 1;
			if (processor != null) handled = processor.touchUp(x, y, pointer, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			touched = false;
			if (processor != null) handled = processor.touchCancelled(x, y, pointer, 0);
			break;
		}
		return handled;
	}

	void onKey(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) keys.add(event.getKeyCode());
		else if (event.getAction() == KeyEvent.ACTION_UP) keys.remove(event.getKeyCode());
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	@Override
	public InputProcessor getInputProcessor() {
		return processor;
	}

	@Override
	public boolean isKeyPressed(int key) {
		return keys.contains(key);
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getX(int pointer) {
		return x;
	}

	@Override
	public int getY(int pointer) {
		return y;
	}

	@Override
	public boolean isTouched() {
		return touched;
	}

	@Override
	public boolean isTouched(int pointer) {
		return touched;
	}
}
