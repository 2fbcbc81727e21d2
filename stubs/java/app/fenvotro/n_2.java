// Stand-in for okio.Okio under its R8 name app.fenvotro.n, handing on to the served okio.
package app.fenvotro;

import java.io.File;
import java.io.FileNotFoundException;

public final class n_2 {

    private n_2() {
    }

    /** source */
    public static z_2 e(File file) throws FileNotFoundException {
        return new z_2(okio.Okio.source(file));
    }
}
