/*
 * Property callable with two arguments; getDelegate and the getter take two arguments as well.
 */
package app.meta;

import functions.TwoArgFunction;

public interface Property2 extends PropertyModifiers, TwoArgFunction {
    Object getDelegate(Object x, Object y);

    Getter2 getGetter();

    interface Getter2 extends PropertyAccessorFlags, TwoArgFunction {
    }
}
