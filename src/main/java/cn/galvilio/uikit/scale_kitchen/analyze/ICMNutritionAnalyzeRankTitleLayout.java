/*
 * A single title row for a ranking group: it inflates its layout into itself, binds one text view
 * and exposes setTvTitle to change its text. initView runs the empty afterInflate and afterInit
 * hooks, in that order, after the text view is bound.
 */
package cn.galvilio.uikit.scale_kitchen.analyze;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.uikit.ICMCommonTextView;

public class ICMNutritionAnalyzeRankTitleLayout extends RelativeLayout {


    public ICMCommonTextView titleText;

    public void afterInflate() {
    }

    public ICMNutritionAnalyzeRankTitleLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionAnalyzeRankTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionAnalyzeRankTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(2131493488, this, true);

        titleText = (ICMCommonTextView) view.findViewById(2131298569);

        afterInflate();
        afterInit();
    }

    public void afterInit() {
    }

    public void setData(Object data) {

    }

    /**
     * ICMNutritionAnalyzeRankLayout calls this from its setLabels to name each of its three
     * groups.
     */
    public void setTvTitle(String title) {
        titleText.setText(title);
    }
}
