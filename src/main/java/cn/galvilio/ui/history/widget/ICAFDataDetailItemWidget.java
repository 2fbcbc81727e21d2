/*
 * Shows one body index as an icon, name, value, unit and status color. The ICAFBodyIndexInfo must
 * be set through setWeightInfo before the view is attached, because bindData reads it from
 * onAttachedToWindow; initViews, run by the base constructor, has already found the child views by
 * then.
 */
package cn.galvilio.ui.history.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.R;
import cn.galvilio.base.ICAFBodyIndexInfo;

public class ICAFDataDetailItemWidget extends ICWidget {
    public ImageView iconImage;
    public ImageView statusImage;
    public TextView nameText;
    public TextView valueText;
    public TextView unitText;
    public ICAFBodyIndexInfo weightInfo;

    public ICAFDataDetailItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.widget_data_detail_item, this);

        iconImage = findViewById(R.id.widget_data_detail_item_iv_icon);
        statusImage = findViewById(R.id.widget_data_detail_item_iv_status);
        nameText = findViewById(R.id.widget_data_detail_item_tv_name);
        valueText = findViewById(R.id.widget_data_detail_item_tv_value);
        unitText = findViewById(R.id.widget_data_detail_item_tv_unit);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped in the layout editor, where no info has been set.
        if (!isInEditMode()) {
            bindData();
        }
    }

    /**
     * 将传递进来的体重信息绑定显示。
     */
    private void bindData() {
        iconImage.setImageResource(weightInfo.getnIconRes());
        nameText.setText(weightInfo.getStrIndexName());
        valueText.setText(weightInfo.getValue());
        unitText.setText(weightInfo.getUnit());
        // The status color is applied as a color filter on the status image, not by swapping its
        // drawable.
        statusImage.setColorFilter(weightInfo.getStatusColor());

    }

    /**
     * Only stores the reference; the views show it on the next attach, not immediately.
     */
    public void setWeightInfo(final ICAFBodyIndexInfo weightInfo) {
        this.weightInfo = weightInfo;
    }
}
