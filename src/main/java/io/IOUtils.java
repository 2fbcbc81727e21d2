/*
 * Closes a resource after work that may have failed, so a close error never replaces the first
 * error. With no prior cause, an IOException from close is rethrown unchecked; with a cause, any
 * Throwable from close is handed to ExceptionUtils.addSuppressed along with that cause.
 */
package io;

import app.core.ExceptionUtils;

import java.io.Closeable;
import java.io.IOException;

public abstract class IOUtils {
    public static final void closeWithSuppression(Closeable closeable, Throwable cause) {
        if (closeable != null) {
            if (cause == null) {
                try {
                    closeable.close();
                } catch (IOException closeException) {
                    // sneakyThrow throws by itself; its return type only lets this line be written
                    // as a throw.
                    throw sneakyThrow(closeException);
                }
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    ExceptionUtils.addSuppressed(cause, closeException);
                }

            }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
