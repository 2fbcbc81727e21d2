/*
 * Callback taking three untyped arguments and returning one untyped result.
 */
package functions;

import core.CallbackBase;

public interface ThreeArgFunction extends CallbackBase {
    Object invoke(Object obj, Object obj2, Object obj3);
}
