/*
 * Shows one height measurement as a row with its formatted value, unit label, time and a check
 * icon, and toggles that measurement in a selection list handed in by the adapter. The caller sets
 * the shared list, the click listener, the mode and then the data; setData draws the check icon
 * from the mode and the list. A tap edits the list first and then notifies the listener, which
 * lets the adapter redraw. Because the list is held by reference, every edit here is seen by the
 * adapter and the other rows.
 */
package cn.galvilio.ui.ruler_height.history;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.model2.HeightHistoryItem;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.view.ICAFTagAndResultView;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class ICMHeightHistoryItemLayout extends RelativeLayout {

    /**
     * Item from the last setData call; taps add or remove this object, so setData must run before
     * the row can be clicked.
     */
    public HeightHistoryItem currentItem;

    public ICMCommonTextView timeView;

    public AppCompatImageView leftImage;

    public AppCompatImageView checkImage;

    public OnItemClickListener clickListener;

    public ICAFTagAndResultView tagAndResultView;

    /**
     * Replaced by the adapter's list through setCheckedItems; this own list only serves until
     * then.
     */
    public List<HeightHistoryItem> checkedItems = new ArrayList<>();

    public ICAFCommonHistoryRecordMode mode = ICAFCommonHistoryRecordMode.NORMAL;

    public ICMHeightHistoryItemLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMHeightHistoryItemLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context, attr);
    }

    public ICMHeightHistoryItemLayout(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        initView(context, attr);
    }

    public void initView(Context context, AttributeSet attr) {
        // Inflated with attach set to true, so the returned view is this layout and the lookups
        // below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_height_history_one_people, this, true);
        setOnClickListener(this::onItemClick);
        timeView = view.findViewById(R.id.time_view);
        leftImage = view.findViewById(R.id.left_img);
        checkImage = view.findViewById(R.id.check_image);
        tagAndResultView = view.findViewById(R.id.top_layout);
    }

    public final void onItemClick(View view) {
        switch (mode) {
            case DELETE:
            case EXPORT:
            case CLAIM:
                // remove returns false when the item was absent, so one call both unchecks it and
                // tells whether it should be added instead.
                if (!checkedItems.remove(this.currentItem)) {
                    checkedItems.add(this.currentItem);
                }
                break;
            case COMPARE:
                // COMPARE allows at most two checked items that are not marked selected, and an
                // item marked selected is never added. Example: with two unselected items checked,
                // tapping a third changes nothing, while tapping a checked one removes it.
                if (!checkedItems.remove(this.currentItem) && getChildItemCheckSize() < 2 && !currentItem.isSelected()) {
                    checkedItems.add(this.currentItem);
                }
                break;
        }
        if (clickListener != null) {
            // Both indexes are -1; the adapter ignores them and reports the position it bound.
            clickListener.onItemClick(view, -1, -1);
        }
    }

    /**
     * Counts checked items whose isSelected is false, giving 0 when the list is null.
     */
    public int getChildItemCheckSize() {
        if (this.checkedItems == null) return 0;
        return (int) checkedItems.stream().filter(item -> !item.isSelected()).count();
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setCheckedItems(List<HeightHistoryItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setData(Object item) {
        if (item == null) {
            return;
        }
        HeightHistoryItem historyItem = (HeightHistoryItem) item;
        this.currentItem = historyItem;
        // The item's data must be an ICAFHeight; the value is formatted in the height unit
        // currently set in ICAFCommonlyCenter.
        ICAFHeight data = (ICAFHeight) historyItem.getData();
        final String displayHeightValue = UnitFormatter.formatHeightValue(data, ICAFCommonlyCenter.getInstance().getUnitHeight());
        String unitSymbol = UnitFormatter.getCmUnitLabel(ICAFCommonlyCenter.getInstance().getUnitHeight());
        tagAndResultView.unitText.setText(unitSymbol);
        tagAndResultView.resultText.setText(displayHeightValue);
        timeView.setText(TimeFormat.formatHourMinute(data.getMeasure_time()));
        tagAndResultView.tagText.setText(StringResourceUtils.getString(R.string.ruler_height_label));

        checkImage.setVisibility(mode == ICAFCommonHistoryRecordMode.NORMAL ? View.GONE : View.VISIBLE);
        switch (mode) {
            case NORMAL -> checkImage.setImageResource(2131231283);
            // These modes only reflect whether the item is in the list; onItemClick has no
            // USER_SELECT_COMPARE case, so taps there leave the list unchanged.
            case DELETE, EXPORT, CLAIM, USER_SELECT_COMPARE -> {
               boolean isSelected = checkedItems.contains(currentItem);
                ViewTintUtils.setActiveIcon(isSelected, checkImage);
            }
            case COMPARE -> {
                if (checkedItems.contains(currentItem)) {
                    ViewTintUtils.setActiveIcon(true, checkImage);
                    LogUtil.logDebug("--", "COMPARE true");
                } else if (getChildItemCheckSize() < 2) {
                    LogUtil.logDebug("--", "COMPARE false");

                    ViewTintUtils.setActiveIcon(false, checkImage);
                } else {
                    LogUtil.logDebug("--", "COMPARE max");
                    checkImage.setImageResource(R.drawable.record_mix_image);
                }
            }
            default -> {
            }
        }

    }

    /**
     * Only stores the mode; the icon changes on the next setData call, which the adapter makes on
     * each bind.
     */
    public void setMode(ICAFCommonHistoryRecordMode mode) {
        this.mode = mode;
    }


}
