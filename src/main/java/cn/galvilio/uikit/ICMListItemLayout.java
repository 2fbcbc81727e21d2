/*
 * Horizontal settings row that builds all its child views in code. From left to right: the left
 * icon and its gap, a weighted text column (title, explanation, second line), then the value text,
 * red dot, icon, image, two SVG images, switch and arrow. Every optional part except the value
 * text starts GONE, and each setter shows or hides only its own part. The column's weight of 1
 * pushes the right-side parts to the end. The switch's changes are forwarded to a single
 * OnToggleChangeListener.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.FontUtils;

/**
 * One row of a settings list: optional left icon, title with an explanation and a second line
 * under it, and on the right a value text, a red dot, an icon, an image, two choice images, a
 * switch and an arrow, each shown when the caller asks for it.
 */
public class ICMListItemLayout extends LinearLayout {
    /**
     * ARGB colours used when text() creates the views. The first is for the title; the second is
     * shared by the explanation, the second line and the value text.
     */
    public static final int DEFAULT_TITLE_COLOR = 0xFF222222;
    public static final int DEFAULT_INFO_COLOR = 0xFF888888;

    private final ImageView leftIcon;
    private final View titleGas;
    private final LinearLayout leftColumn;
    private final TextView titleText;
    private final TextView explainText;
    private final TextView leftBottomText;
    private final TextView infoTextRight;
    private final View redDot;
    private final ImageView rightIcon;
    private final ImageView rightImage;
    private final ICMSvgImageView ivRightImg;
    private final ICMSvgImageView ivRight2Img;
    private final ICMSwitchButton toggle;
    private final ImageView arrow;
    private OnToggleChangeListener toggleListener;

    public ICMListItemLayout(Context context) {
        this(context, null);
    }

    public ICMListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 14dp at the sides and 12dp at top and bottom. The 52dp minimum height holds
        // even when every text is a single line.
        int pad = dp(14);
        setPadding(pad, dp(12), pad, dp(12));
        setMinimumHeight(dp(52));

