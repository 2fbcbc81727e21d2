package core;

/**
 * The common type of the function callbacks in {@code functions}: a value that can be invoked.
 */
public interface CallbackBase {
}
