/*
 * Draws one labelled nutrition value: a small coloured indicator, a title, a value and a unit.
 * setData fills all three texts from an ICAFRvCommonInfo and ignores anything else. setTitle and
 * setValueTextSize let a parent adjust single parts. setTitle and setData both write the same
 * title view, so the later call wins.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

public class ICMNutritionStatisticsItemLayout extends RelativeLayout{

    private View indicatorView;
    private ICMCommonTextView titleText;
    private ICMCommonTextView valueText;
    private ICMCommonTextView unitText;

    public ICMNutritionStatisticsItemLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionStatisticsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionStatisticsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void applyBackground() {
        // The indicator gets a rounded rectangle in the fixed colour resource, with a 2dp corner
        // converted to pixels by dpToPx.
        indicatorView.setBackground(ViewTintUtils.createCornerDrawable(ColorUtils.getColor(R.color.color_0596E6), CommonUtils.dpToPx(2.0F)));
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.ic_nutrition_statistics_item_layout, this, true);
        indicatorView = itemView.findViewById(R.id.ic_tracker_info_icon);
        titleText = itemView.findViewById(R.id.ic_tracker_info_title);
        valueText = itemView.findViewById(R.id.ic_tracker_info_value);
        unitText = itemView.findViewById(R.id.ic_tracker_info_unit);
        // Applied once at construction; the colour does not change with the data.
        applyBackground();
        setupViews();
    }

    public void setupViews() {

    }

    public void setData(Object data) {
        if (!(data instanceof ICAFRvCommonInfo)) {
            return;
        }
        ICAFRvCommonInfo info = (ICAFRvCommonInfo) data;
        this.titleText.setText(info.getName());
        // Value and unit are set as given, with no formatting here.
        this.valueText.setText(info.getValue());
        this.unitText.setText(info.getUnit());
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public void setValueTextSize(float size) {
        // The size is passed straight to setTextSize; the average layout calls this with 32 for
        // its protein cell.
        this.valueText.setTextSize(size);
    }

}
