package app.meta;

/**
 * A callable element: a function or a property.
 */
public interface Callable extends Element {
    boolean isSuspend();
}