        leftIcon = new ImageView(context);
        leftIcon.setVisibility(GONE);
        addView(leftIcon, new LayoutParams(dp(24), dp(24)));
        titleGas = new View(context);
        titleGas.setVisibility(GONE);
        // A 10dp by 1px spacer. Only setTitleGasVis and setLeftIconGasViewVis show it.
        addView(titleGas, new LayoutParams(dp(10), 1));

        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        leftColumn.setGravity(Gravity.CENTER_VERTICAL);
        titleText = text(context, 16, DEFAULT_TITLE_COLOR);
        leftColumn.addView(titleText);
        explainText = text(context, 12, DEFAULT_INFO_COLOR);
        explainText.setVisibility(GONE);
        leftColumn.addView(explainText);
        leftBottomText = text(context, 12, DEFAULT_INFO_COLOR);
        leftBottomText.setVisibility(GONE);
        leftColumn.addView(leftBottomText);
        // Width 0 with weight 1 makes the column take whatever width the right-side parts leave.
        addView(leftColumn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        infoTextRight = text(context, 14, DEFAULT_INFO_COLOR);
        infoTextRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(infoTextRight);
        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFEB2519);
        redDot.setBackground(dot);
        redDot.setVisibility(GONE);
        // The dot is an 8dp oval with a fixed fill colour, placed 6dp after the value text.
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8));
        dotParams.leftMargin = dp(6);
        addView(redDot, dotParams);
        // image() adds each view to the row as it is created, so the order of these calls fixes
        // the order of the right-side parts.
        rightIcon = image(context, dp(20));
        rightImage = image(context, dp(24));
        ivRightImg = new ICMSvgImageView(context);
        // Both SVG images come preloaded with the uikit female and male drawables. They stay
        // hidden until a click listener is set for them.
        ivRightImg.setImageResource(R.drawable.uikit_ic_female);
        ivRightImg.setVisibility(GONE);
        addView(ivRightImg, imageParams(dp(28)));
        ivRight2Img = new ICMSvgImageView(context);
        ivRight2Img.setImageResource(R.drawable.uikit_ic_male);
        ivRight2Img.setVisibility(GONE);
        addView(ivRight2Img, imageParams(dp(28)));
        toggle = new ICMSwitchButton(context);
        toggle.setVisibility(GONE);
        // The switch's own listener is fixed here and reads toggleListener when each event
        // happens, so a listener set later still receives changes.
        toggle.setOnCheckedChangeListener((button, checked) -> {
            if (toggleListener != null) {
                toggleListener.onCheckedChanged(checked);
            }
        });
        addView(toggle);
        arrow = image(context, dp(16));
        arrow.setImageResource(R.drawable.uikit_ic_arrow_right);
        arrow.setVisibility(GONE);
    }

    /**
     * Converts dp to pixels with the display density, truncating. For example, 14dp at density
     * 2.75 is 38.5, which becomes 38.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, float sp, int color) {
        TextView view = new TextView(context);
        // The one-argument setTextSize takes the size in sp.
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }

    private LayoutParams imageParams(int size) {
        LayoutParams params = new LayoutParams(size, size);
        // Every right-side image gets an 8dp left margin from its neighbour.
        params.leftMargin = dp(8);
        return params;
    }

    private ImageView image(Context context, int size) {
        ImageView view = new ImageView(context);
        view.setVisibility(GONE);
        addView(view, imageParams(size));
        return view;
    }

    // ---- title column ----

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleTextSize(float sp) {
        titleText.setTextSize(sp);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleGravity(int gravity) {
        titleText.setGravity(gravity);
    }

    public void setExplainText(String text) {
        explainText.setText(text);
        // Empty or null text hides the line, so it takes no space in the column.
        explainText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setInfoTextLeftBottom(String text) {
        leftBottomText.setText(text);
        leftBottomText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setInfoTextLeftBottomColor(int color) {
        leftBottomText.setTextColor(color);
    }

    public void setInfoTextLeftGravity(int gravity) {
        // Sets the gravity of the whole column, which moves all three texts, not only the second
        // line.
        leftColumn.setGravity(gravity);
    }

    public void setLeftTextInfoMaxWidth(int px) {
        // Limits only the title's width, in pixels.
        titleText.setMaxWidth(px);
    }

    /** A small gap before the title. */
    public void setTitleGasVis(boolean visible) {
        titleGas.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftIcon(int drawableRes, int tint) {
        leftIcon.setImageResource(drawableRes);
        // The int colour filter tints the icon with SRC_ATOP. This call shows the icon but never
        // hides it.
        leftIcon.setColorFilter(tint);
        leftIcon.setVisibility(VISIBLE);
    }

    /** Shows or hides the left icon together with its gap. */
    public void setLeftIconGasViewVis(boolean visible) {
        // Shows or hides the icon and its gap as a pair, whereas setLeftIcon only shows the icon.
        leftIcon.setVisibility(visible ? VISIBLE : GONE);
        titleGas.setVisibility(visible ? VISIBLE : GONE);
    }

    // ---- right side ----

    public void setInfoTextRight(String text) {
        infoTextRight.setText(text);
    }

    public void setInfoTextRightColor(int color) {
        infoTextRight.setTextColor(color);
    }

    public void setInfoTextRightSize(float sp) {
        infoTextRight.setTextSize(sp);
    }

    /** Style 1 shows the value text in the bold font. */
    public void setStyle(int style) {
        // Any style other than 1 gets the normal font. Both fonts are given to FontUtils by path.
        FontUtils.applyFont(infoTextRight, style == 1 ? "fonts/GravityBold.otf" : "fonts/GravityNormal.otf");
    }

    public void setRedDot(boolean visible) {
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A negative resource hides the icon. */
    public void setRightIcon(int drawableRes, int tint) {
        // 0 is not negative, so setRightIcon(0, tint) shows an empty icon, whereas setRightImage
        // hides on 0.
        if (drawableRes < 0) {
            rightIcon.setVisibility(GONE);
            return;
        }
        rightIcon.setImageResource(drawableRes);
        rightIcon.setColorFilter(tint);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightImage(int drawableRes) {
        rightImage.setImageResource(drawableRes);
        // A resource of 0 clears the image and hides the view.
        rightImage.setVisibility(drawableRes != 0 ? VISIBLE : GONE);
    }

    public ICMSvgImageView getIvRightImg() {
        return ivRightImg;
    }

    public ICMSvgImageView getIvRight2Img() {
        return ivRight2Img;
    }

    public void setOnClickRightImageListener(OnClickListener listener) {
        // Setting a click listener is what shows the image, and passing null still shows it.
        ivRightImg.setVisibility(VISIBLE);
        ivRightImg.setOnClickListener(listener);
    }

    public void setOnClickRight2ImageListener(OnClickListener listener) {
        ivRight2Img.setVisibility(VISIBLE);
        ivRight2Img.setOnClickListener(listener);
    }

    public void setHasArrow(boolean visible) {
        arrow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHasToggle(boolean visible) {
        toggle.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Sets the switch from data, without calling the listener. */
    public void setToggle(boolean checked) {
        toggle.setCheckedNoEvent(checked);
    }

    public boolean isToggle() {
        return toggle.isChecked();
    }

    public ICMSwitchButton getViewToggle() {
        return toggle;
    }

    /** Called when the user turns the switch. */
    public void setOnCheckedChangeListener(OnToggleChangeListener listener) {
        // Only one listener is kept. A new call replaces the old one, and null stops forwarding.
        this.toggleListener = listener;
    }

    public void refreshLayout() {
        // Asks for a new measure and layout pass and a redraw of the row.
        requestLayout();
        invalidate();
    }

    public interface OnToggleChangeListener {
        /**
         * Receives the switch's new checked state.
         */
        void onCheckedChanged(boolean checked);
    }
}
