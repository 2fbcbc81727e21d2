/*
 * Shows one row of a compare report. The caller passes a paired ReportItem through
 * setPairedWeightInfo before the view is attached, and bindData copies its fields into the value,
 * date, body fat and status views once the view reaches a window. The theme color is read once, at
 * construction, and applied to the status text on each bind.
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
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.StringResourceUtils;

import app.body.report.ReportItem;

public class ICAFDataCompareItemWidget extends ICWidget {
    // 当前的主题色
    public int themeColor;
    public TextView valueText;
    public TextView dateText;
    public TextView bodyFatText;
    public TextView statusText;
    public ImageView statusIcon;
    // 配对好的对比数据
    public ReportItem pairedWeightInfo;

    public ICAFDataCompareItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The base constructor has already run initViews, so the views exist here; the color is
        // only used later, in bindData.
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    }

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.widget_data_compare_item, this);

        valueText = findViewById(R.id.widget_data_compare_item_tv_value);
        dateText = findViewById(R.id.widget_data_compare_item_tv_date);
        bodyFatText = findViewById(R.id.widget_data_compare_item_tv_body_fat);
        statusText = findViewById(R.id.widget_data_compare_item_tv_status);
        statusIcon = findViewById(R.id.widget_data_compare_item_iv_status);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped in the layout editor, where no ReportItem is set; elsewhere pairedWeightInfo
        // must be non-null by attach time, or the getters in bindData throw a
        // NullPointerException.
        if (!isInEditMode()) {
            bindData();
        }
    }


    /**
     * 将配对好的对比数据绑定显示。
     */
    public final void bindData() {
        StringBuilder weightString = new StringBuilder(StringResourceUtils.getString(pairedWeightInfo.getPosition2()));
        // The icon text is appended in parentheses only when it is non-empty, so a position text
        // "X" with icon "Y" shows "X(Y)".
        if (pairedWeightInfo.getIcon() != null && !pairedWeightInfo.getIcon().isEmpty()) {
            weightString.append("(").append(pairedWeightInfo.getIcon()).append(")");
        }
        valueText.setText(weightString);
        dateText.setText(pairedWeightInfo.getTag());
        bodyFatText.setText(pairedWeightInfo.getHint());
        statusText.setText(pairedWeightInfo.getDetail());
        // A value of 0 hides the arrow; a positive value selects level 0 of the icon and a
        // negative value selects level 1.
        statusIcon.setVisibility(pairedWeightInfo.getValue() != 0 ? View.VISIBLE : View.GONE);
        statusIcon.setImageLevel(pairedWeightInfo.getValue() > 0 ? 0 : 1);// 1显示向下的箭头

        // 设置主题色
        statusText.setTextColor(themeColor);
    }

    public void setPairedWeightInfo(final ReportItem pairedWeightInfo) {
        this.pairedWeightInfo = pairedWeightInfo;
    }
}
