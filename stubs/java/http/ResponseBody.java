// Stand-in for okhttp3.ResponseBody under its plain name (its R8 name http.d0 extends it), handing on to the served okhttp.
package http;

import java.io.IOException;

public class ResponseBody {

    final okhttp3.ResponseBody delegate;

    ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public String string() throws IOException {
        return delegate.string();
    }
}
