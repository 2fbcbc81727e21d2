package cn.galvilio.uikit.skip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each text of a list on its own line, in order.
 */
public class ICAFTextNewLineLayout extends LinearLayout {

    public ICAFTextNewLineLayout(Context context) {
        this(context, null);
    }

    public ICAFTextNewLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the lines shown; null shows none. */
    public void setData(List<String> lines) {
        removeAllViews();
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            TextView textView = new TextView(getContext());
            textView.setText(line);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
