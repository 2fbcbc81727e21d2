/*
 * Lets the user reorder a list by dragging rows up, down, left or right, with swiping turned off.
 * Each drag step reads the source and target adapter positions and hands them to the adapter's
 * onItemMove, which reorders its data.
 */
package cn.galvilio.ui.scale_kitchen.custom;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ICAFNutritionCustomSetItemDragCallback extends ItemTouchHelper.Callback {

    public ICAFScaleKitchenNutritionCustomSetAdapter adapter;

    public ICAFNutritionCustomSetItemDragCallback(ICAFScaleKitchenNutritionCustomSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        adapter.onItemMove(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move was applied, so dragging continues from
        // the new position.
        return true;
    }

    /**
     * Left empty because the swipe flags are zero, so ItemTouchHelper offers no swipe gesture for
     * these rows.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
