/*
 * Wraps three values in an Object array, in argument order, and returns the List that n_2.a gives
 * for it.
 */
package util.list;

import androidx.camera.core.n_2;

import java.util.List;

public abstract class ListOf3 {
    public static List of(Object mode, Object mode2,Object mode3) {
        return n_2.a(new Object[]{mode, mode2, mode3});
    }
}
