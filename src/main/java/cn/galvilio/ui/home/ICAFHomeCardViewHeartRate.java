/*
 * Builds a card with a header and two value slots, left and right, each with a value, unit and
 * title. Every constructor inflates the layout and binds the children in initViews before any
 * setter can be used, and the setters only replace text or the header icon.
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

import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

public class ICAFHomeCardViewHeartRate extends FrameLayout {
    public ICMSvgImageView topLeftIcon;
    public ICMCommonTextView topLeftText;
    public ICMCommonTextView topRightText;
    public ICMCommonTextView leftBottomText;
    public ICMCommonTextView leftBottomTextUnit;
    public ICMCommonTextView rightBottomText;
    public ICMCommonTextView rightBottomTextUnit;

    public ICMCommonTextView leftTextTitle;
    public ICMCommonTextView rightTextTitle;

    /**
     * Containers of the two slots; the right one is bound to the layout's third item id, and no
     * middle slot is bound in this class.
     */
    public ConstraintLayout leftLayout;
    public ConstraintLayout rightLayout;

    public ICAFHomeCardViewHeartRate(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public ICAFHomeCardViewHeartRate(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICAFHomeCardViewHeartRate(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Inflates with attachToRoot true, so the lookups search this view's new children. Unlike the
     * three-slot girth card, no default titles are set here, so the title views show what the
     * layout gives until setLeftTextTitle or setRightTextTitle is called.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.uikit_view_scale_card_heart_rate, this, true);

        topLeftIcon = view.findViewById(R.id.top_left_icon);
        topLeftText = view.findViewById(R.id.top_left_text);
        topRightText = view.findViewById(R.id.top_right_text);

        leftBottomText = view.findViewById(R.id.left_bottom_text_title);
        leftBottomTextUnit = view.findViewById(R.id.left_bottom_text_unit);
        rightBottomText = view.findViewById(R.id.right_value_text);
        rightBottomTextUnit = view.findViewById(R.id.right_unit_text);

        leftTextTitle = view.findViewById(R.id.left_title_text);
        rightTextTitle = view.findViewById(R.id.right_title_text);

        leftLayout = view.findViewById(R.id.first_item_layout);
        rightLayout = view.findViewById(R.id.third_item_layout);
    }


    public void setLeftBottomText(String s) {
        leftBottomText.setText(s);
    }

    public void setLeftBottomTextUnit(String str) {
        leftBottomTextUnit.setText(str);
    }

    public void setLeftTextTitle(String s) {
        leftTextTitle.setText(s);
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
