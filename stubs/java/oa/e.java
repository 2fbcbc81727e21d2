// Stand-in for okhttp3.Call under its R8 name oa.e, handing on to the served okhttp.
package oa;

import java.io.IOException;

public final class e {

    private final okhttp3.Call delegate;

    public e(okhttp3.Call delegate) {
        this.delegate = delegate;
    }

    /** enqueue */
    public void a(f callback) {
        delegate.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException ex) {
                callback.b(e.this, ex);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.a(e.this, new http.c0_2(response));
            }
        });
    }
}
