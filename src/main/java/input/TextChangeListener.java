package input;

/**
 * The input text listener under the name this package's callers import; they override either
 * onTextChange or onTextChanged.
 */
public interface TextChangeListener extends callback.OnTextChangeListener {
    default void onTextChanged(String text) {
    }

    @Override
    default void onTextChange(String text) {
        onTextChanged(text);
    }
}
