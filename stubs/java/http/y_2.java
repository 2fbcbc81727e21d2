// Stand-in for okhttp3.MultipartBody under its R8 name http.y, handing on to the served okhttp.
package http;

public final class y_2 extends b0_2 {

    /** FORM */
    public static final x_2 k = new x_2(okhttp3.MultipartBody.FORM);

    y_2(okhttp3.MultipartBody delegate) {
        super(delegate);
    }

    public static final class a_2 {

        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        /** setType */
        public a_2 e(x_2 type) {
            builder.setType(type.delegate);
            return this;
        }

        /** addFormDataPart */
        public a_2 a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        /** addFormDataPart */
        public a_2 b(String name, String filename, b0_2 body) {
            builder.addFormDataPart(name, filename, body.okhttp());
            return this;
        }

        /** build */
        public y_2 d() {
            return new y_2(builder.build());
        }
    }
}
