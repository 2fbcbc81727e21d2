/*
 * Empty callback subtype of CallbackBase, with no extra methods here.
 */
package functions;

import core.CallbackBase;

public interface CallbackW extends CallbackBase {
}
