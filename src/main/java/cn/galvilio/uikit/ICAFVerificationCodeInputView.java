/*
 * Vertical field made of a title, a numeric single-line EditText capped at MAX_LENGTH characters,
 * and a tip line. The title and tip are hidden while empty. A TextWatcher calls notifyChanged
 * after every edit, setCode included. notifyChanged passes the current text to the listener
 * through several alias callbacks, then reports whether the text has reached codeLength.
 * codeLength is separate from the input cap, so up to 6 digits can be typed whatever codeLength
 * is.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field for a verification code sent by e-mail or text message: a title, the digits, and a tip
 * line. The listener hears each change, and whether the code has reached its length (4 digits
 * unless set; up to 6 may be typed).
 */
public class ICAFVerificationCodeInputView extends LinearLayout {
    /**
     * Hard cap on the typed length, applied through a LengthFilter. A codeLength above it can
     * never be reached, so completion would never be reported.
     */
    public static final int MAX_LENGTH = 6;
    private final TextView titleView;
    private final EditText codeView;
    private final TextView tipView;
    /**
     * Length at which the listener hears completion. Changing it does not re-notify for the text
     * already entered.
     */
    private int codeLength = 4;
    private OnInputListener listener;

    public ICAFVerificationCodeInputView(Context context) {
        this(context, null);
    }

    public ICAFVerificationCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICAFVerificationCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setVisibility(GONE);
        addView(titleView);
        codeView = new EditText(context);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        codeView.setSingleLine(true);
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(codeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setVisibility(GONE);
        addView(tipView);
        // Only afterTextChanged acts, so the listener always sees the finished text of each edit.
        codeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChanged();
            }
        });
    }

    private void notifyChanged() {
        // With no listener set, edits pass silently. Setting a listener later does not replay the
        // current text.
        if (listener == null) {
            return;
        }
        String code = getCode();
        listener.onInputChanged(code);
        // Every change callback fires for every edit, in this order.
        listener.onInputChanged();
        listener.onTextChanged(code);
        listener.onInput(code);
        listener.onChange();
        // Reaching or passing codeLength counts as complete. With codeLength 4, typing a fifth
        // digit ("12345") fires the complete callbacks again. Below codeLength, including after
        // deleting one digit, the incomplete callbacks fire, and onInputCleared fires among them
        // even when text remains.
        if (code.length() >= codeLength) {
            listener.onInputComplete(code);
            listener.onComplete(code);
            listener.onComplete();
        } else {
            listener.onInputIncomplete();
            listener.onIncomplete();
            listener.onInputCleared();
        }
    }

    public String getCode() {
        return codeView.getText().toString();
    }

    public void setCode(String code) {
        // Text set here also goes through the length filter and the watcher, so listeners hear
        // codes set in code as well as typed ones.
        codeView.setText(code);
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setHint(String hint) {
        codeView.setHint(hint);
    }

    public void setTipText(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // A focus request on the whole view goes to the EditText, so focus lands on the digits.
        return codeView.requestFocus(direction, previouslyFocusedRect);
    }

    public EditText getEditText() {
        return codeView;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    /** Callers override the events they need, under the names they use. */
    public interface OnInputListener {
        /**
         * Every callback has an empty default body, so an implementation may override any subset.
         */
        default void onInputChanged(String code) {
        }

        default void onInputChanged() {
        }

        default void onTextChanged(String code) {
        }

        default void onInput(String code) {
        }

        default void onChange() {
        }

        default void onInputComplete(String code) {
        }

        default void onComplete(String code) {
        }

        default void onComplete() {
        }

        default void onInputIncomplete() {
        }

        default void onIncomplete() {
        }

        default void onInputCleared() {
        }
    }
}
