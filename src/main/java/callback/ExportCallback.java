package callback;

/**
 * Outcome of a data export: a result code and a message.
 */
public interface ExportCallback {
    void onResult(int code, String message);
}
