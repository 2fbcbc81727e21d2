/*
 * Fills a food-detail header with the food's name, its calories, a round photo and, optionally,
 * the food's weight. bindData is the entry point: it ignores anything that is not an ICAFFood and
 * calls bindFood. Only when its boolean is true does it also show the weight line through
 * setFoodWeight. setData does nothing, so content arrives only through bindData.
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
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMCommonTextView;

import app.device.ApiConfig;
import app.image.ImageLoader;
import app.report2.UnitFormatter;

public class ICMScaleKitchenFoodDetailHeader extends RelativeLayout {
    public AppCompatImageView photoView;
    public AppCompatImageView goIcon;
    public ICMCommonTextView weightView;
    public ICMCommonTextView nameView;
    public ICMCommonTextView kcalView;
    public ICMCommonTextView baseUnitView;

    public ICMScaleKitchenFoodDetailHeader(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Nothing in this class hides weightView again, so a later bindData with false leaves the
     * previously shown weight text on screen.
     */
    private void setFoodWeight(ICAFFood food) {
        weightView.setVisibility(VISIBLE);
        weightView.setText(UnitFormatter.formatFoodWeight(food));
    }

    /**
     * Logs the food through LogUtil.logError on every call. The base unit label is always the
     * fixed text 100g, and calories are rounded to the nearest whole number, so 152.6 shows as 153
     * Kcal.
     */
    public final void bindFood(ICAFFood canonicalSummary) {
        LogUtil.logError("ICMScaleKitchenFoodDetailHeader", "refreshView: food=" + canonicalSummary);

        baseUnitView.setText("100g");
        nameView.setText(canonicalSummary.getName());
        kcalView.setText(Math.round(canonicalSummary.getKcal()) + " Kcal");


        String photo = canonicalSummary.getPhoto();
        // A null or empty photo path shows the placeholder and returns before any load. Otherwise
        // the path is resolved to a URL and cross-faded in, with the same placeholder used while
        // loading and on error, and the image is cropped to a circle with a white border of width
        // 2.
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

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_kitchen_food_detail_header, this, true);
        photoView = view.findViewById(R.id.iv_photo);
        nameView = view.findViewById(R.id.tvName);
        kcalView = view.findViewById(R.id.tv_kcal);
        baseUnitView = view.findViewById(R.id.tv_unit);
        weightView = view.findViewById(R.id.tv_weight);
        goIcon = view.findViewById(R.id.iv_go);
    }

    public void bindData(Object dataObject, boolean pageMeasure) {
        if (dataObject instanceof ICAFFood) {
            ICAFFood food = (ICAFFood) dataObject;
            bindFood(food);
            if (pageMeasure) {
                setFoodWeight(food);
            }

        }
    }

    public void setData(Object data) {
    }

    /**
     * The listener goes on the whole header rather than on goIcon, so a tap anywhere in the header
     * fires it; setIvGoVis only changes whether the icon is shown.
     */
    public void setGoClick(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    public void setIvGoVis(int visibility) {
        goIcon.setVisibility(visibility);
    }

    public ICMScaleKitchenFoodDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenFoodDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
