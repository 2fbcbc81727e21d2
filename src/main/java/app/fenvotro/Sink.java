/*
 * Byte destination fed from a ReadWriteBuffer, with a timeout and IOException-free flush and
 * close.
 */
package app.fenvotro;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    IoTimeout timeout();
    void writeFrom(ReadWriteBuffer source, long byteCount);
    @Override
    void flush();
    @Override
    void close();
}
