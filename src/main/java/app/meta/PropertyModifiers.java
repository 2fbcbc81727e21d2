/*
 * Adds const and lateinit flags and defines the accessor flag type that getters extend.
 */
package app.meta;

public interface PropertyModifiers extends Callable {
    boolean isConst();

    boolean isLateinit();

    interface PropertyAccessorFlags extends FunctionFlags {
    }
}
