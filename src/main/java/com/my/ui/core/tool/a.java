package com.my.ui.core.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds a lazily created delegate and queues lifecycle actions until it arrives; each queued
 * action carries a stage number (0, 1, 2, 4, 5) used to unwind the queue.
 */
public abstract class a<T extends LifecycleDelegate> {
    private T a;
    private Bundle b;
    private LinkedList<a_2> c;
    /**
     * Once the delegate is delivered, replays every queued action in order, then drops the queue
     * and the merged saved state since the delegate now owns both.
     */
    private final f<T> d = new f<T>() {
        public final void a(T t) {
            a.this.a = t;
            Iterator it = a.this.c.iterator();
            while (it.hasNext()) {
                ((a_2) it.next()).b();
            }
            a.this.c.clear();
            a.this.b = null;
        }
    };

    private interface a_2 {
        void b();

        int a();
    }

    // Drops queued actions from the end while their stage is at or beyond the given one.
    private void a(int i) {
        // Relies on actions being queued in rising stage order, so trimming from the end undoes
        // the most recent stages first; stops at the first action below the given stage.
        while (!this.c.isEmpty() && ((a_2) this.c.getLast()).a() >= i) {
            this.c.removeLast();
        }
    }

    // Runs the action at once if the delegate exists, otherwise queues it and requests the delegate.
    private void a(Bundle bundle, a_2 pendingAction) {
        if (this.a != null) {
            pendingAction.b();
            return;
        }
        // The queue is created on first use, so every other read of it happens only after an
        // action was queued here.
        if (this.c == null) {
            this.c = new LinkedList();
        }
        this.c.add(pendingAction);
        // Saved state from several calls is merged; later keys overwrite earlier ones.
        if (bundle != null) {
            if (this.b == null) {
                this.b = (Bundle) bundle.clone();
            } else {
                this.b.putAll(bundle);
            }
        }
        // Requests the delegate on every queued action; the callback may run at once, draining the
        // queue before this returns.
        a(this.d);
    }

    public final View a(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The frame is returned at once and refilled when the delegate arrives, so callers get a
        // stable view either way.
        final FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        a(bundle, new a_2() {
            public final void b() {
                frameLayout.removeAllViews();
                frameLayout.addView(a.this.a.a(layoutInflater, viewGroup, bundle));
            }

            public final int a() {
                return 2;
            }
        });
        // Shows the fallback content only while the delegate is still absent after the request.
        if (this.a == null) {
            a(frameLayout);
        }
        return frameLayout;
    }

    protected abstract void a(f<T> delegateCallback);

    public final T a() {
        return this.a;
    }

    public final void a(final Activity activity, final Bundle bundle, final Bundle bundle2) {
        a(bundle2, new a_2() {
            public final void b() {
                a.this.a.a(activity, bundle, bundle2);
            }

            public final int a() {
                return 0;
            }
        });
    }

    public final void a(final Bundle bundle) {
        a(bundle, new a_2() {
            public final void b() {
                a.this.a.a(bundle);
            }

            public final int a() {
                return 1;
            }
        });
    }

    /**
     * Builds a message and, when a button label is available, a button for the services status of
     * this context.
     */
    protected void a(FrameLayout frameLayout) {
        Context context = frameLayout.getContext();
        int status = GooglePlayServicesUtil.getServicesStatus(context);
        String message = GooglePlayServicesUtil.getStatusMessage(context, status);
        String buttonText = GooglePlayServicesUtil.getStatusButtonLabel(context, status);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(message);
        linearLayout.addView(textView);
        if (buttonText != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(buttonText);
            linearLayout.addView(button);
            button.setOnClickListener(new a$5(context, status));
        }
    }

    public final void b() {
        a(null, new a_2() {
            public final void b() {
                a.this.a.a();
            }

            public final int a() {
                return 4;
            }
        });
    }

    /**
     * Before the delegate exists, hands back the state merged from earlier calls so it survives
     * another save/restore.
     */
    public final void b(Bundle bundle) {
        if (this.a != null) {
            this.a.b(bundle);
        } else if (this.b != null) {
            bundle.putAll(this.b);
        }
    }

    public final void c() {
        a(null, new a_2() {
            public final void b() {
                a.this.a.b();
            }

            public final int a() {
                return 5;
            }
        });
    }

    public final void d() {
        if (this.a != null) {
            this.a.c();
        } else {
            // Each teardown call cancels pending actions whose stage it reverses, e.g. this one
            // drops the stage 5 action queued by c().
            a(5);
        }
    }

    public final void e() {
        if (this.a != null) {
            this.a.d();
        } else {
            a(4);
        }
    }

    public final void f() {
        if (this.a != null) {
            this.a.e();
        } else {
            a(2);
        }
    }

    public final void g() {
        if (this.a != null) {
            this.a.f();
        } else {
            a(1);
        }
    }

    /**
     * No action is queued here, so without a delegate this does nothing.
     */
    public final void h() {
        if (this.a != null) {
            this.a.g();
        }
    }
}
