// Stand-in for okhttp3.Response under its plain name; every instance is its R8-named http.c0, handing on to the served okhttp.
package http;

public class Response {

    final okhttp3.Response delegate;
    final d0_2 body;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
        this.body = delegate.body() == null ? null : new d0_2(delegate.body());
    }

    public ResponseBody body() {
        return body;
    }

    public int code() {
        return delegate.code();
    }
}
