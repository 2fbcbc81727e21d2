/*
 * A FrameLayout that shows a title, an icon, two text labels and a horizontal Material progress
 * indicator, with thin setters that forward straight to the bound child views. All three
 * constructors call initView first, and every setter relies on those fields being non-null.
 * setProgress treats its input as a percentage and rescales it onto a fine-grained integer range.
 */
package cn.galvilio.uikit.scale_kitchen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.uikit.ICMCommonTextView;

import com.facebook.login.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class ICMTextIconProgressBar extends FrameLayout {
    public ICMCommonTextView titleText;
    public ICMCommonTextView midText;
    public ICMCommonTextView rightText;
    public AppCompatImageView icon;
    public LinearProgressIndicator progressBar;

    public ICMTextIconProgressBar(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMTextIconProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMTextIconProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(2131493536, this, true);
        icon = (AppCompatImageView) view.findViewById(2131297125);
        titleText = (ICMCommonTextView) view.findViewById(2131298256);
        midText = (ICMCommonTextView) view.findViewById(2131298259);
        rightText = (ICMCommonTextView) view.findViewById(2131298254);
        progressBar = (LinearProgressIndicator) view.findViewById(R.id.progress_bar);
    }


    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setPbProgressColor(int color) {
        progressBar.setIndicatorColor(color);
    }

    public void setProgress(double progress) {
        // Values at or above 100 are clamped to 100; smaller values, including negatives, pass
        // through unchanged.
        double p = progress >= 100 ? 100 : progress;

        // The maximum is set before the progress because a progress bar limits progress to its
        // current maximum. A maximum of 1,000,000 with progress scaled by 10,000 keeps four
        // decimal places of the percentage. For example, 37.5 becomes 375000 of 1000000, and
        // 12.34567 becomes 123456.7, which the int cast truncates to 123456.
        progressBar.setMax(1000000);
        progressBar.setProgress((int) (p * 10000));
    }

    public void setTextMid(String text) {
        midText.setText(text);
    }

    public void setTextMidColor(int color) {
        midText.setTextColor(color);
    }

    public void setTextRight(String text) {
        rightText.setText(text);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setData(Object data) {

    }

}
