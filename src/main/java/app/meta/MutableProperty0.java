/*
 * Extends Property0 with a setter typed as a one-argument function.
 */
package app.meta;

import functions.OneArgFunction;

public interface MutableProperty0 extends Property0, PropertyModifiers {
    Setter0 getSetter();

    interface Setter0 extends FunctionModifiers, OneArgFunction {
    }
}
