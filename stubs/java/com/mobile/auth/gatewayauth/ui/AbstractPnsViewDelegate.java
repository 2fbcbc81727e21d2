// Stand-in for Aliyun one-click login's AbstractPnsViewDelegate: looks up views in the custom layout of the SDK's auth page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    /** Called when the auth page has built the custom layout; the stand-in builds no auth page. */
    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
