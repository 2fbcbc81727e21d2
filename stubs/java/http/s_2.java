// Stand-in for okhttp3.FormBody under its R8 name http.s, handing on to the served okhttp.
package http;

public final class s_2 extends b0_2 {

    s_2(okhttp3.FormBody delegate) {
        super(delegate);
    }

    public static final class a_2 {

        private final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        /** add */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** build */
        public s_2 b() {
            return new s_2(builder.build());
        }
    }
}
