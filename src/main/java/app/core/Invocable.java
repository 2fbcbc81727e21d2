package app.core;

/**
 * A value that can be invoked as a function.
 */
public interface Invocable {
}
