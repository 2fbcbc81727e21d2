/*
 * Byte origin that reads into a caller's ReadWriteBuffer, with a timeout and a throwing close.
 */
package app.fenvotro;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    long readInto(ReadWriteBuffer sink, long byteCount);
    IoTimeout timeout();
    @Override
    void close() throws IOException;
}
