/*
 * Builds a single-value card: a header with an icon and two texts, and one value with its unit and
 * a title. Every constructor inflates the layout and binds these six views in initViews, after
 * which the setters only replace their text or the icon.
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

import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

public class ICAFHomeCardViewHeight extends FrameLayout {
    public ICMSvgImageView topLeftIcon;
    public ICMCommonTextView topLeftText;
    public ICMCommonTextView topRightText;
    public ICMCommonTextView leftBottomText1;
    public ICMCommonTextView leftBottomTextUnit;

    public ICMCommonTextView bottomLeftTitle;

    public ICAFHomeCardViewHeight(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public ICAFHomeCardViewHeight(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICAFHomeCardViewHeight(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Inflates with attachToRoot true, so the lookups search this view's new children. The title
     * is bound to the layout's left title id and gets no default text here.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.uikit_view_scale_card_height, this, true);

        topLeftIcon = view.findViewById(R.id.top_left_icon);
        topLeftText = view.findViewById(R.id.top_left_text);
        topRightText = view.findViewById(R.id.top_right_text);

        leftBottomText1 = view.findViewById(R.id.left_bottom_text_title);
        leftBottomTextUnit = view.findViewById(R.id.left_bottom_text_unit);

        bottomLeftTitle = view.findViewById(R.id.left_title_text);
    }

    /**
     * Sets the only title this card binds, the one under the single value.
     */
    public void setBottomLeftTitle(String s) {
        bottomLeftTitle.setText(s);
    }

    public void setLeftBottomText1(String s) {
        leftBottomText1.setText(s);
    }

    public void setLeftBottomTextUnit(String str) {
        leftBottomTextUnit.setText(str);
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
