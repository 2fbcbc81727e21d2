// Stand-in for okhttp3.MediaType under its R8 name http.x, handing on to the served okhttp.
package http;

import java.nio.charset.Charset;

public final class x_2 {

    final okhttp3.MediaType delegate;

    x_2(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    static x_2 of(okhttp3.MediaType type) {
        return type == null ? null : new x_2(type);
    }

    /** get */
    public static x_2 g(String mediaType) {
        return new x_2(okhttp3.MediaType.get(mediaType));
    }

    /** charset */
    public Charset c(Charset defaultValue) {
        return delegate.charset(defaultValue);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
