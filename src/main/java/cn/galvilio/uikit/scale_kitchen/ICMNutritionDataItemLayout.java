/*
 * Shows one name and value row from an ICAFRvCommonInfo and restyles it by the item's sub view
 * type. setData sets both texts first; sub types 666, 667 and 668 then set text sizes and show a
 * divider of a given height, while other sub types change no styling.
 */
package cn.galvilio.uikit.scale_kitchen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMNutritionDataItemLayout extends RelativeLayout {

    public ICMCommonTextView nameView, valueView;
    public View lineView;
    public ICAFRvCommonInfo data;

    public void setViewLineVisi(boolean isShow) {
    }

    public ICMNutritionDataItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMNutritionDataItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMNutritionDataItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_kitchen2_nutrition_data_item_layout, this, true);
        nameView = view.findViewById(R.id.tv_name);
        valueView = view.findViewById(R.id.tv_value);
        lineView = view.findViewById(R.id.v_line);
        setupViews();
        setupListeners();
    }

    public void setupViews() {
    }

    public void setupListeners() {
    }

    private void setTvNameTextSize(int size) {
        // The name size is given explicitly in sp; the one-argument setTextSize used for the value
        // also treats the number as sp.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private void setTvValueTextSize(int size) {
        valueView.setTextSize( size);
    }

    private void setTvNamePaddingLeft(int paddingLeft) {
        nameView.setPadding(paddingLeft, 0, 0, 0);
    }

    private void setLineWidth(int height) {
        // The divider is made visible whenever its height is set here.
        lineView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
        layoutParams.height = height;
        // Setting the layout params again makes the new height take effect at the next layout.
        lineView.setLayoutParams(layoutParams);
    }

    public void setData(Object data) {
        // Anything that is not an ICAFRvCommonInfo, including null, drops the stored data and
        // leaves the shown texts unchanged.
        if (!(data instanceof ICAFRvCommonInfo)) {
            this.data = null;
            return;
        }
        this.data = (ICAFRvCommonInfo) data;
        nameView.setText(this.data.getName());
        valueView.setText(this.data.getValue());
        // Styling applied below stays on this view, and nothing here resets it when the view is
        // bound to a different sub type.
        if (this.data.getSubViewType() == 666) {
            // Type 666: name at 24sp and a 5dp divider; the value size is left as it is.
            setTvNameTextSize(24);
            setLineWidth(ConversionUtils.dpToPx(5.0F));
        } else if (this.data.getSubViewType() == 667) {
            // Type 667: name and value both at 20sp, with a 3dp divider.
            setTvNameTextSize(20);
            setTvValueTextSize(20);
            setLineWidth(ConversionUtils.dpToPx(3.0F));
        } else if (this.data.getSubViewType() == 668) {
            // Type 668: only the 3dp divider; both text sizes stay as they are.
            setLineWidth(ConversionUtils.dpToPx(3.0F));
        }
    }
}
