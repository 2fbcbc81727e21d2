/*
 * A FrameLayout card that inflates a fixed child layout and exposes an icon, three stacked text
 * views and a background view for callers to fill. Every constructor routes to initView, so the
 * children are bound whether the view is built in code or from XML. The setters return this, so a
 * parent can configure a card in one chained expression. The nutrition analysis layouts in this
 * package do that right after inflating.
 */
package cn.galvilio.uikit.scale_kitchen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMScaleKitchenNutritionMainSingleLayout extends FrameLayout {
    public AppCompatImageView icon;
    public ICMCommonTextView topText;
    public ICMCommonTextView bottomText;
    public ICMCommonTextView midText;
    public View background;

    public ICMScaleKitchenNutritionMainSingleLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleKitchenNutritionMainSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenNutritionMainSingleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, the inflated tree becomes children of this view and inflate
        // returns this view itself. The findViewById calls below therefore search only inside this
        // card.
        View view = LayoutInflater.from(context).inflate(2131493525, this, true);
        background = view.findViewById(2131298699);
        topText = (ICMCommonTextView) view.findViewById(2131298316);
        midText = (ICMCommonTextView) view.findViewById(2131298610);
        bottomText = (ICMCommonTextView) view.findViewById(2131298337);
        icon = (AppCompatImageView) view.findViewById(2131297126);
    }

    public ICMScaleKitchenNutritionMainSingleLayout setPlaceholderRes(int resId) {
        return this;
    }

    public ICMScaleKitchenNutritionMainSingleLayout setIconColor(int color) {
        // Applies the colour as a colour filter over whatever drawable the icon already shows; the
        // image resource itself is left unchanged.
        icon.setColorFilter(color);
        return this;
    }

    public ICMScaleKitchenNutritionMainSingleLayout setTopText(String text) {
        topText.setText(text);
        return this;
    }

    public ICMScaleKitchenNutritionMainSingleLayout setBottomText(String text) {
        bottomText.setText(text);
        return this;
    }

    public ICMScaleKitchenNutritionMainSingleLayout setMidText(String text) {
        midText.setText(text);
        return this;
    }

    public ICMScaleKitchenNutritionMainSingleLayout setBackgroundRes(int resId) {
        // Replaces the background of the inner view bound in initView, not the background of this
        // FrameLayout.
        background.setBackgroundResource(resId);
        return this;
    }


    public void setData(Object data) {
        if (data instanceof ICAFMeal) {
        }
    }
}
