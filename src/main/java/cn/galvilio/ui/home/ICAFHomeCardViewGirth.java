/*
 * Builds a card with a header and up to three value slots, each with a value, unit and title, by
 * inflating a fixed layout and binding its children in initViews, which every constructor calls.
 * The three titles get default strings from resources at inflation, the setters overwrite single
 * texts or the icon, and setDataSize decides how many slots are visible.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

public class ICAFHomeCardViewGirth extends FrameLayout {
    public ICMSvgImageView topLeftIcon;
    public ICMCommonTextView topLeftText;
    public ICMCommonTextView topRightText;
    public ICMCommonTextView leftBottomText1;
    public ICMCommonTextView leftBottomTextUnit;
    public ICMCommonTextView centerBottomText;
    public ICMCommonTextView centerBottomTextUnit;
    public ICMCommonTextView rightBottomText;
    public ICMCommonTextView rightBottomTextUnit;
    public ConstraintLayout firstItemLayout;
    public ICMCommonTextView leftTitleText;
    public ICMCommonTextView centerTextTitle;
    public ICMCommonTextView rightTextTitle;
    public ConstraintLayout secondItemLayout;
    public ConstraintLayout thirdItemLayout;

    public ICAFHomeCardViewGirth(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public ICAFHomeCardViewGirth(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICAFHomeCardViewGirth(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Inflates with attachToRoot true, so findViewById searches this view's new children. The
     * default titles are set last, once all fields are bound, and a later setLeftTextTitle,
     * setCenterTextTitle or setRightTextTitle replaces them.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.uikit_view_scale_card_girth, this, true);

        topLeftIcon = view.findViewById(R.id.top_left_icon);
        topLeftText = view.findViewById(R.id.top_left_text);
        topRightText = view.findViewById(R.id.top_right_text);

        leftBottomText1 = view.findViewById(R.id.left_bottom_text_title);
        leftBottomTextUnit = view.findViewById(R.id.left_bottom_text_unit);
        centerBottomText = view.findViewById(R.id.center_value_text);
        centerBottomTextUnit = view.findViewById(R.id.center_unit_text);
        rightBottomText = view.findViewById(R.id.right_value_text);
        rightBottomTextUnit = view.findViewById(R.id.right_unit_text);

        leftTitleText = view.findViewById(R.id.left_title_text);
        centerTextTitle = view.findViewById(R.id.center_title_text);
        rightTextTitle = view.findViewById(R.id.right_title_text);

        firstItemLayout = view.findViewById(R.id.first_item_layout);
        secondItemLayout = view.findViewById(R.id.second_item_layout);
        thirdItemLayout = view.findViewById(R.id.third_item_layout);

        // The default titles are read once here from resources by numeric id and change afterwards
        // only through the title setters.
        leftTitleText.setText(StringResourceUtils.getString(2131821776));
        centerTextTitle.setText(StringResourceUtils.getString(2131821771));
        rightTextTitle.setText(StringResourceUtils.getString(2131821778));
    }

    public void setCenterBottomText(String s) {
        centerBottomText.setText(s);
    }

    public void setCenterBottomTextUnit(String str) {
        centerBottomTextUnit.setText(str);
    }

    public void setCenterTextTitle(String s) {
        centerTextTitle.setText(s);
    }

    /**
     * Reveals slots in order by count: i = 2 shows the first and second and hides the third, while
     * i of 0 or below hides all three. Hidden slots use INVISIBLE rather than GONE, so they keep
     * their space and the shown slots do not shift.
     */
    public void setDataSize(int i) {
        firstItemLayout.setVisibility(i > 0 ? VISIBLE : INVISIBLE);
        secondItemLayout.setVisibility(i > 1 ? VISIBLE : INVISIBLE);
        thirdItemLayout.setVisibility(i > 2 ? VISIBLE : INVISIBLE);
    }

    public void setLeftBottomText1(String s) {
        leftBottomText1.setText(s);
    }

    public void setLeftBottomTextUnit(String str) {
        leftBottomTextUnit.setText(str);
    }

    public void setLeftTextTitle(String s) {
        leftTitleText.setText(s);
    }

    public void setRightBottomText(String s) {
        rightBottomText.setText(s);
    }

    public void setRightBottomTextUnit(String str) {
        rightBottomTextUnit.setText(str);
    }

    public void setRightTextTitle(String s) {
        rightTextTitle.setText(s);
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
