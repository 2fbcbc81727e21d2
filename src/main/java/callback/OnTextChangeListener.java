package callback;

/**
 * Text of an input field after each change.
 */
public interface OnTextChangeListener {
    void onTextChange(String text);
}
