/*
 * A live weight display without a hint line, where the theme color tints the progress bar and also
 * the value and unit texts. The bar starts INVISIBLE, keeping its place in the layout, and becomes
 * visible on the first setPbProgress. setWeight writes the formatted value and its unit label
 * together.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

import app.report2.UnitFormatter;

public class ICMScaleEleMeasuringValueLayout2 extends RelativeLayout {

    public ICMCommonTextView valueText;
    public ICMCommonTextView unitText;
    public ProgressBar progressBar;
    public int themeColor;

    public ICMScaleEleMeasuringValueLayout2(Context context) {
        super(context);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, null);
    }

    public ICMScaleEleMeasuringValueLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, attrs);
    }

    public ICMScaleEleMeasuringValueLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ical_uikit_view_electric_measuring_value_2, this, true);
        this.valueText = view.findViewById(R.id.icmeasuring_value_value_text);
        this.unitText = view.findViewById(R.id.icmeasuring_value_unit_text);
        this.progressBar = view.findViewById(R.id.icmeasuring_value_progress_bar);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        // INVISIBLE rather than GONE keeps the surrounding layout from shifting when progress
        // first appears.
        this.progressBar.setVisibility(View.INVISIBLE);
        // The theme is applied before the hook, so an initExtra override sees themed colors and
        // can restyle them.
        applyTheme();
        initExtra();
    }

    public void initExtra() {

    }

    public boolean isProgressVisible() {
        return this.progressBar.getVisibility() == View.VISIBLE;
    }

    public void setData(Object data) {
    }

    /**
     * Uses the color captured at construction. To re-tint the bar and both texts, assign
     * themeColor first and call this again.
     */
    public void applyTheme() {
        this.progressBar.getProgressDrawable().setTint(this.themeColor);
        ViewTintUtils.setTextColors(this.themeColor, this.valueText,this.unitText);
    }

    /**
     * A null weight leaves both texts unchanged.
     */
    public void setWeight(ICAFWeight weight, int unit) {
        if (this.valueText != null && weight != null) {
            this.valueText.setText(UnitFormatter.formatWeightValue(weight, unit));
            this.unitText.setText(UnitFormatter.getWeightUnitLabel(unit));
        }
    }

    /**
     * Showing is one-way here: after the first call the bar stays visible.
     */
    public void setPbProgress(int progress) {
        if (this.progressBar == null) {
            return;
        }
        this.progressBar.setProgress(progress);
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
