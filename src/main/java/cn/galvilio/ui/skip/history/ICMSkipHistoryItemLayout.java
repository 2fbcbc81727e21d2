package cn.galvilio.ui.skip.history;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.report2.TimeFormat;
import app.skip.PickerOptions;

import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;

import history.SkipHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One record row of the skip history: time, jumps and duration; in delete or export mode a check
 * mark shows whether the row is in the adapter's checked list.
 */
public class ICMSkipHistoryItemLayout extends LinearLayout {
    public SkipHistoryItem currentItem;
    public List checkedItems = new ArrayList();
    public ICAFCommonHistoryRecordMode mode = ICAFCommonHistoryRecordMode.NORMAL;
    public TextView timeView;
    public TextView countView;
    public TextView durationView;
    public CheckBox checkView;

    public ICMSkipHistoryItemLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // the adapter adds the row to its holder without layout params: fill the holder's width
        setLayoutParams(new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        checkView = new CheckBox(context);
        checkView.setClickable(false);
        timeView = text(context, 1f);
        countView = text(context, 1f);
        durationView = text(context, 1f);
        addView(checkView);
        addView(timeView);
        addView(countView);
        addView(durationView);
    }

    private TextView text(Context context, float weight) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(15);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    /**
     * In delete or export mode a tap first checks or unchecks this row in the adapter's list, then
     * goes to the adapter's listener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(v -> {
            if (mode != ICAFCommonHistoryRecordMode.NORMAL && currentItem != null && !checkedItems.remove(currentItem)) {
                checkedItems.add(currentItem);
            }
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /** Keeps the adapter's list, so the check state follows its changes. */
    public void setCheckedItems(List checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setMode(ICAFCommonHistoryRecordMode mode) {
        this.mode = mode;
    }

    public void setData(SkipHistoryItem item) {
        if (item == null || !(item.getData() instanceof ICAFSkip)) {
            return;
        }
        currentItem = item;
        ICAFSkip skip = (ICAFSkip) item.getData();
        timeView.setText(TimeFormat.formatHourMinute(skip.getMeasure_time()));
        countView.setText(String.valueOf(skip.getSkip_count()));
        durationView.setText(PickerOptions.formatDuration(skip.getTime()));
        checkView.setVisibility(mode == ICAFCommonHistoryRecordMode.NORMAL ? GONE : VISIBLE);
        checkView.setChecked(checkedItems.contains(item));
    }
}
