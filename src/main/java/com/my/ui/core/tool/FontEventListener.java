/*
 * Callback that receives an item's event code when it finishes.
 */
package com.my.ui.core.tool;

public interface FontEventListener {
	public abstract void onEvent(int eventCode);
}
