/*
 * Callback taking seven untyped arguments and returning one untyped result.
 */
package functions;

import core.CallbackBase;

public interface SevenArgFunction extends CallbackBase {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7);
}
