/*
 * Lets the commonly-used food list be reordered by long-press drag in any direction, with swiping
 * disabled. Each move step swaps the two adapter positions. When the drag ends, clearView tells
 * the adapter's drag listener so the new order can be acted on.
 */
package cn.galvilio.ui.scale_kitchen.commonlyfood;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.utils.LogUtil;

public class ICAFCommonlyFoodSetItemDragCallback extends ItemTouchHelper.Callback {

    public ICAFCommonlyFoodAdapter adapter;
    /**
     * When false, a long press no longer starts a drag.
     */
    public boolean dragEnabled = true; // 控制是否允许拖动


    public ICAFCommonlyFoodSetItemDragCallback(ICAFCommonlyFoodAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT; // 允许上下左右拖动
        // Swipe flags are 0, so no swipe direction is enabled.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read fresh at each step, so consecutive calls move the item one neighbour
        // at a time.
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        adapter.swapItems(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        ICAFFood item = (ICAFFood)adapter.getItem(0);
        LogUtil.logDebug("onSwiped","item.getFood_id():" + item.getFood_id());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the drag and its settle animation end. It logs the first item's id, then fires
        // onDragFinished if a listener is set.
        ICAFFood item = (ICAFFood)adapter.getItem(0);
        LogUtil.logDebug("onSwiped","item.getFood_id():" +  item.getFood_id());
        if (this.adapter.getOnDragListener() != null) {
            adapter.getOnDragListener().onDragFinished();
        }
    }
}
