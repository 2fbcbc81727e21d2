/*
 * Draws one girth record row in the history list: the time, up to two labeled values from
 * BodyIndexHelper.buildPreviewList formatted in the current height unit, and a check icon. A tap
 * adds or removes the row in checkedItems according to recordMode, then notifies clickListener.
 * Because the owner supplies the list through setCheckedItems, each tap changes the owner's list.
 * setMode and setCheckedItems must be called before setData, since setData reads both to draw the
 * icon.
 */
package cn.galvilio.ui.ruler_girth.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.bodyindex.BodyIndexHelper;
import app.model2.HeightHistoryItem;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.R;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.view.ICAFTagAndResultView;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.uikit.ICMCommonTextView;

import chart.data.LabeledValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.OnItemClickListener;

public class ICMGirthHistoryItemLayout extends RelativeLayout {
    public ICMCommonTextView timeText;
    public AppCompatImageView checkIcon;
    public OnItemClickListener clickListener;
    public ICAFTagAndResultView secondTagView;
    public View dividerView;
    public ICAFTagAndResultView firstTagView;
    /**
     * Starts as an empty list and is replaced by the list passed to setCheckedItems.
     */
    public List checkedItems = new ArrayList();
    public ICAFCommonHistoryRecordMode recordMode = ICAFCommonHistoryRecordMode.NORMAL;
    public HeightHistoryItem item;

    public void initView(Context context, AttributeSet attrs) {
        View contentView = LayoutInflater.from(context).inflate(2131493146, this, true);
        setOnClickListener(view -> onItemClick(view));
        this.timeText = (ICMCommonTextView) contentView.findViewById(2131298556);
        this.checkIcon = (AppCompatImageView) contentView.findViewById(2131297057);
        this.dividerView = contentView.findViewById(R.id.divider);
        this.firstTagView = (ICAFTagAndResultView) contentView.findViewById(R.id.trvb);
        this.secondTagView = (ICAFTagAndResultView) contentView.findViewById(R.id.tvRrvOther);
    }

    /**
     * In COMPARE, a tap removes the row if it is checked; otherwise it adds the row only when
     * fewer than two data rows are checked and the row is not a header, so a third tap after two
     * checks adds nothing. CLAIM, EXPORT and DELETE simply toggle the row. Other modes change
     * nothing, but the listener is still notified.
     */
    public final void onItemClick(View view) {
        switch (this.recordMode) {
            case COMPARE:
                if (this.checkedItems.remove(this.item)) {
                } else if (getChildItemCheckSize() < 2 && !this.item.isSelected()) {
                    this.checkedItems.add(this.item);
                }
                break;
            case CLAIM:
            case EXPORT:
            case DELETE:
                if (this.checkedItems.remove(this.item)) {
                } else {
                    this.checkedItems.add(this.item);
                }
                break;
            default:
                break;
        }
        OnItemClickListener onItemClickListener = this.clickListener;
        if (onItemClickListener != null) {
            // The listener receives -1 for both values, so it must read the checked list rather
            // than rely on a position.
            onItemClickListener.onItemClick(view, -1, -1);
        }
    }

    // Counts checked items that are not day headers.
    public int getChildItemCheckSize() {
        List list = this.checkedItems;
        if (list == null) {
            return 0;
        }
        int count = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            HeightHistoryItem item = (HeightHistoryItem) it.next();
            if (!item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public OnItemClickListener getClickListener() {
        return this.clickListener;
    }

    public void setCheckedItems(List<HeightHistoryItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public ICMGirthHistoryItemLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMGirthHistoryItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMGirthHistoryItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Null is ignored. Otherwise the item's data must be an ICAFHeight with girth extras, whose cm
     * and inch precisions are passed to formatValue together with the current unit. With no
     * preview entries, the first tag, the time and the divider keep whatever they showed before.
     */
    public void setData(Object data) {
        if (data == null) {
            return;
        }
        this.item = (HeightHistoryItem) data;
        int unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        int[] precisions = {((ICAFHeight) this.item.getData()).getGirthExt().getPrecision_cm(), ((ICAFHeight) this.item.getData()).getGirthExt().getPrecision_in()};
        String heightUnitLabel = UnitFormatter.getHeightUnitLabel(ICAFCommonlyCenter.getInstance().getUnitHeight());
        List entries = BodyIndexHelper.buildPreviewList((ICAFHeight) this.item.getData());
        this.firstTagView.unitText.setText(heightUnitLabel);
        if (entries.size() > 0) {
            this.firstTagView.tagText.setText(((LabeledValue) entries.get(0)).getLabel());
            // Rows marked expanded (the last row of each day in transformList) hide their divider.
            this.dividerView.setVisibility(this.item.isExpanded() ? 8 : 0);
            this.timeText.setText(TimeFormat.formatHourMinute(((ICAFHeight) this.item.getData()).getMeasure_time()));
            this.firstTagView.resultText.setText(UnitFormatter.formatValue(((LabeledValue) entries.get(0)).getValue(), unitHeight, precisions));
        }
        if (entries.size() > 1) {
            this.secondTagView.setVisibility(0);
            this.secondTagView.unitText.setText(heightUnitLabel);
            this.secondTagView.tagText.setText(((LabeledValue) entries.get(1)).getLabel());
            this.secondTagView.resultText.setText(UnitFormatter.formatValue(((LabeledValue) entries.get(1)).getValue(), unitHeight, precisions));
        } else {
            // INVISIBLE keeps the second tag's space in the layout, so rows with one value keep
            // the same alignment as rows with two.
            this.secondTagView.setVisibility(View.INVISIBLE);
        }
        // The check icon is GONE in NORMAL mode and visible in every other mode.
        this.checkIcon.setVisibility(this.recordMode == ICAFCommonHistoryRecordMode.NORMAL ? 8 : 0);
        switch (this.recordMode) {
            case COMPARE:
                if (this.checkedItems.contains(this.item)) {
                    ViewTintUtils.setCheckedIcon(true, this.checkIcon);
                    LogUtil.logDebug("--", "COMPARE true");
                    return;
                } else {
                    // An unchecked row in COMPARE gets a separate image once two data rows are
                    // already checked.
                    if (getChildItemCheckSize() >= 2) {
                        LogUtil.logDebug("--", "COMPARE max");
                        this.checkIcon.setImageResource(2131231689);
                        return;
                    }
                    LogUtil.logDebug("--", "COMPARE false");
                    ViewTintUtils.setCheckedIcon(false, this.checkIcon);
                    return;
                }
            case CLAIM:
            case EXPORT:
            case DELETE:
            case USER_SELECT_COMPARE:
                ViewTintUtils.setCheckedIcon(this.checkedItems.contains(this.item), this.checkIcon);
                return;
            case NORMAL:
                this.checkIcon.setImageResource(2131231283);
                return;
            default:
                return;
        }
    }

    public void setMode(ICAFCommonHistoryRecordMode mode) {
        this.recordMode = mode;
    }
}
