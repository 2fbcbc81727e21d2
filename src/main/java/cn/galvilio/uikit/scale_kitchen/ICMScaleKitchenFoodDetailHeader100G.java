/*
 * Fills a compact food header with the food's name, its serving quantity and unit, and a round
 * photo. bindData accepts only an ICAFFood and forwards it to bindFood. bindData never reads its
 * boolean argument, and setData does nothing.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMCommonTextView;

import app.device.ApiConfig;
import app.image.ImageLoader;
import app.report2.UnitFormatter;

public class ICMScaleKitchenFoodDetailHeader100G extends RelativeLayout {
    public AppCompatImageView photoView;
    public ICMCommonTextView nameView;
    public ICMCommonTextView quantityView;
    public ICMCommonTextView unitView;

    public ICMScaleKitchenFoodDetailHeader100G(Context context) {
        super(context);
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_kitchen_food_detail_header100g, this, true);
        photoView = view.findViewById(R.id.iv_photo);
        nameView = view.findViewById(R.id.tvName);
        quantityView = view.findViewById(R.id.tv_weight);
        unitView = view.findViewById(R.id.tv_unit);
    }

    public final void bindFood(ICAFFood canonicalSummary) {
        nameView.setText(canonicalSummary.getName());
        // The quantity goes through MaskUtils.defaultIfEmpty with 100 as the fallback text. The
        // unit label is the name UnitFormatter gives the food's own unit, rather than the fixed
        // 100g label of the larger header.
        quantityView.setText(MaskUtils.defaultIfEmpty(canonicalSummary.getQuantity_by_unit(), "100"));
        unitView.setText(UnitFormatter.getWeightUnitName(canonicalSummary.getUnit()));


        String photo = canonicalSummary.getPhoto();
        // A null or empty photo shows the placeholder and skips loading. Otherwise the resolved
        // URL is cross-faded in as a circle with a white border of width 2, with the placeholder
        // also used while loading and on error.
        if (TextUtils.isEmpty(photo)) {
            photoView.setImageResource(R.drawable.icm_img_double_ongoing);
            return;
        }

        ImageLoader.loadCrossFade(getContext(), ApiConfig.resolveFoodImageUrl(photo), photoView,
            R.drawable.icm_img_double_ongoing, R.drawable.icm_img_double_ongoing,
            ImageShapes.CIRCLE, ImageShapes.BORDER
                .setWidth(2)
                .setColor(ColorUtils.getColor(R.color.icm_white)));
    }

    public void setData(Object data) {
    }

    public void bindData(Object data, boolean pageMeasure) {
        if (!(data instanceof ICAFFood)) {
            return;
        }
        ICAFFood d = (ICAFFood) data;
        bindFood(d);
    }

    public ICMScaleKitchenFoodDetailHeader100G(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenFoodDetailHeader100G(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

}
