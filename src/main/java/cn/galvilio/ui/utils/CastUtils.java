/*
 * Throws ClassCastException for any non-null argument and returns quietly on null.
 */
package cn.galvilio.ui.utils;

public abstract class CastUtils {

    public static void throwClassCast(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
