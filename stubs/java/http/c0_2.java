// Stand-in for okhttp3.Response under its R8 name http.c0 (one class with http.Response), handing on to the served okhttp.
package http;

public final class c0_2 extends Response {

    public c0_2(okhttp3.Response delegate) {
        super(delegate);
    }

    /** body */
    public d0_2 a() {
        return body;
    }

    /** code */
    public int p() {
        return code();
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }
}
