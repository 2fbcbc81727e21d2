// Stand-in for okhttp3.Callback under its R8 name oa.f.
package oa;

import http.c0_2;

import java.io.IOException;

public interface f {

    /** onResponse */
    void a(e call, c0_2 response) throws IOException;

    /** onFailure */
    void b(e call, IOException e);
}
