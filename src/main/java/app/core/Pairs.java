/*
 * Builds a new kotlin Pair from two values, kept in argument order.
 */
package app.core;

import kotlin.Pair;

public abstract class Pairs {
    public static final Pair of(Object first, Object second) {
        return new Pair(first, second);
    }
}
