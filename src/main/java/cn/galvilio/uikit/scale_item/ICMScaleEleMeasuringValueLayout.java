/*
 * Displays a live weight value with its unit label, a hint line and a theme-tinted progress bar
 * that stays hidden until progress arrives. Each constructor reads the theme color before init so
 * the tint can use it. setWeight formats the weight for a given unit, and setPbProgress moves the
 * bar and shows it.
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
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.report2.UnitFormatter;

public class ICMScaleEleMeasuringValueLayout extends RelativeLayout {

    public ICMCommonTextView valueText;
    public ICMCommonTextView unitText;
    public ICMCommonTextView hintText;
    public ProgressBar progressBar;
    public int themeColor;

    public ICMScaleEleMeasuringValueLayout(Context context) {
        super(context);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, null);
    }

    public ICMScaleEleMeasuringValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, attrs);
    }

    public ICMScaleEleMeasuringValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ical_uikit_view_electric_measuring_value, this, true);
        this.valueText = view.findViewById(R.id.icmeasuring_value_value_text);
        this.unitText = view.findViewById(R.id.icmeasuring_value_unit_text);
        this.hintText = view.findViewById(R.id.icmeasuring_value_hint_text);
        this.progressBar = view.findViewById(R.id.icmeasuring_value_progress_bar);
        // A range of 0 to 100 with the bar GONE, so it takes no layout space until setPbProgress
        // shows it. isProgressVisible reports that state.
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(View.GONE);
        this.progressBar.getProgressDrawable().setTint(this.themeColor);
        initExtra();

        // Runs after the initExtra hook and can itself be overridden, so a subclass changes the
        // hint by overriding this method rather than by setting text in initExtra.
        setHintText();
    }

    public void initExtra() {

    }

    public boolean isProgressVisible() {
        return this.progressBar.getVisibility() == View.VISIBLE;
    }

    public void setData(Object data) {
    }

    public void setHintText() {
        this.hintText.setText(StringResourceUtils.getString(R.string.text_common_measuring_value_hint1));
    }

    /**
     * A null weight leaves the previous value and unit on screen. Value and unit are written
     * together, so they always come from the same unit argument.
     */
    public void setWeight(ICAFWeight weight, int unit) {
        if (this.valueText != null && weight != null) {
            this.valueText.setText(UnitFormatter.formatWeightValue(weight, unit));
            this.unitText.setText(UnitFormatter.getWeightUnitLabel(unit));
        }
    }

    /**
     * Once shown, the bar stays visible; nothing in this class hides it again. ProgressBar clamps
     * values outside 0 to 100.
     */
    public void setPbProgress(int progress) {
        if (this.progressBar == null) {
            return;
        }
        this.progressBar.setProgress(progress);
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
