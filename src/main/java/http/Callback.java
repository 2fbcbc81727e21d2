package http;

import java.io.IOException;

import okhttp3.Response;

/**
 * 异步请求回调
 */
public interface Callback {
    /**
     * Called when the call fails.
     */
    void onFailure(Call call, IOException e);

    /**
     * Called with the response of the call.
     */
    void onResponse(Call call, Response response);

}
