/*
 * A RecyclerView adapter that binds each ICAFRvCommonInfo row into an ICMScaleItemMoreLayout and
 * forwards the row's check events to one external listener, tagged with the row's adapter
 * position. A selected value is kept in adapter state and shown only on the row whose id is 9804.
 * setSelectedValue stores the value, finds that row with indexOfId and redraws just that row;
 * notifyItemChangedSafe ignores the -1 returned when the row is absent.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.scale_item.ICMScaleItemMoreLayout;

import java.util.List;

import callback.OnCheckedListener;

public class ICAFScaleMoreAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public OnCheckedListener checkedListener;
    /**
     * -1 means no selection; convert shows an empty value for any negative number.
     */
    public int selectedValue = -1;
    /**
     * 0 keeps the item view's own theme color; any other value is applied through setThemeColor on
     * every bind.
     */
    public int itemStyle;

    public ICAFScaleMoreAdapter(Context context, List<ICAFRvCommonInfo> data) {
        super(context, data);
    }

    public ICAFScaleMoreAdapter(Context context, List<ICAFRvCommonInfo> data, int itemStyle) {
        super(context, data);
        this.itemStyle = itemStyle;
    }

    /**
     * Skips -1, which indexOfId returns for a missing id, so a list without the row triggers no
     * refresh.
     */
    public void notifyItemChangedSafe(int position) {
        if (position == -1) {
            return;
        }
        notifyItemChanged(position);
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
        // Only the item with id 9804 shows the selected value
        notifyItemChangedSafe(indexOfId(getDataList(), 9804));
    }

    /**
     * Linear scan that returns the first match, or -1 for a null or empty list; ids [3, 9804,
     * 9804] give 1.
     */
    public static int indexOfId(List<ICAFRvCommonInfo> data, int id) {
        if (data == null || data.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemLayoutId(int position) {
        return 2131493218;
    }

    @Override
    public void convert(RecyclerHolder holder, final ICAFRvCommonInfo data, final int position) {
        ICMScaleItemMoreLayout mMoreView = (ICMScaleItemMoreLayout) holder.getView(R.id.view_common_more);
        mMoreView.setOnCheckedListener(new OnCheckedListener() {
            @Override
            public void onChecked(boolean isCheck, int index) {
                // Reports the adapter position of this row, not the index passed in
                if (checkedListener != null) {
                    checkedListener.onChecked(isCheck, position);
                }
            }
        });
        mMoreView.setDotVisi(data.hasDot());
        // selectedValue 5 yields "5" followed by the resource string, and -1 yields "". The result
        // is written into the list item itself, so it is overwritten on every bind.
        String value = data.getId() == 9804 && selectedValue >= 0
                ? selectedValue + StringResourceUtils.getString(2131822260)
                : "";
        data.setValue(value);
        mMoreView.setData(data);
        // Hides the divider on the last row only.
        mMoreView.setLineVisi(position != getItemCount() - 1);

        if (itemStyle != 0) mMoreView.setThemeColor(itemStyle);

    }

    public void setCheckedListener(OnCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }
}
