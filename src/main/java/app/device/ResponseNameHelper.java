/*
 * Turns a request class name into a response name: every "request" becomes "response", every
 * "Request" becomes "Response", and "AccountCenter_" is prefixed. It runs through a lazily created
 * shared instance and keeps no other state.
 */
package app.device;

import app.account.AccountCenter;

public class ResponseNameHelper {
    public static volatile ResponseNameHelper instance = null;

    public static ResponseNameHelper getInstance() {
        if (instance == null) {
            synchronized (ResponseNameHelper.class) {
                if (instance == null) {
                    instance = new ResponseNameHelper();
                }
            }
        }
        return instance;
    }

    public ResponseNameHelper() {
    }

    public String toResponseName(String requestName) {
        String responseName = requestName.replaceAll("request", "response");
        String finalResponseName = responseName.replaceAll("Request", "Response");
        return AccountCenter.class.getSimpleName() + "_" + finalResponseName;
    }
}
