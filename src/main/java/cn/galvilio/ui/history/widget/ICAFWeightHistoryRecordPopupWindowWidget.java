/*
 * Popup menu offering compare, batch export and delete. Choosing an option switches the shared
 * mode holder and clears the shared checkedItems list, which the record and group widgets also
 * read. Each click posts its events in a fixed order and ends with a PopupWindowEvent that carries
 * this widget. mode and checkedItems must be set before the first click.
 */
package cn.galvilio.ui.history.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.R;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordItem;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import org.greenrobot.eventbus.EventBus;

import event.CheckedItemsChangedEvent;
import event.ModeChangedEvent;
import event.PopupWindowEvent;

import java.util.List;

public class ICAFWeightHistoryRecordPopupWindowWidget extends ICWidget {
    public ImageView arrowImage;
    public LinearLayout deleteOption;
    public LinearLayout compareOption;
    public LinearLayout exportOption;
    public ICMCommonTextView compareText;
    public ICMCommonTextView exportText;
    public ICMCommonTextView deleteText;
    // 状态
    public MutableObject<ICAFCommonHistoryRecordMode> mode;
    // 选中项目控制
    public List<ICAFWeightHistoryRecordItem> checkedItems;

    public ICAFWeightHistoryRecordPopupWindowWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.widget_weight_history_record_popup_window, this);

        arrowImage = findViewById(R.id.widget_weight_history_record_popup_window_iv_arrow);
        deleteOption = findViewById(R.id.widget_weight_history_record_popup_window_ll_delete);
        compareOption = findViewById(R.id.widget_weight_history_record_popup_window_ll_compare);
        exportOption = findViewById(R.id.widget_weight_history_record_popup_window_ll_export);
        compareText = findViewById(R.id.widget_weight_history_record_popup_window_ctv_compare);
        exportText = findViewById(R.id.widget_weight_history_record_popup_window_ctv_export);
        deleteText = findViewById(R.id.widget_weight_history_record_popup_window_ctv_delete);

        // All three options share one handler, which tells them apart by view id.
        deleteOption.setOnClickListener(this::onOptionClick);
        compareOption.setOnClickListener(this::onOptionClick);
        exportOption.setOnClickListener(this::onOptionClick);

        // 设置选项文字
        compareText.setText(StringResourceUtils.getString(R.string.common_compare));
        exportText.setText(StringResourceUtils.getString(R.string.common_batch_export));
        deleteText.setText(StringResourceUtils.getString(R.string.common_delete));
    }

    public final void notifyModeChanged() {
        // The event carries this widget and is posted after every option click, whether or not the
        // mode changed.
        PopupWindowEvent event = new PopupWindowEvent();
        event.widget = ICAFWeightHistoryRecordPopupWindowWidget.this;
        EventBus.getDefault().post(event);
    }

    public void onOptionClick(View view) {
        int id = view.getId();
        ICAFCommonHistoryRecordMode when = null;
        if (id == R.id.widget_weight_history_record_popup_window_ll_compare) {
            when = ICAFCommonHistoryRecordMode.COMPARE;
        } else if (id == R.id.widget_weight_history_record_popup_window_ll_delete) {
            when = ICAFCommonHistoryRecordMode.DELETE;
        } else if (id == R.id.widget_weight_history_record_popup_window_ll_export) {
            when = ICAFCommonHistoryRecordMode.EXPORT;
        }
        // Choosing the current mode again keeps the selection. A different mode first clears
        // checkedItems and posts CheckedItemsChangedEvent while the old mode is still set, then
        // stores the new mode and posts ModeChangedEvent, so listeners see the empty selection
        // before the mode switch.
        if (mode.getValue() != when) {
            checkedItems.clear();
            EventBus.getDefault().post(new CheckedItemsChangedEvent());
            mode.setValue(when);
            EventBus.getDefault().post(new ModeChangedEvent());
        }
        notifyModeChanged();
    }

    /**
     * 获取箭头中心点到布局左边的距离
     */
    public int getOffsetX() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
        // The cast requires the arrow's parent to be a LinearLayout, and the result is meaningful
        // only for a fixed pixel width: a leftMargin of 20 with a width of 16 gives 20 + 8 = 28.
        return params.leftMargin + params.width / 2;
    }

    /**
     * 设置状态的 Mutable Observable
     */
    public void setMode(final MutableObject<ICAFCommonHistoryRecordMode> mode) {
        this.mode = mode;
    }

    /**
     * 设置选中项目的 List
     */
    public void setCheckedItems(final List<ICAFWeightHistoryRecordItem> checkedItems) {
        this.checkedItems = checkedItems;
    }
}
