// Stand-in for Glide's com.bumptech.glide.util.Preconditions.
package com.bumptech.glide.util;

public final class Preconditions {
    public static <T> T checkNotNull(T arg) {
        if (arg == null) throw new NullPointerException("Argument must not be null");
        return arg;
    }
}
