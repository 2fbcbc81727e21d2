package callback;

/**
 * A two-state choice at a position. Callers override onChecked or onCheckedChanged; each
 * hands on to the other.
 */
public interface OnCheckedListener {
    default void onChecked(boolean checked, int position) {
        onCheckedChanged(checked, position);
    }

    default void onCheckedChanged(boolean checked, int position) {
        onChecked(checked, position);
    }
}
