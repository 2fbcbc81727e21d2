/*
 * Logs AppAuth messages through a pluggable LogPrinter, filtered by a minimum priority fixed at
 * construction. The static helpers lazily create one shared logger backed by android.util.Log.
 * They pass Android priorities to log: 3 for debug, 4 for info, 5 for warn and 6 for error. log
 * formats the message, appends any stack trace and prints it under the "AppAuth" tag.
 */
package logging;

import android.util.Log;

import net.openid.appauth.Preconditions;

public final class AppAuthLogger {
    public static AppAuthLogger instance = null;
    public final LogPrinter printer;
    public final int level;

    public AppAuthLogger(LogPrinter printer) {
        this.printer = (LogPrinter) Preconditions.checkNotNull(printer);

        // Find the lowest priority that is still loggable for the tag.
        int logLevel;
        for(logLevel = 7; logLevel >= 2 && printer.isLoggable("AppAuth", logLevel); --logLevel) {
        }

        // Example: if the tag is loggable at 7 down to 4 but not at 3, the loop stops at 3 and
        // level is 4, so debug calls are dropped; if 7 is already not loggable, level is 8 and
        // nothing is printed.
        this.level = logLevel + 1;
    }

    public static void debug(String msg, Object... args) {
        getInstance().log(3, null, msg, args);
    }

    public static void debugException(Throwable tr, String msg, Object... args) {
        getInstance().log(3, tr, msg, args);
    }

    public static void error(String msg, Object... args) {
        getInstance().log(6, null, msg, args);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppAuthLogger getInstance() {
        if (instance == null) {
            instance = new AppAuthLogger(AppAuthLogger.AndroidLogPrinter.getInstance());
        }

        return instance;
    }

    public static void info(String msg, Object... args) {
        getInstance().log(4, null, msg, args);
    }

    public static void warn(String msg, Object... args) {
        getInstance().log(5, null, msg, args);
    }

    public void log(int priority, Throwable tr, String msg, Object... args) {
        if (this.level <= priority) {
            // Formatting runs only when arguments are given, so a message containing a literal %
            // and no args is printed as is.
            if (args != null && args.length >= 1) {
                msg = String.format(msg, args);
            }

            if (tr != null) {
                msg = msg + "\n" + this.printer.getStackTrace(tr);
            }

            this.printer.println(priority, "AppAuth", msg);
        }
    }

    public static final class AndroidLogPrinter implements LogPrinter {
        public static final AndroidLogPrinter INSTANCE = new AndroidLogPrinter();

        public static AndroidLogPrinter getInstance() {
            return INSTANCE;
        }

        public boolean isLoggable(String tag, int priority) {
            return Log.isLoggable(tag, priority);
        }

        public void println(int priority, String tag, String msg) {
            Log.println(priority, tag, msg);
        }

        public String getStackTrace(Throwable tr) {
            return Log.getStackTraceString(tr);
        }
    }

    public interface LogPrinter {
        boolean isLoggable(String tag, int priority);

        void println(int priority, String tag, String msg);

        String getStackTrace(Throwable tr);
    }
}
