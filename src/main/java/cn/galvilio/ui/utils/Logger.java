package cn.galvilio.ui.utils;

/**
 * LogUtil under the name some callers import.
 */
public abstract class Logger extends LogUtil {
}
