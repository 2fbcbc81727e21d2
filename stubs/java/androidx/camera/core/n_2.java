// Stand-in for androidx.camera.core.n_2, the shrinker's backport of java.util.List.of(...) that the code calls under this name.
package androidx.camera.core;

import java.util.List;

public final class n_2 {
    private n_2() {
    }

    public static List a(Object[] elements) {
        return List.of(elements);
    }
}
