/*
 * Builds a list row by inflating a layout that holds a top and a bottom divider, a left and a
 * right text and an arrow icon, then attaching it inside this frame. The dividers and the arrow
 * are shown or hidden from XML attributes. The one-argument and three-argument constructors call
 * initView directly, and the two-argument one reaches it through the three-argument one. The text
 * accessors read and write the two text views directly.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.fitdayspro.R;

public class ICMSimpleListView extends FrameLayout {
    public boolean arrowVisible;
    public boolean bottomDividerVisible;
    public View bottomDivider;
    public AppCompatImageView arrowIcon;
    public boolean topDividerVisible;
    public View topDivider;
    public ICMCommonTextView leftText;
    public ICMCommonTextView rightText;

    public ICMSimpleListView(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMSimpleListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMSimpleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Inflates with a null root, so the row is not yet attached while its children are looked up;
     * the addView at the end attaches it.
     */
    public final void initView(Context context, AttributeSet attrs) {
        View view = View.inflate(context, 2131493263, null);
        topDivider = view.findViewById(2131297991);
        bottomDivider = view.findViewById(2131296456);
        leftText = view.findViewById(2131298274);
        rightText = view.findViewById(2131298360);
        arrowIcon = view.findViewById(2131297033);
        // Rows created in code have no attributes, so their visibility stays as the layout
        // declares it and the three boolean fields stay false.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICMSimpleListView);
            bottomDividerVisible = typedArray.getBoolean(0, false);
            topDividerVisible = typedArray.getBoolean(2, false);
            // The defaults differ: both dividers are hidden unless asked for, while the arrow is
            // shown unless turned off.
            arrowVisible = typedArray.getBoolean(1, true);

            topDivider.setVisibility(topDividerVisible ? VISIBLE : GONE);
            bottomDivider.setVisibility(bottomDividerVisible ? VISIBLE : GONE);
            arrowIcon.setVisibility(arrowVisible ? VISIBLE : GONE);
        }
        addView(view);
    }


    public String getLeftText() {
        // The text is trimmed, so a label set to " 5 kg " reads back as "5 kg".
        return leftText.getText().toString().trim();
    }

    public String getRightText() {
        return rightText.getText().toString().trim();
    }

    public void setLeftText(String leftText) {
        this.leftText.setText(leftText);
    }

    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }
}
