/*
 * Empty subtype of FunctionFlags, used as the supertype for the setters.
 */
package app.meta;

public interface FunctionModifiers extends FunctionFlags {
}
