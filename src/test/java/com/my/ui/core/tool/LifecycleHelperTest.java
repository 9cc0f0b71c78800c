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
		final List<String> calls = new ArrayList<String>();
		final View view;

		Delegate(View view) {
			this.view = view;
		}

		public View a(LayoutInflater inflater, ViewGroup container, Bundle state) { calls.add("createView"); return view; }
		public void a(Activity activity, Bundle attrs, Bundle state) { calls.add("inflate"); }
		public void a(Bundle state) { calls.add("create " + state.getString("k")); }
		public void a() { calls.add("start"); }
		public void b(Bundle out) { calls.add("save"); }
		public void b() { calls.add("resume"); }
		public void c() { calls.add("pause"); }
		public void d() { calls.add("stop"); }
		public void e() { calls.add("destroyView"); }
		public void f() { calls.add("destroy"); }
		public void g() { calls.add("lowMemory"); }
	}

	/** Hands out its delegate only when the test says it has arrived. */
	static class Helper extends a<Delegate> {
		f<Delegate> callback;

		@Override
		protected void a(f<Delegate> delegateCallback) {
			callback = delegateCallback;
		}
	}

	@Test
	public void callsWaitForTheDelegateAndTeardownTrimsThem() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Helper helper = new Helper();
		Bundle state = new Bundle();
		state.putString("k", "v");
		helper.a(state);
		FrameLayout frame = (FrameLayout) helper.a(LayoutInflater.from(activity), null, null);
		helper.b();
		helper.c();
		helper.d(); // pause drops the queued resume
		Bundle out = new Bundle();
		helper.b(out); // before the delegate, the merged state is handed back
		assertEquals("v", out.getString("k"));

		// no delegate yet: the frame shows the services status and the button that fixes it
		LinearLayout status = (LinearLayout) frame.getChildAt(0);
		assertEquals("Google Play services are missing on this device.", ((TextView) status.getChildAt(0)).getText().toString());
		((Button) status.getChildAt(1)).performClick();
		assertEquals("market://details?id=com.google.android.gms",
				org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());

		Delegate delegate = new Delegate(new View(activity));
		helper.callback.a(delegate);
		assertEquals("[create v, createView, start]", delegate.calls.toString());
		assertSame(delegate.view, frame.getChildAt(0));

		helper.d();
		helper.f();
		assertEquals("[create v, createView, start, pause, destroyView]", delegate.calls.toString());
	}
}
