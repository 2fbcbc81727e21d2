package cn.galvilio.ui.utils;

/**
 * ColorUtils under the name some callers import.
 */
public abstract class ICMColorUtil extends ColorUtils {
}
