/*
 * Puts the two objects into a two-element array, first then second, and returns the List that
 * n_2.a gives back for it.
 */
package util.lists;

import androidx.camera.core.n_2;

import java.util.List;

public abstract class PairListBuilder {
    public static List pairAsList(Object first, Object second) {
        return n_2.a(new Object[]{first, second});
    }
}
