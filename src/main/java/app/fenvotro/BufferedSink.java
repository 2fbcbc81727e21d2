/*
 * Sink that is also a WritableByteChannel, exposing its ReadWriteBuffer and adding typed writes of
 * bytes, numbers, UTF-8 text and okio ByteStrings.
 */
package app.fenvotro;

import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    ReadWriteBuffer getBuffer();
    BufferedSink write(byte[] source);
    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int b);
    BufferedSink writeShort(int s);
    BufferedSink writeInt(int i);
    BufferedSink writeUtf8(String string);
    BufferedSink writeUtf8Range(String string, int beginIndex, int endIndex);
    BufferedSink writeByteString(ByteString byteString);
    BufferedSink writeDecimalLong(long v);
    BufferedSink writeHexadecimalLong(long v);

    /**
     * Redeclared with no throws clause, so callers of flush need not catch IOException.
     */
    @Override
    void flush();
}
