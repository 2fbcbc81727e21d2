package app.util.lists;

import androidx.camera.core.n_2;

import java.util.List;

public abstract class ListHelpers {
    /**
     * Builds the same one-element array as SingleLists.listOf.
     */
    public static <T> List<T> listOf(T obj) {
        return n_2.a(new Object[]{obj});
    }
}
