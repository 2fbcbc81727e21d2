// Stand-in for okhttp3.internal.Util under its R8 name pa.b, handing on to the served okhttp.
package pa;

import java.io.Closeable;

public final class b_2 {

    private b_2() {
    }

    /** closeQuietly */
    public static void j(Closeable closeable) {
        okhttp3.internal.Util.closeQuietly(closeable);
    }
}
