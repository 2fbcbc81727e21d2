/*
 * Checked exception used as the library's error type, with the standard constructors and a factory
 * that re-types another exception.
 */
package cn.galvilio.libs.common;

public class ICAFError extends Exception {
    public ICAFError(String message) {
        super(message);
    }

    /**
     * Takes e's message and e's cause, not e itself, and copies e's stack trace, so the result
     * reads as e re-typed rather than as wrapping it.
     */
    public static ICAFError createWithError(Exception e) {
        ICAFError error = new ICAFError(e.getMessage(), e.getCause());
        error.setStackTrace(e.getStackTrace());
        return error;
    }


    public ICAFError(String message, Throwable cause) {
        super(message, cause);
    }

    public ICAFError(Throwable cause) {
        super(cause);
    }
}
