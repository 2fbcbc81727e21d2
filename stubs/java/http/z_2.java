// Stand-in for okhttp3.OkHttpClient under its R8 name http.z, handing on to the served okhttp.
package http;

import java.util.concurrent.TimeUnit;

public final class z_2 {

    private final okhttp3.OkHttpClient delegate;

    z_2(okhttp3.OkHttpClient delegate) {
        this.delegate = delegate;
    }

    /** newBuilder */
    public a_2 x() {
        return new a_2(delegate.newBuilder());
    }

    /** newCall */
    public oa.e y(a0_2 request) {
        return new oa.e(delegate.newCall(request.delegate));
    }

    public static final class a_2 {

        private final okhttp3.OkHttpClient.Builder builder;

        public a_2() {
            this(new okhttp3.OkHttpClient.Builder());
        }

        a_2(okhttp3.OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        /** addInterceptor */
        public a_2 a(okhttp3.Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        /** build */
        public z_2 b() {
            return new z_2(builder.build());
        }

        /** connectTimeout */
        public a_2 d(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public a_2 J(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public a_2 K(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }
    }
}
