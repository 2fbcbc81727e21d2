// Stand-in for Glide's com.bumptech.glide.util.Util (hashCode of an object and an int).
package com.bumptech.glide.util;

public final class Util {
    public static int hashCode(Object object, int accumulator) {
        return 31 * accumulator + (object == null ? 0 : object.hashCode());
    }
}
