/*
 * Numbered tip row that inflates a layout with a number label and a content label;
 * setNumberAndText fills both, and setTextSize scales them together.
 */
package cn.galvilio.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

@SuppressLint("UseCompatLoadingForDrawables")
public class ICAFTipsNumContentLayout extends FrameLayout {

    public ICMCommonTextView numberText;
    public ICMCommonTextView contentText;

    public final void initView(Context context, AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(2131493393, this, true);
        numberText = v.findViewById(2131298327);
        contentText = v.findViewById(2131298074);
    }

    public void setNumberAndText(int number, String text) {
        // The number gets a trailing period, so 3 shows as "3.".
        numberText.setText(number+".");
        contentText.setText(text);
    }

    /**
     * The same value goes to both labels as a float, so they always share one size.
     */
    public void setTextSize(int scaledPixels) {
        numberText.setTextSize((float) scaledPixels);
        contentText.setTextSize((float) scaledPixels);
    }

    public ICAFTipsNumContentLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICAFTipsNumContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICAFTipsNumContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
