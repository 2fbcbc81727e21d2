/*
 * Callback taking two untyped arguments and returning one untyped result.
 */
package functions;

import core.CallbackBase;

public interface TwoArgFunction extends CallbackBase {
    Object invoke(Object obj, Object obj2);
}
