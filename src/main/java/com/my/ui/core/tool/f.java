package com.my.ui.core.tool;

/**
 * Callback through which a (the deferred lifecycle helper) is handed its delegate.
 */
public interface f<T> {
	void a(T delegate);
}
