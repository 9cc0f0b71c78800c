package com.my.ui.core.tool;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Click handler that starts the activity built from the stored status code.
 */
final class a$5 implements View.OnClickListener {
    final Context a;
    final int b;

    a$5(Context context, int i) {
        this.a = context;
        this.b = i;
    }

    public final void onClick(View view) {
        this.a.startActivity(GooglePlayServicesUtil.getStatusIntent(this.b));
    }
}
