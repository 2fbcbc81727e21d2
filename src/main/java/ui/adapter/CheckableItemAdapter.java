/*
 * Shows a list of strings with a checkbox on each row and keeps two flag arrays indexed by
 * position: checkedStates as a working copy and committedStates as what the rows display.
 * toggleItem changes both together. commitSelection copies working into committed and redraws.
 * getCheckedPositions and getCheckedItems copy committed back into working before reading it. In
 * choiceMode 1 the tapped item flips, and in mode 2 only the tapped item is left checked.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;

import com.airbnb.lottie.R;

import java.util.ArrayList;
import java.util.List;

import app.theme2.ViewTintUtils;

import app.ui.adapter.AdapterViewHolder;
import app.ui.adapter.HolderBindingAdapter;

/**
 * 带选择状态的通用字符串列表Adapter
 * 支持单选和多选模式
 */
public class CheckableItemAdapter extends HolderBindingAdapter<String> {

    /**
     * Read once when the adapter is created and used to tint every checkbox.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    public SparseBooleanArray checkedStates;
    public int choiceMode; // 单选或多选

    /**
     * Drives the checkbox state that bindItem draws.
     */
    public SparseBooleanArray committedStates;

    public CheckableItemAdapter(Context context, List<String> list, int choiceMode) {
        super(context, list);
        this.choiceMode = choiceMode;
        checkedStates = new SparseBooleanArray();
        committedStates = new SparseBooleanArray();

        // 初始化所有项为未选中状态
        if (list != null) {
            // Positions are indexes into the initial list; items added later have no explicit
            // entry and read as false.
            for (int i = 0; i < list.size(); i++) {
                checkedStates.put(i, false);
                committedStates.put(i, false);
            }
        }
    }

    // ----------ViewHolder begin----------
    @Override
    public int getLayoutResId() {
        // Layout resource id used for each row.
        return 2131493381;
    }

    @Override
    public void bindHolder(AdapterViewHolder holder, String item, int position) {
        bindItem(holder, item, position);
    }
    // ----------ViewHolder end----------


    public void bindItem(AdapterViewHolder holder, String item, int position) {
        // 设置文本内容
        holder.setViewText(2131298274, item);
        // 显示文本，隐藏另一视图
        holder.setViewVisible(2131298274, true);
        holder.setViewVisible(2131298304, false);
        // 设置选中状态
        ImageView checkbox = (ImageView) holder.findView(R.id.checkbox);
        // Rows show the committed state, not the working copy.
        boolean checked = committedStates.get(position);
        checkbox.setSelected(checked);
        ViewTintUtils.tintSelectorImage(checkbox, themeColor);
    }

    /**
     * 获取当前选中项的索引列表
     * @return 选中项的索引列表
     */
    public List<Integer> getCheckedPositions() {
        List<Integer> checkedPositions = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            // Overwrites the working flag with the committed one, so any working change not yet
            // committed is dropped.
            checkedStates.put(i, committedStates.get(i));
            if (checkedStates.get(i)) {
                checkedPositions.add(i);
            }
        }
        return checkedPositions;
    }

    /**
     * 获取当前选中项的内容列表
     * @return 选中项的内容列表
     */
    public List<String> getCheckedItems() {
        List<String> checkedItems = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            checkedStates.put(i, committedStates.get(i));
            if (checkedStates.get(i)) {
                checkedItems.add(getItems().get(i));
            }
        }
        return checkedItems;
    }

    /**
     * Copies the working flags into the committed ones for every current position, then redraws.
     */
    public void commitSelection() {
        for (int i = 0; i < getItems().size(); i++) {
            committedStates.put(i, checkedStates.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 切换项目选中状态
     * @param position 项目位置
     */
    public void toggleItem(int position) {
        // Any mode other than 1 or 2 changes nothing but still redraws.
        if (choiceMode == 1) {
            // 多选模式下切换状态
            checkedStates.put(position, !checkedStates.get(position));
            committedStates.put(position, !committedStates.get(position));
        } else if (choiceMode == 2) {
            // 单选模式下，取消所有其他项的选中状态
            for (int i = 0; i < getItems().size(); i++) {
                checkedStates.put(i, false);
                committedStates.put(i, false);
            }
            // 选中当前项
            checkedStates.put(position, true);
            committedStates.put(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 根据选中的项目内容更新选中状态
     * @param selectedItems 要选中的项目内容列表
     */
    public void restoreSelection(List<String> selectedItems) {
        // Calls toggleItem, so matching items are flipped rather than set. In mode 1 an item that
        // is already checked becomes unchecked, and a string listed twice in selectedItems flips
        // twice and ends unchecked. In mode 2 the last matching item stays checked. Each match
        // also triggers a redraw.
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }

        for (int i = 0; i < getItems().size(); i++) {
            for (int j = 0; j < selectedItems.size(); j++) {
                if (getItems().get(i).equals(selectedItems.get(j))) {
                    toggleItem(i);
                }
            }
        }
    }
}
