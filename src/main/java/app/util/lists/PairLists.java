/*
 * Packs two values into an array and returns the result of n_2.a.
 */
package app.util.lists;

import androidx.camera.core.n_2;

import java.util.List;

public abstract class PairLists {
    public static <T> List<T> listOf(T obj, T obj2) {
        return n_2.a(new Object[]{obj, obj2});
    }
}
