package com.my.ui.core.tool;

/**
 * Called by a UiScreen on every update, before its widgets are drawn.
 */
public interface LayoutListener {
	/**
	 * Runs after the tweens have advanced and before drawing, so positions read here are this
	 * frame's.
	 */
	public void onUpdate();
}
