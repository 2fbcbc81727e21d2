/*
 * A named element that combines Declaration and Element and adds getName.
 */
package app.meta;

public interface Named extends Declaration, Element {
    String getName();
}
