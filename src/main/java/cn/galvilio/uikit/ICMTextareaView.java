/*
 * Labels a multi-line text box: a TextView above an EditText. Both children are public fields, and
 * the EditText can also be reached through getEditText. setEnabled passes the state on to both
 * children.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A labelled multi-line text box: the label above (hintView), the text below (contentView).
 */
public class ICMTextareaView extends LinearLayout {
    public final TextView hintView;
    public final EditText contentView;

    public ICMTextareaView(Context context) {
        this(context, null);
    }

    public ICMTextareaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMTextareaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        hintView = new TextView(context);
        // The label is added with default LinearLayout params, so it is only as wide as its text.
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(hintView);
        contentView = new EditText(context);
        contentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        contentView.setGravity(Gravity.TOP | Gravity.START);
        // TOP|START makes the text begin in the top-left corner of the three-line minimum area,
        // not in the centre.
        contentView.setMinLines(3);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return contentView;
    }

    public String getContentMsg() {
        return contentView.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A ViewGroup's enabled state does not pass to its children by itself, so each child is
        // set here.
        super.setEnabled(enabled);
        hintView.setEnabled(enabled);
        contentView.setEnabled(enabled);
    }
}
