/*
 * Packs the two given objects into an array and returns n_2.a's list.
 */
package lists;

import androidx.camera.core.n_2;

import java.util.List;

public abstract class ListCreator {
    public static List listOf(Object obj, Object obj2) {
        return n_2.a(new Object[]{obj, obj2});
    }
}
