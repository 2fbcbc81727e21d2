/*
 * Lazily creates one shared resolver that maps request names to response keys prefixed with the
 * NotifyManager simple name.
 */
package app.device;

import notify.NotifyManager;

public class LegacyApiNameResolver {
    public volatile static LegacyApiNameResolver instance;

    public static LegacyApiNameResolver getInstance() {
        if (instance == null) {
            synchronized (LegacyApiNameResolver.class) {
                if (instance == null) {
                    instance = new LegacyApiNameResolver();
                }
            }
        }

        return instance;
    }

    public String toResponseName(String request) {
        // Every occurrence is replaced, so "x.request.FooRequest" becomes
        // "NotifyManager_x.response.FooResponse", package segment included.
        String response = request.replaceAll("request", "response").replaceAll("Request", "Response");
        return NotifyManager.class.getSimpleName() + "_" + response;
    }
}
