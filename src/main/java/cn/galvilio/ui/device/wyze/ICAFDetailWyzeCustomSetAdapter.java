/*
 * Binds each ICAFRvCommonInfo row for either the shown list or the hidden list. The editMode flag
 * picks the remove or add icon and decides whether a drag handle can appear; primary-level rows
 * get a bold title and never show the handle. Rows with id 0 hide the operation icon, so they
 * cannot be moved between lists. moveItem is driven by the drag callback and changes the backing
 * data in place.
 */
package cn.galvilio.ui.device.wyze;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LevelUtils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICAFDetailWyzeCustomSetAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    /**
     * This is true for the shown list and false for the hidden list, as set by the activity.
     */
    public boolean editMode;

    public ICAFDetailWyzeCustomSetAdapter(Context context, List<ICAFRvCommonInfo> commonInfoList, boolean editMode) {
        super(context, commonInfoList);
        this.editMode = editMode;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.ic_item_activity_detail_setting_custom_set_page_content;
    }

    /**
     * The row is removed and then reinserted at the target index. Example: [A, B, C] moving from 0
     * to 2 becomes [B, C] and then [B, C, A]. notifyItemMoved animates this as one move.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        ICAFRvCommonInfo temp = getData().get(fromPosition);
        getData().remove(fromPosition);
        getData().add(toPosition, temp);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void bindItem(RecyclerHolder holder, ICAFRvCommonInfo itemData, int position) {
        View dragButton = holder.getView(R.id.constraintLayout2);
        // The drag handle shows only in edit mode and only for rows that are not primary-level.
        dragButton.setVisibility(editMode && !LevelUtils.isPrimaryLevel(itemData.getId()) ? View.VISIBLE : View.GONE);

        ICMCommonTextView title = holder.getView(R.id.name);
        AppCompatImageView operationIcon = holder.getView(R.id.iv_operation);
        operationIcon.setImageResource(editMode ? R.drawable.round_remove_circle_24 : R.drawable.round_false_add_circle_24);
        // Rows with id 0 get no operation icon, so no click can move them.
        operationIcon.setVisibility(itemData.getId() == 0 ? View.GONE : View.VISIBLE);
        title.setTypeface(LevelUtils.isPrimaryLevel(itemData.getId()) ? Typeface.BOLD : Typeface.NORMAL);


        title.setText(itemData.getName());

        holder.setOnClickListener(R.id.iv_operation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                // The NO_POSITION check skips taps on rows that have no adapter position at the
                // moment.
                if(getOnItemClickListener() != null && currentPosition != RecyclerView.NO_POSITION){
                    // The holder's current adapter position is used, so it follows moved rows.
                    getOnItemClickListener().onItemClick(v,currentPosition);
                }
            }
        });
    }
}
