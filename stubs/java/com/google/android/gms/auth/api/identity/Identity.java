// Stand-in for Google One Tap's Identity: hands out the sign-in client; no Google account is on the device unless a run sets one.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    static String accountIdToken;

    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }

    /** Test hook: the Google ID token the account chooser returns (null: the user cancels). */
    public static void setAccount(String googleIdToken) {
        accountIdToken = googleIdToken;
    }
}
