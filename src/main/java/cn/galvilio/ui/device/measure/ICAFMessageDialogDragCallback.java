/*
 * Lets the user swipe message rows sideways to dismiss them. Swipe is enabled in both horizontal
 * directions, and the row fades as it moves. A finished swipe asks the shared adapter to drop that
 * position, and moves are forwarded to the same adapter.
 */
package cn.galvilio.ui.device.measure;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.uikit.dialog.ICAFMessageAdapter;

public class ICAFMessageDialogDragCallback extends ItemTouchHelper.Callback {

    public ICAFMessageAdapter adapter;

    public ICAFMessageDialogDragCallback(ICAFMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.getAdapterPosition();
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The LEFT|RIGHT value goes in the swipe argument and the drag argument is 0, so no drag
        // direction is enabled.
        return makeMovementFlags(0, dragFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with swipe distance: on a row 400 px wide, a dX of -100 gives
            // 1 - 100/400 = 0.75, and a full-width swipe reaches 0.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        adapter.onItemMove(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

}
