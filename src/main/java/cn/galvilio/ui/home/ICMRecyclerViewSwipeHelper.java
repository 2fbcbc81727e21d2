/*
 * ItemTouchHelper callback that lets the user reorder the rows of a RecyclerAdatper by dragging in
 * any direction, with swiping turned off. Each move is forwarded to the adapter's moveItem with
 * the source and target adapter positions.
 */
package cn.galvilio.ui.home;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;

public class ICMRecyclerViewSwipeHelper extends ItemTouchHelper.Callback {

    public RecyclerAdatper adapter;

    public ICMRecyclerViewSwipeHelper(RecyclerAdatper adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0, so swiping never starts and onSwiped stays empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        adapter.moveItem(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
