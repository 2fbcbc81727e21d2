// Stand-in for okio.BufferedSink under its R8 name cb.f, handing on to the served okio.
package cb;

import java.io.IOException;

public interface f {

    /** getBuffer */
    e getBuffer();

    void flush() throws IOException;

    /** The served okio sink this stands for. */
    okio.BufferedSink okio();

    static f of(okio.BufferedSink sink) {
        return new f() {
            @Override
            public e getBuffer() {
                return new e(sink.getBuffer());
            }

            @Override
            public void flush() throws IOException {
                sink.flush();
            }

            @Override
            public okio.BufferedSink okio() {
                return sink;
            }
        };
    }
}
