/*
 * Stacks an EditText above a right-aligned counter. A TextWatcher runs after every change to the
 * text, refreshes the counter and passes the whole text to the optional listener. setMaxLength
 * both caps the input with a LengthFilter and changes the counter's "/max" part. The content
 * setters return this so they can be chained.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.OnTextChangeListener;

/**
 * A multi-line text box with a "count/max" line under it.
 */
public class ICMTextCountView extends LinearLayout {
    private final EditText contentView;
    private final TextView countView;
    /**
     * This default is applied by the constructor through setMaxLength, so the filter and the
     * "0/200" counter exist before any text is typed.
     */
    private int maxLength = 200;
    private OnTextChangeListener listener;

    public ICMTextCountView(Context context) {
        this(context, null);
    }

    public ICMTextCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMTextCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        contentView = new EditText(context);
        contentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        contentView.setGravity(Gravity.TOP | Gravity.START);
        contentView.setMinLines(4);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setGravity(Gravity.END);
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs for text set through setContent, so the listener hears about
                // changes made from code as well as by the user.
                updateCount();
                if (listener != null) {
                    listener.onTextChange(s.toString());
                }
            }
        });
        setMaxLength(maxLength);
    }

    private void updateCount() {
        // Counts chars in the box: 12 chars with a max of 200 shows "12/200".
        countView.setText(contentView.length() + "/" + maxLength);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // setFilters replaces any filters already on the box. Filters act on later edits and on
        // setText, so setContent with a longer string is cut to maxLength, while text already in
        // the box stays as it is.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateCount();
    }

    public void setTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    public String getEdtContent() {
        return contentView.getText().toString();
    }

    public ICMTextCountView setEditable(boolean editable) {
        contentView.setEnabled(editable);
        contentView.setFocusable(editable);
        contentView.setFocusableInTouchMode(editable);
        // A read-only box hides its counter entirely (GONE), and the box can no longer take focus.
        countView.setVisibility(editable ? VISIBLE : GONE);
        return this;
    }

    public ICMTextCountView setContentTextColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    public ICMTextCountView setContent(String content) {
        contentView.setText(content);
        return this;
    }
}
