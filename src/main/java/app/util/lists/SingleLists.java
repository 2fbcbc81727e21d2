package app.util.lists;

import androidx.camera.core.n_2;

import java.util.List;

public abstract class SingleLists {
    /**
     * A null argument still yields a one-element array.
     */
    public static List of(Object obj) {
        return n_2.a(new Object[]{obj});
    }
}
