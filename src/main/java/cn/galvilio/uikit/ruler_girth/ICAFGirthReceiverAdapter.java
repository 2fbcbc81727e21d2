/*
 * Binds girth options into an item layout that holds an ICMGirthItemLayout, which draws each
 * option using the adapter's manual flag, unit height and unit type. The hosting layout sets these
 * fields through the setters, and each bind reads their current values. Options whose part type id
 * is in the shared hidden list are disabled and their divider is made invisible. The inner view
 * gets alternating left and right margins.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthOption;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.CommonUtils;

import java.util.List;

public class ICAFGirthReceiverAdapter extends RecyclerAdatper<ICAFGirthOption> {

    /**
     * When true, the side margin is itemWidth; when false, it is the 8 dp itemMargin.
     */
    public boolean fixedWidth = true;
    public boolean manual = false;
    /**
     * The receiver layout passes its connection state in here through setUnitType.
     */
    public int unitType = 1005;
    public int unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
    public int itemWidth = 0;
    public int itemMargin = 0;

    public ICAFGirthReceiverAdapter(Context context, List<ICAFGirthOption> list) {
        super(context, list);
        // Scales 121 units of a 375-wide design to the screen and halves the result: on a 1080 px
        // screen, 1080 * 121 / 375 / 2 = 174.24, truncated to 174 px.
        itemWidth = (int) (CommonUtils.getScreenWidth() * 121.0f / 375.0f / 2.0f);
        itemMargin = CommonUtils.dpToPx(8.0F);
    }

    public void setFixedWidth(boolean fixed) {
        fixedWidth = fixed;
    }

    public void setManual(boolean isManual) {
        manual = isManual;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setUnitHeight(int unitHeight) {
        this.unitHeight = unitHeight;
    }

    private void setItemMargins(boolean left, View view) {
        int margin;
        if (fixedWidth) {
            margin = itemWidth;
        } else {
            margin = itemMargin;
        }

        // Requires the bound view to carry LinearLayoutCompat layout params, or the cast throws.
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();
        if (left) {
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.ui_item_girth;
    }

    @Override
    public void convertItem(RecyclerHolder holder, ICAFGirthOption o, int position) {

        boolean hidden = ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIds().contains(o.getGirthPart().getType_id());

        holder.itemView.setEnabled(!hidden);
        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        holder.setVisibility(R.id.divider, hidden ? View.INVISIBLE : View.VISIBLE);
        ICMGirthItemLayout girthItemView = (ICMGirthItemLayout) holder.getView(R.id.girth_item_view);
        girthItemView.setManual(manual);

        girthItemView.bindOption(o, unitHeight, unitType);

        // The margins go on the inner item view, not on itemView; even positions count as the left
        // column.
        setItemMargins(position % 2 == 0, girthItemView);
    }
}
