// Stand-in for okio.BufferedSource under its R8 name cb.g, handing on to the served okio.
package cb;

import java.io.IOException;

public interface g {

    /** getBuffer */
    e g();

    /** request */
    boolean k(long byteCount) throws IOException;

    static g of(okio.BufferedSource source) {
        return new g() {
            @Override
            public e g() {
                return new e(source.getBuffer());
            }

            @Override
            public boolean k(long byteCount) throws IOException {
                return source.request(byteCount);
            }
        };
    }
}
