// Stand-in for okhttp3.Interceptor under its R8 name http.w: an okhttp interceptor that hands its chain over in R8 names.
package http;

import java.io.IOException;

public interface w_2 extends okhttp3.Interceptor {

    c0_2 intercept(a_2 chain) throws IOException;

    @Override
    default okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        return intercept(new a_2(chain)).delegate;
    }

    /** okhttp3.Interceptor.Chain */
    final class a_2 {

        private final okhttp3.Interceptor.Chain chain;

        a_2(okhttp3.Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** request */
        public a0_2 a() {
            return new a0_2(chain.request());
        }

        /** proceed */
        public c0_2 b(a0_2 request) throws IOException {
            return new c0_2(chain.proceed(request.delegate));
        }
    }
}
