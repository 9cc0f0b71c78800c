package com.my.ui.core.tool;

/**
 * Operation performed on a widget.
 */
public interface WidgetVisitor {
	/**
	 * Called once per widget by whatever walks the widgets.
	 */
	public void visit(Widget widget);
}
