/*
 * Adds infix, inline, external and operator flags, and redeclares isSuspend from a parent.
 */
package app.meta;

public interface FunctionFlags extends Callable, app.core.Invocable {
    boolean isInfix();
    boolean isInline();
    boolean isExternal();
    boolean isOperator();

    @Override
    boolean isSuspend();
}
