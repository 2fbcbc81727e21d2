// Stand-in for okhttp3.HttpUrl under its R8 name http.v, handing on to the served okhttp.
package http;

public final class v_2 {

    final okhttp3.HttpUrl delegate;

    v_2(okhttp3.HttpUrl delegate) {
        this.delegate = delegate;
    }

    /** newBuilder */
    public a_2 j() {
        return new a_2(delegate.newBuilder());
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static final class a_2 {

        private final okhttp3.HttpUrl.Builder builder;

        a_2(okhttp3.HttpUrl.Builder builder) {
            this.builder = builder;
        }

        /** addQueryParameter */
        public a_2 a(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        /** build */
        public v_2 b() {
            return new v_2(builder.build());
        }

        @Override
        public String toString() {
            return builder.toString();
        }
    }
}
