// Stand-in for the Facebook SDK's AccessToken, under the short names the app calls (h = expires, m = token, n = user id).
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public Date h() {
        return expires;
    }

    public String m() {
        return token;
    }

    public String n() {
        return userId;
    }
}
