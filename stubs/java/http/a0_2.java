// Stand-in for okhttp3.Request under its R8 name http.a0, handing on to the served okhttp.
package http;

public final class a0_2 {

    final okhttp3.Request delegate;

    a0_2(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    /** body */
    public b0_2 a() {
        return b0_2.of(delegate.body());
    }

    /** headers */
    public okhttp3.Headers e() {
        return delegate.headers();
    }

    /** method */
    public String g() {
        return delegate.method();
    }

    /** newBuilder */
    public a_2 h() {
        return new a_2(delegate.newBuilder());
    }

    /** url */
    public v_2 i() {
        return new v_2(delegate.url());
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static final class a_2 {

        private final okhttp3.Request.Builder builder;

        public a_2() {
            this(new okhttp3.Request.Builder());
        }

        a_2(okhttp3.Request.Builder builder) {
            this.builder = builder;
        }

        /** addHeader */
        public a_2 a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** build */
        public a0_2 b() {
            return new a0_2(builder.build());
        }

        /** get */
        public a_2 c() {
            builder.get();
            return this;
        }

        /** post */
        public a_2 g(b0_2 body) {
            builder.post(body.okhttp());
            return this;
        }

        /** url */
        public a_2 i(String url) {
            builder.url(url);
            return this;
        }

        /** url */
        public a_2 j(v_2 url) {
            builder.url(url.delegate);
            return this;
        }
    }
}
