package com.my.ui.core.tool;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The delegate that a (the deferred lifecycle helper) forwards to once it arrives. In the stage
 * order of a: a(Activity, Bundle, Bundle) inflate, a(Bundle) create, a(LayoutInflater, ViewGroup,
 * Bundle) create view, a() start, b() resume; then c() pause, d() stop, e() destroy view,
 * f() destroy; b(Bundle) saves state, g() low memory.
 */
public interface LifecycleDelegate {
	View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	void a(Activity activity, Bundle attrs, Bundle savedInstanceState);

	void a(Bundle savedInstanceState);

	void a();

	void b(Bundle outState);

	void b();

	void c();

	void d();

	void e();

	void f();

	void g();
}
