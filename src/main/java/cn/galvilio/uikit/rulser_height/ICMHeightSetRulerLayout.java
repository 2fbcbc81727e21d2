/*
 * Provides a draggable height ruler that reports the chosen value as an integer distance. Ruler
 * callbacks deliver a result string, and setTvTargetValue parses it, converts it with the current
 * unit into distance, notifies the listener and rewrites the target text. Attaching the choose
 * listener in initView is also what makes the inner ruler scrollable. setHeight sets the unit and
 * the ruler position, so it should run before the user drags; otherwise conversion uses the
 * default unit 1.
 */
package cn.galvilio.uikit.rulser_height;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.logging.LogHelper;
import app.report2.UnitFormatter;

import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ruler_view.ICMRulerSelectView;

public class ICMHeightSetRulerLayout extends RelativeLayout {
    public ICMCommonTextView titleText;
    public ICMHeightRulerLayout rulerLayout;
    /**
     * Used both to convert ruler strings into distance and to format the target text.
     */
    public  int unit=1;
    /**
     * Last converted distance; it stays 0 until the first ruler callback and is what getDistance
     * returns.
     */
    public int distance;
    public ICMCommonTextView targetValueText;
    public OnRulerChangeListener listener;

    public ICMHeightSetRulerLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMHeightSetRulerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMHeightSetRulerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initListeners() {

    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_height_set_ruler, this, true);
        targetValueText = view.findViewById(R.id.target_value_text);
        titleText = view.findViewById(R.id.title_text);
        rulerLayout = view.findViewById(R.id.height_set_ruler_view);
        // Both the "chosen" and "changed" events go through the same path, so distance follows the
        // ruler while it scrolls as well as when it stops.
        rulerLayout.setRulerChooseListener(new ICMRulerSelectView.OnChooseResulterListener() {
            @Override
            public void onResultChosen(String result) {
                setTvTargetValue(result);
            }

            @Override
            public void onResultChanged(String result) {
                setTvTargetValue(result);
            }
        });
        initListeners();
        setTitle();
    }

    private void setTvTargetValue(String result) {
        double value=UnitFormatter.parseDoubleOrZero(result);
        // The parsed ruler number is converted using the unit stored by the last setHeight call.
        distance= UnitFormatter.toRawDistance(value, unit);
        if (listener!=null){
            // The listener hears the new distance before the target text is updated; with no
            // listener set, this step is skipped.
            listener.onDistanceChanged( distance);
        }
        // Resolves to the int overload below, not a recursive call.
        setTvTargetValue(distance);
        LogHelper.logVerbose("RULER_HEIGHT", ICMHeightSetRulerLayout.class.getSimpleName(),"setOnChooseResulterListener() result:"+result+"  distance:"+distance);
    }

    public void setTitle() {
        titleText.setText(StringResourceUtils.getString(R.string.lengh_standard));
    }

    public void setHeight(ICAFHeight height,int unit) {
        this.unit=unit;
        // A null height places the ruler at 0.
        double heightValue=height != null?UnitFormatter.getHeightValue( height,unit):0d;
        titleText.setVisibility(unit==1?VISIBLE: GONE);
        // Moves only the ruler; distance and targetValueText are left as they were.
        rulerLayout.setRulerValue(heightValue,unit);
    }

    public void setData(Object object) {
    }

    public int getDistance() {
        return distance;
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        this.listener=listener;
    }
    public interface OnRulerChangeListener {
        public void onDistanceChanged( int distance);
    }
    private void setTvTargetValue(int distance){
        targetValueText.setText(UnitFormatter.formatDistanceLong(distance,unit));
    }
}
