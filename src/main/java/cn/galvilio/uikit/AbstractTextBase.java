/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package cn.galvilio.uikit;

public abstract class AbstractTextBase {
}
