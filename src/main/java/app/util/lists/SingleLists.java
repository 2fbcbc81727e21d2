/*
 * Packs one value into an array and returns the result of n_2.a.
 */
package app.util.lists;

import androidx.camera.core.n_2;

import java.util.List;

public abstract class SingleLists {
    public static <T> List<T> listOf(T obj) {
        return n_2.a(new Object[]{obj});
    }
}
