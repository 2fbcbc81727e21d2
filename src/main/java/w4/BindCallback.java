package w4;

/**
 * The row click callback under the name this package's callers import.
 */
public interface BindCallback extends callback.BindCallback {
}
