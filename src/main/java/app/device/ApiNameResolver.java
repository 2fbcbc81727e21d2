/*
 * Lazily creates one shared resolver that turns request names into response keys carrying the
 * AccountCenter simple name.
 */
package app.device;

import account.AccountCenter;

public class ApiNameResolver {

    public volatile static ApiNameResolver instance;

    public static ApiNameResolver getInstance() {
        if (instance == null) {
            synchronized (ApiNameResolver.class) {
                if (instance == null) {
                    instance = new ApiNameResolver();
                }
            }
        }
        return instance;
    }

    public String toResponseName(String request) {
        // replaceAll rewrites every match, including package segments, so "x.request.FooRequest"
        // gives "AccountCenter_x.response.FooResponse".
        String response = request.replaceAll("request", "response").replaceAll("Request", "Response");
        return AccountCenter.class.getSimpleName() + "_" + response;
    }
    // 最后会变成 AccountCenter_xxx 格式

}
