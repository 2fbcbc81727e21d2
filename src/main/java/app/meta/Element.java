package app.meta;

/**
 * An element of a program that the meta types describe.
 */
public interface Element {
}
