// Stand-in for the one-tap phone sign-in SDK's ui.AbstractPnsViewDelegate (com.mobile.auth.gatewayauth, not served by Maven Central).
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Fills in the app's own layout on the sign-in page once it is inflated. */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View getRootView() {
        return rootView;
    }

    /** Called by the sign-in page with its inflated custom layout. */
    public void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }
}
