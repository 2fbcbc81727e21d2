/*
 * One row of a ranking list, holding a left rank icon, a circular food logo, a name and a value,
 * each set through its own setter. Constructors funnel into initView, which inflates the row,
 * binds the four views and then calls the afterInflate and afterInit hooks in that order.
 * setIvLogo passes the given path through ApiConfig.resolveFoodImageUrl before handing it to
 * ImageLoader. When no path is given, a fixed drawable is shown instead.
 */
package cn.galvilio.uikit.scale_kitchen.analyze;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.ApiConfig;
import app.image.ImageLoader;

import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMNutritionAnalyzeRankContentLayout extends RelativeLayout {


    public ICMCommonTextView nameText;
    public AppCompatImageView leftIcon;
    public AppCompatImageView logoImage;
    public ICMCommonTextView valueText;

    public void afterInflate() {
    }

    public void afterInit() {
    }

    public ICMNutritionAnalyzeRankContentLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionAnalyzeRankContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionAnalyzeRankContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(2131493487, this, true);

        leftIcon = (AppCompatImageView) view.findViewById(2131297130);
        logoImage = (AppCompatImageView) view.findViewById(2131297135);
        nameText = (ICMCommonTextView) view.findViewById(2131298316);
        valueText = (ICMCommonTextView) view.findViewById(2131298610);

        afterInflate();
        afterInit();
    }

    public void setData(Object data) {

    }

    public void setIvLeft(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setIvLogo(String url) {
        // The logo is made visible on every call, including the empty-path branch, so it shows
        // even if it was hidden before.
        logoImage.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty is true for both null and an empty string, so either one skips loading
        // and shows the fallback drawable directly.
        if (TextUtils.isEmpty(url)) {
            logoImage.setImageResource(2131231711);
            return;
        }
        // The parameter is overwritten with the resolved URL; resolution happens only for
        // non-empty input.
        url = ApiConfig.resolveFoodImageUrl(url);

        // The drawable used for the empty case is passed for both drawable arguments, and
        // ImageShapes.CIRCLE requests a circular image.
        ImageLoader.loadWithShapesAndPlaceholders(
                getContext(),
                url,
                logoImage,
                2131231711,
                2131231711,
                ImageShapes.CIRCLE
        );
    }

    public void setTvName(String name) {
        nameText.setText(name);
    }

    public void setTvValue(String value) {
        valueText.setText(value);
    }

}
