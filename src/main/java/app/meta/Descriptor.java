/*
 * Marker interface that adds nothing to Element and only narrows the type.
 */
package app.meta;

public interface Descriptor extends Element {
}
