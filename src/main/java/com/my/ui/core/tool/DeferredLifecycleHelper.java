/*
 * Forwards a view's lifecycle calls to a delegate that subclasses create later through
 * createDelegate. Until the delegate exists, each call is wrapped as a PendingAction tagged with
 * its lifecycle stage and queued, and its bundle is merged into savedState. When the callback
 * hands over the delegate, the queue runs in arrival order and is then cleared along with the
 * merged state. Teardown calls made before then remove queued actions of the stages they reverse.
 * Meanwhile onCreateView shows a status message and button from the services library in place of
 * the delegate's view.
 */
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

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    /**
     * Null until the callback delivers one; every lifecycle method checks it to choose between
     * forwarding at once and queuing or dropping the call.
     */
    private T delegate;
    /**
     * Merged bundles of calls made while the delegate was missing, handed out by
     * onSaveInstanceState so that state is not lost before the delegate exists.
     */
    private Bundle savedState;
    /**
     * Created lazily by runOrQueue, the first time a call has to wait.
     */
    private LinkedList<PendingAction> pendingActions;
    private final OnDelegateCreatedListener<T> delegateCallback = new OnDelegateCreatedListener<T>() {
        // The delegate is set before the queue runs, so each action's delegate reference reaches
        // the new object. For example, a queued onCreate and then onCreateView run in that order.
        public final void onDelegateCreated(T t) {
            delegate = t;
            Iterator<PendingAction> it = pendingActions.iterator();
            while (it.hasNext()) {
                it.next().run();
            }
            pendingActions.clear();
            savedState = null;
        }
    };

    /**
     * Stages follow lifecycle order: 0 inflate, 1 create, 2 create view, 4 start, 5 resume.
     * Teardown methods compare against these numbers.
     */
    private interface PendingAction {
        void run();

        int getStage();
    }

    // Drops queued actions from the end while their stage is at or beyond the given one.
    private void dropPendingActionsFrom(int stage) {
        // Only the tail is checked, stopping at the first lower stage. With stages 0, 1, 2, 4, 5
        // queued, onStop (4) removes 5 and then 4 and leaves 0, 1, 2.
        while (!this.pendingActions.isEmpty() && this.pendingActions.getLast().getStage() >= stage) {
            this.pendingActions.removeLast();
        }
    }

    // Runs the action at once if the delegate exists, otherwise queues it and requests the delegate.
    private void runOrQueue(Bundle bundle, PendingAction pendingAction) {
        if (this.delegate != null) {
            pendingAction.run();
            return;
        }
        if (this.pendingActions == null) {
            this.pendingActions = new LinkedList<PendingAction>();
        }
        this.pendingActions.add(pendingAction);
        // A later bundle is merged over the first clone, so a repeated key takes the newest value.
        // The null bundles of onStart and onResume leave it unchanged.
        if (bundle != null) {
            if (this.savedState == null) {
                this.savedState = (Bundle) bundle.clone();
            } else {
                this.savedState.putAll(bundle);
            }
        }
        // Requested again on every queued call while the delegate is still missing.
        createDelegate(this.delegateCallback);
    }

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        runOrQueue(bundle, new PendingAction() {
            public final void run() {
                // Clears the status view placed while waiting before adding the delegate's own
                // view.
                frameLayout.removeAllViews();
                frameLayout.addView(delegate.onCreateView(layoutInflater, viewGroup, bundle));
            }

            public final int getStage() {
                return 2;
            }
        });
        // Still null means the action was only queued, so the status message fills the frame until
        // the delegate arrives. Otherwise the action has already filled it.
        if (this.delegate == null) {
            showServicesStatus(frameLayout);
        }
        return frameLayout;
    }

    protected abstract void createDelegate(OnDelegateCreatedListener<T> delegateCallback);

    public final T getDelegate() {
        return this.delegate;
    }

    public final void onInflate(final Activity activity, final Bundle bundle, final Bundle bundle2) {
        runOrQueue(bundle2, new PendingAction() {
            public final void run() {
                delegate.onInflate(activity, bundle, bundle2);
            }

            public final int getStage() {
                return 0;
            }
        });
    }

    public final void onCreate(final Bundle bundle) {
        runOrQueue(bundle, new PendingAction() {
            public final void run() {
                delegate.onCreate(bundle);
            }

            public final int getStage() {
                return 1;
            }
        });
    }

    /**
     * Builds a vertical column holding the message for the current services status. When the
     * library gives a button label, it adds a button that starts the matching status activity.
     */
    protected void showServicesStatus(FrameLayout frameLayout) {
        Context context = frameLayout.getContext();
        int status = GooglePlayServicesUtil.getServicesStatus(context);
        String message = GooglePlayServicesUtil.getStatusMessage(context, status);
        String buttonText = GooglePlayServicesUtil.getStatusButtonLabel(context, status);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(message);
        linearLayout.addView(textView);
        if (buttonText != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            button.setText(buttonText);
            linearLayout.addView(button);
            button.setOnClickListener(new StatusClickListener(context, status));
        }
    }

    public final void onStart() {
        runOrQueue(null, new PendingAction() {
            public final void run() {
                delegate.onStart();
            }

            public final int getStage() {
                return 4;
            }
        });
    }

    public final void onSaveInstanceState(Bundle bundle) {
        // With no delegate yet, the merged bundles of the waiting calls are written back instead,
        // so that state survives another save and restore.
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(bundle);
        } else if (this.savedState != null) {
            bundle.putAll(this.savedState);
        }
    }

    public final void onResume() {
        runOrQueue(null, new PendingAction() {
            public final void run() {
                delegate.onResume();
            }

            public final int getStage() {
                return 5;
            }
        });
    }

    public final void onPause() {
        if (this.delegate != null) {
            this.delegate.onPause();
        } else {
            // Each teardown call cancels pending actions whose stage it reverses, e.g. this one
            // drops the stage 5 action queued by onResume().
            dropPendingActionsFrom(5);
        }
    }

    public final void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
        } else {
            dropPendingActionsFrom(4);
        }
    }

    public final void onDestroyView() {
        if (this.delegate != null) {
            this.delegate.onDestroyView();
        } else {
            dropPendingActionsFrom(2);
        }
    }

    public final void onDestroy() {
        if (this.delegate != null) {
            this.delegate.onDestroy();
        } else {
            dropPendingActionsFrom(1);
        }
    }

    public final void onLowMemory() {
        // Not queued: with no delegate the call is simply dropped.
        if (this.delegate != null) {
            this.delegate.onLowMemory();
        }
    }

    /**
     * Keeps the context and status code captured when the status view was built. On click it
     * starts the activity from the services library's intent for that code.
     */
    private static final class StatusClickListener implements View.OnClickListener {
        final Context context;
        final int statusCode;

        StatusClickListener(Context context, int statusCode) {
            this.context = context;
            this.statusCode = statusCode;
        }

        public final void onClick(View view) {
            this.context.startActivity(GooglePlayServicesUtil.getStatusIntent(this.statusCode));
        }
    }
}
