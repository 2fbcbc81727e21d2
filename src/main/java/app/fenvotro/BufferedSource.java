/*
 * Source that is also a ReadableByteChannel and exposes its ReadWriteBuffer. On top of raw reads
 * it declares searches for okio ByteStrings, availability checks, typed numeric and text reads,
 * option selection, skipping, snapshots and peeking. The numeric, line and sized reads declare
 * EOFException, while exhausted, request and select return their outcome as a value.
 */
package app.fenvotro;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface BufferedSource extends Source, ReadableByteChannel {
    ReadWriteBuffer getBuffer();

    long indexOfByteString(ByteString bytes);
    long indexOfElement(ByteString targetBytes);

    boolean exhausted();
    void require(long byteCount) throws EOFException;
    boolean request(long byteCount);

    byte readByte() throws EOFException;
    short readShort() throws EOFException;
    int readInt() throws EOFException;
    long readDecimalLong() throws EOFException;
    String readUtf8Line() throws EOFException;
    String readUtf8LineStrict(long limit) throws EOFException;
    ByteString readByteString(long byteCount) throws EOFException;
    int select(SelectOptions options);
    byte[] readAllBytes();
    byte[] readByteArrayLimit(long byteCount) throws EOFException;
    void skip(long byteCount);

    ReadWriteBuffer bufferSnapshot();
    BufferedSource peek();

    String readString(Charset charset);
    InputStream inputStream();
}
