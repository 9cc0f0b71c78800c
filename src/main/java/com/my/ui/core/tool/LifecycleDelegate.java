package com.my.ui.core.tool;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The delegate that DeferredLifecycleHelper forwards to once it arrives, in the helper's stage
 * order: onInflate, onCreate, onCreateView, onStart, onResume; then onPause, onStop,
 * onDestroyView, onDestroy; onSaveInstanceState and onLowMemory at any time.
 */
public interface LifecycleDelegate {
	/**
	 * Comes after onCreate and before onStart in the helper's stage order; returns the delegate's
	 * view.
	 */
	View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState);

	void onCreate(Bundle savedInstanceState);

	void onStart();

	/**
	 * Unlike the other stages, this may arrive at any point between them.
	 */
	void onSaveInstanceState(Bundle outState);

	void onResume();

	void onPause();

	void onStop();

	void onDestroyView();

	void onDestroy();

	void onLowMemory();
}
