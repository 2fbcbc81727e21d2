/*
 * Routes every log call through one shared instance whose config sets the lowest level written.
 * Each static entry point passes to write. write drops lines below that level, formats the message
 * with its arguments, and hands the result to android.util.Log under the category, with the tag
 * placed before the text. init replaces the config only when it is given one, and later calls read
 * the new config.
 */
package app.logging;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's log: each line carries a category and a tag, and the message is a format string
 * when arguments follow it.
 */
public class LogHelper {

    public static final LogHelper instance = new LogHelper();

    public LogConfig config = new LogConfig();

    public static LogHelper getInstance() {
        return instance;
    }

    public void init(LogConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public static void logVerbose(String category, String tag, String message, Object... args) {
        write(Log.VERBOSE, category, tag, message, args);
    }

    public static void logDebug(String category, String tag, String message, Object... args) {
        write(Log.DEBUG, category, tag, message, args);
    }

    public static void logError(String category, String tag, String message, Object... args) {
        write(Log.ERROR, category, tag, message, args);
    }

    public static void log(String category, String tag, String message, Object... args) {
        write(Log.INFO, category, tag, message, args);
    }

    /**
     * Because no arguments reach write, a '%' in this message is printed as is.
     */
    public static void LOG_E(String category, String tag, String message) {
        write(Log.ERROR, category, tag, message);
    }

    public static void write(int level, String category, String tag, String message, Object... args) {
        // Levels follow android.util.Log order, so the default VERBOSE drops nothing, while a
        // minLevel of ERROR lets only ERROR and higher through.
        if (level < instance.config.minLevel) {
            return;
        }
        String text = String.valueOf(message);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (IllegalFormatException e) {
                StringBuilder sb = new StringBuilder(text);
                for (Object arg : args) {
                    sb.append(arg);
                }
                text = sb.toString();
            }
        }
        Log.println(level, String.valueOf(category), tag + " " + text);
    }
}
