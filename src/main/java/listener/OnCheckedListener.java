package listener;

/**
 * callback.OnCheckedListener under the name this package's callers import.
 */
public interface OnCheckedListener extends callback.OnCheckedListener {
}
