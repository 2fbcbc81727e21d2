// Stand-in for okio.Source under its R8 name app.fenvotro.z, handing on to the served okio.
package app.fenvotro;

import java.io.Closeable;
import java.io.IOException;

public final class z_2 implements Closeable {

    private final okio.Source source;

    z_2(okio.Source source) {
        this.source = source;
    }

    /** read */
    public long B(cb.e sink, long byteCount) throws IOException {
        return source.read(sink.okio(), byteCount);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
