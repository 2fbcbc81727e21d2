/*
 * Property callable with one argument; getDelegate and the getter take that same single argument.
 */
package app.meta;

import functions.OneArgFunction;

public interface Property1 extends PropertyModifiers, OneArgFunction {
    Object getDelegate(Object x);

    Getter1 getGetter();

    interface Getter1 extends PropertyAccessorFlags, OneArgFunction {
    }
}
