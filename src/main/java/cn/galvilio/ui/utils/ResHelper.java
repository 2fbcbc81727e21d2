package cn.galvilio.ui.utils;

/**
 * ColorUtils under the name some callers import.
 */
public abstract class ResHelper extends ColorUtils {
}
