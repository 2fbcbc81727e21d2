/*
 * Connects ItemTouchHelper to the card adapter. Drags are allowed in all four directions with no
 * swipe flags, and each move step forwards the dragged and target adapter positions to onItemMove.
 * Returning true makes the helper keep treating the drag as successful.
 */
package cn.galvilio.ui.device.measure;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ICAFScaleHomeCardCustomSetItemDragCallback extends ItemTouchHelper.Callback {
    public ICAFScaleHomeCardCustomSetAdapter adapter;

    public ICAFScaleHomeCardCustomSetItemDragCallback(ICAFScaleHomeCardCustomSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.getAdapterPosition();
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0; // 禁用滑动操作
        return makeMovementFlags(dragFlags, swipeFlags);
    }
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        adapter.onItemMove(fromPosition, toPosition);
        return true;
    }


    /**
     * Left empty because no swipe flags are set, so the helper does not start swipes.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

}
