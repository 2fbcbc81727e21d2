package http;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts a call and produces its response through the chain.
 */
public interface Interceptor2 {
    Response intercept(Chain chain);

    interface Chain {
        Request request();

        /**
         * Sends the request on down the chain and returns the response that comes back.
         */
        Response proceed(Request request);

        /**
         * Returns the connection the request will be executed on.
         */

        ConnectionInfo connection();

        /**
         * Returns the call object for this chain.
         */
        Call call();
    }
}
