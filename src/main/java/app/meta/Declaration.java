package app.meta;

/**
 * An element that declares members.
 */
public interface Declaration {
}
