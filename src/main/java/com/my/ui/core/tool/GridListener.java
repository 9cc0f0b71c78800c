package com.my.ui.core.tool;

/**
 * Callback of a GridLayout: an item was tapped, or its close button was.
 */
public interface GridListener {
	public void onItemSelected(GridItem item);
	/**
	 * Fired for the close button only; an item tap goes to onItemSelected.
	 */
	public void onClose();
}
