/*
 * Handles drag reordering of the shown list for ItemTouchHelper. getMovementFlags allows dragging
 * in all four directions with swiping off. onMove refuses a drop onto a primary-level row and
 * otherwise hands the move to the adapter's moveItem, so the list and the view change together.
 */
package cn.galvilio.ui.device.wyze;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LevelUtils;

import cn.galvilio.base.ICAFRvCommonInfo;

public class ICAFDetailWyzeCustomSetItemDragCallback extends ItemTouchHelper.Callback {

    /**
     * This is the same adapter whose data is read here and moved in onMove.
     */
    public ICAFDetailWyzeCustomSetAdapter adapter;

    public ICAFDetailWyzeCustomSetItemDragCallback(ICAFDetailWyzeCustomSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // The position is bounds-checked before getItem is called.
        if (position < adapter.getItemCount()) {
            ICAFRvCommonInfo item = adapter.getItem(position);
            if (item != null && LevelUtils.isPrimaryLevel(item.getId())) {
                return position;
            }
        }
        // The swipe flags are 0, so swiping never starts and onSwiped has nothing to do.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // items may not be dropped onto a primary-level item
        if (toPosition < adapter.getItemCount()) {
            ICAFRvCommonInfo item = adapter.getItem(toPosition);
            if (item != null && LevelUtils.isPrimaryLevel(item.getId())) {
                return false;
            }
        }

        // Returning true tells ItemTouchHelper the move was applied; returning false above leaves
        // the dragged row where it was.
        adapter.moveItem(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
