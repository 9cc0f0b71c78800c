// Stand-in for the input of the libGDX Android backend: the mock input of gdx-backend-headless with a
// working input processor, the touches of the game's View handed to it as touchDown, touchDragged
// and touchUp (screen pixels, y down, as libGDX has them), and the pressed keys.
package com.badlogic.gdx.backends.android;

import java.util.HashSet;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

public class AndroidInput extends MockInput {
	private InputProcessor processor;
	private final HashSet<Integer> keys = new HashSet<Integer>();

	/** Hands one Android touch event to the processor. */
	void onTouch(MotionEvent event) {
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		int pointer = event.getPointerId(index);
		int x = (int) event.getX(index);
		int y = (int) event.getY(index);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			if (processor != null) processor.touchDown(x, y, pointer, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				if (processor != null) processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			if (processor != null) processor.touchUp(x, y, pointer, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			if (processor != null) processor.touchCancelled(x, y, pointer, 0);
			break;
		}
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
}
