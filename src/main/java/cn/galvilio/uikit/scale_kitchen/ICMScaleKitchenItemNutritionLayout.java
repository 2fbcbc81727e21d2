/*
 * A tile with an icon and three stacked text lines. After initView binds the views, callers fill
 * the tile directly through the image and text setters.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMScaleKitchenItemNutritionLayout
        extends
            FrameLayout {
    public AppCompatImageView icon;
    public ICMCommonTextView topText;
    public ICMCommonTextView midText;
    public ICMCommonTextView bottomText;

    public ICMScaleKitchenItemNutritionLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleKitchenItemNutritionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenItemNutritionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflation attaches the layout to this view. Every constructor binds the four views here, and
     * the setters below depend on that.
     */
    public void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_icm_scale_kitchen_item_nutrition, this, true);

        icon = rootView.findViewById(R.id.node_icon);
        topText = rootView.findViewById(R.id.node_top);
        midText = rootView.findViewById(R.id.node_mid);
        bottomText = rootView.findViewById(R.id.node_bottom);
    }

    public void setData(Object data) {
        if (data instanceof ICKitchenScaleUiExtData) {

        }
    }

    /**
     * resId must be a drawable resource ID; it replaces the icon's current image.
     */
    public void setImageView(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Each text setter replaces exactly one line: top, middle or, through setTvBottom, bottom.
     */
    public void setTextTop(String text) {
        topText.setText(text);
    }

    public void setTextMid(String text) {
        midText.setText(text);
    }

    public void setTvBottom(String text) {
        bottomText.setText(text);
    }
}
