/*
 * Builds a card with a header, a left value with unit, a center value, a right value with unit,
 * and three titles under them. Every constructor inflates the layout and binds the views in
 * initViews, which also sets the three titles from resources; the setters then replace single
 * texts or the icon.
 */
package cn.galvilio.ui.home;

import cn.galvilio.ui.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

/**
 * 跳绳
 */
public class ICAFHomeCardViewRope extends FrameLayout {
    public ICMSvgImageView topLeftIcon;
    public ICMCommonTextView topLeftText;
    public ICMCommonTextView topRightText;
    public ICMCommonTextView leftBottomText1;
    public ICMCommonTextView leftBottomTextUnit;
    public ICMCommonTextView centerBottomText;
    public ICMCommonTextView rightBottomText;
    /**
     * Bound to the right unit view, so setRightBottomText2 sets the right column's unit text.
     */
    public ICMCommonTextView rightBottomText2;
    /**
     * The names do not follow position: subtitleText is the left title view, titleText the center
     * one and hintText the right one.
     */
    public ICMCommonTextView subtitleText;
    public ICMCommonTextView titleText;
    public ICMCommonTextView hintText;

    public ICAFHomeCardViewRope(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public ICAFHomeCardViewRope(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICAFHomeCardViewRope(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.uikit_view_scale_card_rope, this, true);

        topLeftIcon = view.findViewById(R.id.top_left_icon);
        topLeftText = view.findViewById(R.id.top_left_text);
        topRightText = view.findViewById(R.id.top_right_text);

        leftBottomText1 = view.findViewById(R.id.left_bottom_text_title);
        leftBottomTextUnit = view.findViewById(R.id.left_bottom_text_unit);
        // The center column binds a value view but no unit view.
        centerBottomText = view.findViewById(R.id.center_value_text);

        rightBottomText = view.findViewById(R.id.right_value_text);
        rightBottomText2 = view.findViewById(R.id.right_unit_text);

        subtitleText = view.findViewById(R.id.left_title_text);
        titleText = view.findViewById(R.id.center_title_text);
        hintText = view.findViewById(R.id.right_title_text);

        // These are the same three strings refreshTexts sets, so keep both lists in step when
        // either changes.
        titleText.setText(StringResourceUtils.getString(2131820809));
        subtitleText.setText(StringResourceUtils.getString(2131822201));
        hintText.setText(StringResourceUtils.getString(2131822199));
    }

    /**
     * Reassigns the three titles initViews set, reading them from resources again, so a caller can
     * reapply them at any point after construction.
     */
    public void refreshTexts() {
        titleText.setText(StringResourceUtils.getString(2131820809));
        subtitleText.setText(StringResourceUtils.getString(2131822201));
        hintText.setText(StringResourceUtils.getString(2131822199));
    }

    public void setCenterBottomText(String s) {
        centerBottomText.setText(s);
    }

    public void setLeftBottomText1(String s) {
        leftBottomText1.setText(s);
    }

    public void setRightBottomText(String s) {
        rightBottomText.setText(s);
    }

    public void setRightBottomText2(String str) {
        rightBottomText2.setText(str);
    }

    public void setTopLeftIv(int i) {
        topLeftIcon.setImageResource(i);
    }

    public void setTopLeftText(String s) {
        topLeftText.setText(s);
    }

    public void setTopRightText(String s) {
        topRightText.setText(s);
    }
}
