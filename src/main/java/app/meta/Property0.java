/*
 * Property that is itself a no-argument function, with access to its delegate and its getter.
 */
package app.meta;

import functions.NoArgFunction;

public interface Property0 extends PropertyModifiers, NoArgFunction {
    Object getDelegate();

    Getter0 getGetter();

    interface Getter0 extends PropertyAccessorFlags, NoArgFunction {
    }
}
