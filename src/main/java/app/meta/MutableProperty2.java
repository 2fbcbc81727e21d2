/*
 * Extends Property2 with a setter typed as a three-argument function.
 */
package app.meta;

import functions.ThreeArgFunction;

public interface MutableProperty2 extends Property2, PropertyModifiers {
    Setter2 getSetter();

    interface Setter2 extends FunctionModifiers, ThreeArgFunction {
    }
}
