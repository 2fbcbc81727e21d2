/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package cn.galvilio.ui.utils;

public abstract class AbstractUiBase {
}
