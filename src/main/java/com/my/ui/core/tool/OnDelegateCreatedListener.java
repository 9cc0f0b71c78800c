package com.my.ui.core.tool;

/**
 * Callback through which DeferredLifecycleHelper is handed its delegate.
 */
public interface OnDelegateCreatedListener<T> {
	/**
	 * The helper forwards lifecycle stages only once this has handed it the delegate.
	 */
	void onDelegateCreated(T delegate);
}
