/*
 * Renders one date group of the weight history list: a date header with a group check icon, above
 * a container holding one record item widget that the caller reaches through getRecordItemWidget.
 * The mode holder and the checkedItems list are shared with the record widgets and the popup. A
 * tap on the header edits that shared list and posts CheckedItemsChangedEvent, and each registered
 * widget then redraws its icon from the list. groupItem, mode and checkedItems must all be set
 * before attach, when the date and the icon are first drawn.
 */
package cn.galvilio.ui.history.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.R;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordGroupItem;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordItem;
import cn.galvilio.ui.history.utils.MutableObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.CheckedItemsChangedEvent;
import event.ModeChangedEvent;

import java.util.List;

import app.theme2.ViewTintUtils;

public class ICAFWeightHistoryRecordGroupItemWidget2 extends ICWidget {
    // 组信息
    public ICAFWeightHistoryRecordGroupItem groupItem;
    // 记录项容器
    public LinearLayout itemsContainer;
    // 记录使用那个记录 Widget
    public ICAFWeightHistoryRecordItemWidget2 recordItemWidget;
    // 状态
    public MutableObject<ICAFCommonHistoryRecordMode> mode;
    // 选中项目控制
    public List<ICAFWeightHistoryRecordItem> checkedItems;

    public ImageView checkIcon;
    public TextView dateText;
    public LinearLayout selectArea;
    // 是否隐藏体脂信息
    public boolean bfrTvGone;

    public ICAFWeightHistoryRecordGroupItemWidget2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // The group owns one record widget, created here and placed in the items container after
        // inflation.
        recordItemWidget = new ICAFWeightHistoryRecordItemWidget2(getContext(), null);
        // 初始化主布局
        inflate(getContext(), R.layout.widget_weight_history_record_group_item, this);

        itemsContainer = findViewById(R.id.widget_weight_history_record_group_item_ll_items_container);
        itemsContainer.addView(recordItemWidget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkIcon = findViewById(R.id.widget_weight_history_record_group_item_iv_check);
        dateText = findViewById(R.id.widget_weight_history_record_group_item_tv_date);
        selectArea = findViewById(R.id.widget_weight_history_record_group_item_ll_select_area);

        selectArea.setOnClickListener(this::toggleGroupSelection);

        // 设置配色
        int colorPrimary = ICAFCommonlyCenter.getInstance().getThemeColor();
        // Tints level 1, which updateCheckIcon uses when the whole group is checked.
        ViewTintUtils.tintLevelListItems(checkIcon, colorPrimary, 1);
    }

    /**
     * 将 groupItem 的信息与视图结合
     */
    public final void bindDate() {
        dateText.setText(groupItem.date);
    }

    /**
     * 根据记录项是否全部选中或者全部未选中，更新全选图标
     */
    public final void updateCheckIcon() {
        // Non-selection modes hide the icon at level 0. In DELETE, EXPORT and CLAIM the icon reads
        // checked only when the group has items and every one of them is in checkedItems: with
        // items A and B and only A checked, the level stays 0; with A and B both checked, it
        // becomes 1.
        switch (mode.getValue()) {
            case NORMAL:
            case COMPARE:
            case USER_SELECT_COMPARE:
                checkIcon.setImageLevel(0);
                checkIcon.setVisibility(View.GONE);
                break;
            case DELETE:
            case EXPORT:
            case CLAIM:
                // The emptiness tests come first because containsAll would report an empty group
                // as fully checked.
                if (checkedItems.isEmpty() || groupItem.items.isEmpty() || !checkedItems.containsAll(groupItem.items)) {
                    checkIcon.setImageLevel(0);
                } else {
                    checkIcon.setImageLevel(1);
                }
                checkIcon.setVisibility(View.VISIBLE);
                break;
        }
    }


    public void toggleGroupSelection(View view) {
        // Only DELETE, EXPORT and CLAIM react; in any other mode the list is left alone and no
        // event is posted.
        switch (mode.getValue()) {
            case DELETE:
            case EXPORT:
            case CLAIM:
                // A fully checked group is unchecked as a unit; otherwise only the missing items
                // are added, so none appears twice in the shared list.
                if (checkedItems.containsAll(groupItem.items)) {
                    checkedItems.removeAll(groupItem.items);
                } else {
                    for (ICAFWeightHistoryRecordItem item : groupItem.items) {
                        if (!checkedItems.contains(item)) {
                            checkedItems.add(item);
                        }
                    }
                }
                // Every registered group and record widget, this one included, refreshes its check
                // icon on this event.
                EventBus.getDefault().post(new CheckedItemsChangedEvent());
                break;
        }
    }

    /**
     * 获取自身持有的记录项 Widget
     */
    public ICAFWeightHistoryRecordItemWidget2 getRecordItemWidget() {
        return recordItemWidget;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            bindDate();
            updateCheckIcon();
        }
    }

    /**
     * Delivered only while the view is attached, since the base class registers on attach and
     * unregisters on detach.
     */
    @Subscribe
    public void onWeightHistoryRecordCheckedItemsChanged(CheckedItemsChangedEvent event) {
        updateCheckIcon();
    }

    @Subscribe
    public void onWeightHistoryRecordModeChanged(ModeChangedEvent event) {
        updateCheckIcon();
    }

    public void setGroupItem(final ICAFWeightHistoryRecordGroupItem groupItem) {
        this.groupItem = groupItem;
    }

    public void setMode(final MutableObject<ICAFCommonHistoryRecordMode> mode) {
        this.mode = mode;
    }

    public void setCheckedItems(final List<ICAFWeightHistoryRecordItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setBfrTvGone(boolean bfrTvGone) {
        this.bfrTvGone = bfrTvGone;
    }
}
