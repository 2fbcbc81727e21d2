/*
 * Sends all four log levels through the same LogHelper.logVerbose call under the fixed name
 * "ICMLogUtil", so every level is emitted identically.
 */
package cn.galvilio.ui.utils;

import app.logging.LogHelper;

public abstract class LogUtil {
    public static void logDebug(String tag, String message) {
        LogHelper.logVerbose("ICMLogUtil", tag, message);
    }

    public static void logInfo(String tag, String message) {
        LogHelper.logVerbose("ICMLogUtil", tag, message);
    }

    public static void logWarn(String tag, String message) {
        LogHelper.logVerbose("ICMLogUtil", tag, message);
    }

    public static void logError(String tag, String message) {
        LogHelper.logVerbose("ICMLogUtil", tag, message);
    }
}
