/*
 * Wraps two values in an Object array and returns the List that n_2.a gives for it.
 */
package util.list;

import androidx.camera.core.n_2;

import java.util.List;

public abstract class ListOf2 {
    public static List of(Object mode, Object mode2) {
        return n_2.a(new Object[]{mode, mode2});
    }
}
