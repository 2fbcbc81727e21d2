/*
 * Static helper returning Arrays.asList's fixed-size list, which writes through to the given
 * array.
 */
package app.collect;

import java.util.Arrays;
import java.util.List;

public abstract class Lists {
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
