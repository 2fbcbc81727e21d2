/*
 * Recycler adapter for a device picker whose rows fall into a groups section (type 1) and a
 * devices section (any other type). Each bind decides whether to show a section header by
 * comparing the row's type with the previous row's, and picks check-box or radio icons from
 * selectionMode. Selection state is held on the data items themselves. toggleItemSelect and
 * toggleSelectAll change that state and then refresh the whole list. The first item also carries
 * the select-all flag that sets the header's label.
 */
package cn.galvilio.uikit.adapter;

import android.graphics.Typeface;
import android.view.View;

import cn.galvilio.model.ICMDeviceSelectData;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class ICMDeviceSelectDialogAdapter extends RecyclerAdatper<ICMDeviceSelectData> {

    /**
     * 选择模式
     * 1：多选
     * 2：单选
     */
    public int selectionMode;


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.icm_item_home_device_select;
    }

    @Override
    public void convert(RecyclerHolder holder, ICMDeviceSelectData ICMDeviceSelectData, int position) {

        // Typefaces are loaded again on every bind: the section title uses the bold face, and the
        // item name and select-all label use the normal face.
        final Typeface tf2 = FontUtils.loadTypeface("fonts/GravityBold.otf");
        final Typeface tf1 = FontUtils.loadTypeface("fonts/GravityNormal.otf");

        holder.setTypeface(R.id.tv_cell_title, tf2);
        holder.setTypeface(R.id.tv_select_all, tf1);
        holder.setTypeface(R.id.tv_title, FontUtils.loadTypeface("fonts/GravityNormal.otf"));

        holder.setText(R.id.tv_title, ICMDeviceSelectData.getName());
        holder.setImageUrl(R.id.iv_logo, ICMDeviceSelectData.getLogoUrl());

        // Hidden first so that a recycled row never keeps a visible select-all label; only the
        // first row may show it again below.
        holder.setVisible(R.id.tv_select_all, false);

        // The first row always shows a header named by its own type. In multi-select mode it also
        // shows the select-all toggle, whose text and color follow the item's selectAll flag.
        if (position == 0) {
            holder.setVisible(R.id.rl_title, true);
            if (selectionMode == 1) {
                holder.setVisible(R.id.tv_select_all, true);
                holder.setText(R.id.tv_select_all, ICMDeviceSelectData.isSelectAll() ? "Select all" : "Deselect");
                holder.setTextColor(R.id.tv_select_all, ICMDeviceSelectData.isSelectAll() ? R.color.src_color_B8B8B8 : R.color.src_color_EB2519);
            }

            if (ICMDeviceSelectData.getType() == 1) {
                holder.setText(R.id.tv_cell_title, "GROUPS");
            } else {
                holder.setText(R.id.tv_cell_title, "DEVICES");
            }
        } else {
            // A header appears where the type changes from the previous row. For example, rows of
            // types [1, 1, 0] put GROUPS on row 0, nothing on row 1 and DEVICES on row 2.
            if (ICMDeviceSelectData.getType() != 1 && getItem(position - 1).getType() == 1) {
                holder.setVisible(R.id.rl_title, true);
                holder.setText(R.id.tv_cell_title, "DEVICES");
            } else if (ICMDeviceSelectData.getType() == 1 && getItem(position - 1).getType() != 1) {
                holder.setVisible(R.id.rl_title, true);
                holder.setText(R.id.tv_cell_title, "GROUPS");
            } else {
                holder.setVisible(R.id.rl_title, false);
            }
        }

        // Mode 1 (multi-select) uses check-box icons; every other mode value uses radio icons.
        if (ICMDeviceSelectData.isSelect()) {
            if (selectionMode == 1) {
                holder.setImageResource(R.id.iv_select, R.drawable.radio_select_check);
            } else {
                holder.setImageResource(R.id.iv_select, R.drawable.radio_select_blue);
            }
        } else {
            if (selectionMode == 1) {
                holder.setImageResource(R.id.iv_select, R.drawable.radio_select_check_not);
            } else {
                holder.setImageResource(R.id.iv_select, R.drawable.radio_select_normal);
            }
        }

        holder.getItemView().setOnClickListener(v -> onItemClick(position, v));

        // Every row gets this listener, but the label is visible only on the first row in
        // multi-select mode.
        holder.getView(R.id.tv_select_all).setOnClickListener(v -> onSelectAllClick(v));
    }

    /**
     * After the toggle, stores on item 0 whether any item is still unselected; that flag sets the
     * select-all label when row 0 binds again. Item 0 must exist.
     */
    private void onItemClick(int position, View v) {
        toggleItemSelect(position);
        boolean isSelectAll = getSelectedItems().size() != getItemCount();
        getDataList().get(0).setSelectAll(isSelectAll);
    }

    private void onSelectAllClick(View v) {
        toggleSelectAll();
    }

    /**
     * Mode 1 flips only the tapped item. Mode 2 clears every item and then selects the tapped one,
     * so exactly one stays selected. Other mode values change nothing, but the list still
     * refreshes.
     */
    public void toggleItemSelect(int position) {
        if (selectionMode == 1) {
            getDataList().get(position).setSelect(!getDataList().get(position).isSelect());
        } else if (selectionMode == 2) {
            for (int i = 0; i < getDataList().size(); i++) {
                getDataList().get(i).setSelect(false);
            }
            getDataList().get(position).setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void toggleSelectAll() {
        // If any item is unselected, every item becomes selected; if all were selected, every item
        // is cleared. Each item's selectAll is set opposite to the new selection: 2 of 3 selected
        // gives all 3 selected with selectAll false.
        boolean isSelectAll = getSelectedItems().size() != getItemCount();
        for (int i = 0; i < getDataList().size(); i++) {
            getDataList().get(i).setSelect(isSelectAll);
            getDataList().get(i).setSelectAll(!isSelectAll);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the selected items in data order; it is empty when nothing is selected.
     */
    public List<ICMDeviceSelectData> getSelectedItems() {
        List<ICMDeviceSelectData> selectedItems = new ArrayList<>();
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).isSelect()) {
                selectedItems.add(getDataList().get(i));
            }
        }
        return selectedItems;
    }

    /**
     * Hands the base adapter a null initial data list.
     */
    protected ICMDeviceSelectDialogAdapter() {
        super(null);
    }
}
