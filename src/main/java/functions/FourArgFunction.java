/*
 * Callback taking four untyped arguments and returning one untyped result.
 */
package functions;

import core.CallbackBase;

public interface FourArgFunction extends CallbackBase {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
