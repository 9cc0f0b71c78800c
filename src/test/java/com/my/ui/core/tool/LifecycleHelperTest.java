/*
 * Checks that a DeferredLifecycleHelper holds lifecycle calls made before its delegate exists and
 * replays them once the delegate is handed over. Helper keeps the creation callback instead of
 * building a delegate, so the test decides when the delegate arrives. Delegate logs each call it
 * gets, so the replayed order can be compared as one string. Before arrival the frame shows a
 * status panel with a button; after arrival the delegate's view takes its place and later calls
 * pass through.
 */
package com.my.ui.core.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHelperTest {

	/** Records each call it gets, by lifecycle name. */
	static class Delegate implements LifecycleDelegate {
		/**
		 * Names in call order; onCreate appends the bundle's "k" value, so a replayed create shows
		 * which state it was given.
		 */
		final List<String> calls = new ArrayList<String>();
		final View view;

		Delegate(View view) {
			this.view = view;
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { calls.add("createView"); return view; }
		public void onInflate(Activity activity, Bundle attrs, Bundle state) { calls.add("inflate"); }
		public void onCreate(Bundle state) { calls.add("create " + state.getString("k")); }
		public void onStart() { calls.add("start"); }
		public void onSaveInstanceState(Bundle out) { calls.add("save"); }
		public void onResume() { calls.add("resume"); }
		public void onPause() { calls.add("pause"); }
		public void onStop() { calls.add("stop"); }
		public void onDestroyView() { calls.add("destroyView"); }
		public void onDestroy() { calls.add("destroy"); }
		public void onLowMemory() { calls.add("lowMemory"); }
	}

	/** Hands out its delegate only when the test says it has arrived. */
	static class Helper extends DeferredLifecycleHelper<Delegate> {
		OnDelegateCreatedListener<Delegate> callback;

		@Override
		protected void createDelegate(OnDelegateCreatedListener<Delegate> delegateCallback) {
			// Only stores the callback; calling onDelegateCreated on it later is the moment the
			// queued calls replay.
			callback = delegateCallback;
		}
	}

	@Test
	public void callsWaitForTheDelegateAndTeardownTrimsThem() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Helper helper = new Helper();
		Bundle state = new Bundle();
		state.putString("k", "v");
		// Create, view, start, resume and pause all happen here with no delegate, so each is held
		// or dropped by the helper.
		helper.onCreate(state);
		FrameLayout frame = (FrameLayout) helper.onCreateView(LayoutInflater.from(activity), null, null);
		helper.onStart();
		helper.onResume();
		helper.onPause(); // pause drops the queued resume
		Bundle out = new Bundle();
		helper.onSaveInstanceState(out); // before the delegate, the merged state is handed back
		assertEquals("v", out.getString("k"));

		// no delegate yet: the frame shows the services status and the button that fixes it
		LinearLayout status = (LinearLayout) frame.getChildAt(0);
		// With no delegate, the frame's first child is a status panel whose text reports that
		// Google Play services are missing.
		assertEquals("Google Play services are missing on this device.", ((TextView) status.getChildAt(0)).getText().toString());
		((Button) status.getChildAt(1)).performClick();
		// Clicking the panel's button starts an activity whose data is the market link for the
		// services package.
		assertEquals("market://details?id=com.google.android.gms",
				org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());

		Delegate delegate = new Delegate(new View(activity));
		helper.callback.onDelegateCreated(delegate);
		// Replay keeps call order and passes the saved "v" to create; neither the resume nor the
		// pause that cancelled it is replayed.
		assertEquals("[create v, createView, start]", delegate.calls.toString());
		// The delegate's view replaces the status panel as the frame's first child.
		assertSame(delegate.view, frame.getChildAt(0));

		helper.onPause();
		helper.onDestroyView();
		// With the delegate set, pause and destroyView reach it directly and are appended right
		// after the replayed calls.
		assertEquals("[create v, createView, start, pause, destroyView]", delegate.calls.toString());
	}
}
