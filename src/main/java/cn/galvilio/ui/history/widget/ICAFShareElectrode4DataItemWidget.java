/*
 * Variant of the body index row used on a share layout. Besides the icon, name, value, unit and
 * status, it can show the value in a separate evaluate text in place of the value and unit pair.
 * The ICAFBodyIndexInfo must be set through setWeightInfo before attach, because bindData runs
 * from onAttachedToWindow; the theme color read in the constructor tints the icon.
 */
package cn.galvilio.ui.history.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.R;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;

import app.theme2.ViewTintUtils;

public class ICAFShareElectrode4DataItemWidget extends ICWidget {
    // 当前的主题色
    public int themeColor;
    public ImageView iconImage;
    public ImageView statusImage;
    public TextView nameText;
    public TextView valueText;
    public TextView unitText;
    public TextView evaluateText;
    public ICAFBodyIndexInfo weightInfo;

    public ICAFShareElectrode4DataItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    }

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.widget_share_electrode4_data_item, this);

        // The share layout reuses the detail item's ids for these five views.
        iconImage = findViewById(R.id.widget_data_detail_item_iv_icon);
        statusImage = findViewById(R.id.widget_data_detail_item_iv_status);
        nameText = findViewById(R.id.widget_data_detail_item_tv_name);
        valueText = findViewById(R.id.widget_data_detail_item_tv_value);
        unitText = findViewById(R.id.widget_data_detail_item_tv_unit);
        evaluateText = findViewById(R.id.widget_share_electrode4_data_item_tv_evaluate_value);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            bindData();
        }
    }

    /**
     * 将传递进来的体重信息绑定显示。
     */
    private void bindData() {
        ViewTintUtils.setImageColorFilters(themeColor, iconImage);

        iconImage.setImageResource(weightInfo.getnIconRes());
        nameText.setText(weightInfo.getStrIndexName());
        valueText.setText(weightInfo.getValue());
        unitText.setText(weightInfo.getUnit());
        statusImage.setColorFilter(weightInfo.getStatusColor());
        // A status color of 0 hides the status image, so an info with no status shows none.
        statusImage.setVisibility((weightInfo.getStatusColor() != 0) ? View.VISIBLE : View.GONE);

        // isShowEvaluateValue swaps the display: when it is true the value goes into evaluateText
        // and the value and unit views are hidden; when it is false evaluateText is hidden and is
        // not rewritten.
        valueText.setVisibility((weightInfo.isShowEvaluateValue()) ? View.GONE : View.VISIBLE);
        unitText.setVisibility((weightInfo.isShowEvaluateValue()) ? View.GONE : View.VISIBLE);
        evaluateText.setVisibility((weightInfo.isShowEvaluateValue()) ? View.VISIBLE : View.GONE);
        if(weightInfo.isShowEvaluateValue())
            evaluateText.setText(weightInfo.getValue());

    }

    public void setWeightInfo(final ICAFBodyIndexInfo weightInfo) {
        this.weightInfo = weightInfo;
    }
}
