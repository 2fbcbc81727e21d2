// Stand-in for okhttp3.ResponseBody under its R8 name http.d0, handing on to the served okhttp.
package http;

import java.io.IOException;
import java.io.InputStream;

public final class d0_2 extends ResponseBody {

    d0_2(okhttp3.ResponseBody delegate) {
        super(delegate);
    }

    /** byteStream */
    public InputStream a() {
        return delegate.byteStream();
    }

    /** contentLength */
    public long o() {
        return delegate.contentLength();
    }

    /** contentType */
    public x_2 p() {
        return x_2.of(delegate.contentType());
    }

    /** source */
    public cb.g r() {
        return cb.g.of(delegate.source());
    }

    /** string */
    public String w() throws IOException {
        return delegate.string();
    }
}
