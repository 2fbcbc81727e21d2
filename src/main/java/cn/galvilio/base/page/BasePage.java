/*
 * Abstract marker base class with no fields or methods of its own.
 */
package cn.galvilio.base.page;

public abstract class BasePage {
}
