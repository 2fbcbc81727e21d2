// Stand-in for okio.Buffer under its R8 name cb.e, handing on to the served okio.
package cb;

import java.nio.charset.Charset;

public final class e implements f, g {

    private final okio.Buffer buffer;

    public e() {
        this(new okio.Buffer());
    }

    e(okio.Buffer buffer) {
        this.buffer = buffer;
    }

    /** readString */
    public String y(Charset charset) {
        return buffer.readString(charset);
    }

    @Override
    public e clone() {
        return new e(buffer.clone());
    }

    @Override
    public e getBuffer() {
        return this;
    }

    @Override
    public void flush() {
    }

    @Override
    public okio.Buffer okio() {
        return buffer;
    }

    /** getBuffer */
    @Override
    public e g() {
        return this;
    }

    /** request */
    @Override
    public boolean k(long byteCount) {
        return buffer.size() >= byteCount;
    }
}
