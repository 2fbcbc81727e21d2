package cn.galvilio.ui.utils;

/**
 * SystemUtils' settings openers under the name some callers import.
 */
public abstract class AppSettingsUtils extends SystemUtils {
}
