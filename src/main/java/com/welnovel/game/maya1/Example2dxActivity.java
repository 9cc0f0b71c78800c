package com.welnovel.game.maya1;

import android.view.View;
import android.widget.FrameLayout;

import com.bramerel.commsdk.ui.CommonEndialogActivity2dx;

/**
 * Example host of the 2dx base, for a game that is not libGDX: its game view would go in the
 * layout that setView makes. Back opens the exit popup; its yes leaves, its cancel only closes it.
 */
public class Example2dxActivity extends CommonEndialogActivity2dx {

	private View parentView;

	@Override
	public void setView() {
		// An empty FrameLayout that getParentView hands out for the game view.
		parentView = new FrameLayout(this);
		setContentView(parentView);
	}

	@Override
	public View getParentView() {
		return parentView;
	}

	/**
	 * Nothing to undo when the popup's cancel closes it.
	 */
	@Override
	public void dismissFull() {

	}

	@Override
	public void exitFull() {
		finish();
	}
}
