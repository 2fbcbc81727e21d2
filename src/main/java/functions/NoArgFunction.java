/*
 * Callback taking no arguments and returning one untyped result.
 */
package functions;

import core.CallbackBase;

public interface NoArgFunction extends CallbackBase {
    Object invoke();
}
