package cn.galvilio.ui.utils;

/**
 * StringResourceUtils under the name some callers import.
 */
public abstract class ResStringUtils extends StringResourceUtils {
}
