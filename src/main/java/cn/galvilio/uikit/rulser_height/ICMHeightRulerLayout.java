/*
 * Wraps an ICMRulerSelectView and sets its scale range and labels for a given unit. The ruler
 * starts locked against scrolling and unlocks only when a choose listener is attached, so hosts
 * that only display it keep it fixed. setRuler and setRulerValue both store the unit first,
 * because getMinScale and getMaxScale read that field, and then set the minimum, the maximum and
 * the first scale in that order. setRulerValue also picks the label text size and the value
 * formatter for the unit.
 */
package cn.galvilio.uikit.rulser_height;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.report2.UnitFormatter;

import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ruler_view.ICMRulerSelectView;

import formatter.ScaleValueFormatter;

public class ICMHeightRulerLayout extends RelativeLayout {
    public ICMRulerSelectView rulerView;
    public int unit=1;

    public ICMHeightRulerLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMHeightRulerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMHeightRulerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setRulerChooseListener(ICMRulerSelectView.OnChooseResulterListener onChooseResulterListener) {
        rulerView.setOnChooseResulterListener(onChooseResulterListener);
        // Attaching a listener is what unlocks scrolling; layouts that never call this keep the
        // lock set in initView.
        rulerView.setStopScroll(false);
    }

    public void initListeners() {

    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_ruler_height, this, true);
        rulerView=view.findViewById(R.id.ruler_view);
        // Locked by default so that a display-only ruler cannot be dragged.
        rulerView.setStopScroll(true);
        initListeners();
        initRuler();
    }
    private int getMinScale(){
        return unit==2? 0:0;
    }
    private int getMaxScale(){
        // Unit 1 gives a range of 0 to 254; any other unit gives 0 to 100.
        return unit!=1? 100:254;
    }
    public void setRuler(double height, int unitLength) {
        unit=unitLength;
        rulerView.setMinScale(getMinScale());
        rulerView.setMaxScale(getMaxScale());
        rulerView.setFirstScale((float) height);
    }
    public void initRuler() {

    }


    public void setData(Object object) {


    }

    public void setRulerValue(double value, int unitLength) {
        unit=unitLength;
        rulerView.setMinScale(getMinScale());
        rulerView.setMaxScale(getMaxScale());
        rulerView.setFirstScale((float) value);
        // Turns each integer scale key into its label through
        // UnitFormatter.formatFeetInchesTruncated.
        ScaleValueFormatter scaleValueFormatter=new ScaleValueFormatter() {
            @Override
            public String format(int key) {
                String result  = UnitFormatter.formatFeetInchesTruncated( key);
                return result;
            }
        };
        // Scale numbers are 12dp for unit 2 and 16dp for every other unit.
        rulerView.setScaleNumTextSize(CommonUtils.dpToPx(unit==2? 12:16));
        // Only unit 2 installs the custom formatter; every other unit passes null.
        rulerView.setValueFormatter(unit!=2?null:scaleValueFormatter);

    }

    public void setGirthLargerColor(int color) {
        rulerView.setLargeScaleColor(color);
    }
}
