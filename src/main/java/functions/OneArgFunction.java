/*
 * Callback taking a single untyped argument and returning an untyped result.
 */
package functions;

import core.CallbackBase;

public interface OneArgFunction extends CallbackBase {
    Object invoke(Object obj);
}
