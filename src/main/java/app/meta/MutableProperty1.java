/*
 * Extends Property1 with a setter typed as a two-argument function.
 */
package app.meta;

import functions.TwoArgFunction;

public interface MutableProperty1 extends Property1, PropertyModifiers {
    Setter1 getSetter();

    interface Setter1 extends FunctionModifiers, TwoArgFunction {
    }
}
