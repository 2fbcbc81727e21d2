package app.core;

/**
 * Exception helpers.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /** Adds {@code exception} to {@code cause} as suppressed, unless it is that same exception. */
    public static void addSuppressed(Throwable cause, Throwable exception) {
        if (cause != exception) {
            cause.addSuppressed(exception);
        }
    }
}
