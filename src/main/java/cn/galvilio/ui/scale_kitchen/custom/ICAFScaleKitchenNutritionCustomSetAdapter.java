/*
 * Binds nutrition entries to rows that show a title and an action button. The button's icon and
 * visibility depend on the editable flag. A button click is mapped back to the item's index in the
 * data list and passed to the item click listener. onItemMove reorders the data during drag moves.
 */
package cn.galvilio.ui.scale_kitchen.custom;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICAFScaleKitchenNutritionCustomSetAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    /**
     * True for the selected list, where rows show the top line, use the more icon and hide the
     * button for ids 1 to 3. False shows the add icon.
     */
    public boolean editable;

    public ICAFScaleKitchenNutritionCustomSetAdapter(Context context, List datas, boolean editable) {
        super(context, datas);
        this.editable = editable;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_icaf_nutrition_custom_set;
    }

    @Override
    public void bindItem(RecyclerHolder holder, ICAFRvCommonInfo item, int position) {
        holder.getView(R.id.top_line_with_bg_view).setVisibility(editable ? View.VISIBLE : View.GONE);
        ICMCommonTextView title = (ICMCommonTextView) holder.getView(R.id.item_title_tv);
        AppCompatImageView action = (AppCompatImageView) holder.getView(R.id.action_show_item);
        action.setImageResource(editable ? R.drawable.ic_setting_more : R.drawable.ic_add);
        title.setText(item.getName());

        if (editable) {
            // items with id 1, 2 and 3 have no action button
            if (item.getId() == 1 || item.getId() == 2 || item.getId() == 3) {
                // With the button hidden, these entries cannot be moved out of the selected list
                // by a click.
                action.setVisibility(View.GONE);
            } else {
                action.setVisibility(View.VISIBLE);
            }
        }
        holder.setOnClickListener(R.id.action_show_item, view -> onItemButtonClick(item, view));
    }

    public final void onItemButtonClick(ICAFRvCommonInfo item, View view) {
        if (getOnItemClickListener() != null) {
            // The index is looked up with indexOf at click time rather than taken from the bound
            // position. After a drag, notifyItemMoved does not rebind rows, so a captured position
            // would be out of date.
            getOnItemClickListener().onItemClick(view, getDatas().indexOf(item));
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        ICAFRvCommonInfo fromItem = (ICAFRvCommonInfo) getDatas().get(fromPosition);
        // Removing first and then inserting at toPosition shifts the items in between by one. For
        // example, moving from 0 to 2 in [A, B, C] gives [B, C] and then [B, C, A].
        getDatas().remove(fromPosition);
        getDatas().add(toPosition, fromItem);

        // notifyItemMoved animates the row to its new place without rebinding it.
        notifyItemMoved(fromPosition, toPosition);
    }
}
