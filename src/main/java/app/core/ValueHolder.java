/*
 * Contract for any object that exposes a single value via getValue.
 */
package app.core;

public interface ValueHolder {
    Object getValue();
}
