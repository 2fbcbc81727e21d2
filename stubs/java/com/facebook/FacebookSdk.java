// Stand-in for the Facebook SDK's FacebookSdk (E = sdkInitialize): nothing to set up, no Facebook service is reached.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void E(Context context) {
    }
}
