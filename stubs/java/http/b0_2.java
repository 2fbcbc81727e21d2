// Stand-in for okhttp3.RequestBody under its R8 name http.b0, handing on to the served okhttp.
package http;

import java.io.IOException;

public abstract class b0_2 {

    /** The served body this stands for; null for a subclass that writes itself. */
    private final okhttp3.RequestBody delegate;

    public b0_2() {
        this(null);
    }

    b0_2(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    /** create */
    public static b0_2 c(String content, x_2 contentType) {
        return new b0_2(okhttp3.RequestBody.create(content, contentType == null ? null : contentType.delegate)) {
        };
    }

    /** contentLength */
    public long a() throws IOException {
        return delegate.contentLength();
    }

    /** contentType */
    public x_2 b() {
        return x_2.of(delegate.contentType());
    }

    /** writeTo */
    public void g(cb.f sink) throws IOException {
        delegate.writeTo(sink.okio());
    }

    okhttp3.RequestBody okhttp() {
        return delegate != null ? delegate : new Adapter(this);
    }

    static b0_2 of(okhttp3.RequestBody body) {
        if (body == null) {
            return null;
        }
        if (body instanceof Adapter) {
            return ((Adapter) body).owner;
        }
        return new b0_2(body) {
        };
    }

    /** A body written by a subclass, seen by okhttp. */
    static final class Adapter extends okhttp3.RequestBody {

        final b0_2 owner;

        Adapter(b0_2 owner) {
            this.owner = owner;
        }

        @Override
        public okhttp3.MediaType contentType() {
            x_2 type = owner.b();
            return type == null ? null : type.delegate;
        }

        @Override
        public long contentLength() throws IOException {
            return owner.a();
        }

        @Override
        public void writeTo(okio.BufferedSink sink) throws IOException {
            owner.g(cb.f.of(sink));
        }
    }
}
