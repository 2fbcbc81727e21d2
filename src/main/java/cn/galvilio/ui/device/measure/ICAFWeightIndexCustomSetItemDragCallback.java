/*
 * Lets the user reorder the rows of a RecyclerView by dragging them. Once attached through an
 * ItemTouchHelper, each move during a drag passes the dragged row's position and the target row's
 * position to the adapter's moveItem, which reorders the items. Swiping is turned off.
 */
package cn.galvilio.ui.device.measure;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ICAFWeightIndexCustomSetItemDragCallback extends ItemTouchHelper.Callback {
    //适配器
    public ICAFScaleBodyIndexCustomSetAdapter adapter;

    public ICAFWeightIndexCustomSetItemDragCallback(ICAFScaleBodyIndexCustomSetAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 允许上下左右拖动, 不允许滑动
     * @return int 包含移动的方向
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView1, @NonNull RecyclerView.ViewHolder viewHolder) {
        int fromPosition = viewHolder.getAdapterPosition();//得到item原来的位置
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Passing 0 as the swipe flags means rows can be dragged up, down, left or right but never
        // swiped away, so onSwiped has nothing to do.
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * 当进行拖拽的时候会调用接口
     * 本示例用来变换顺序
     * @return true
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView1, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = viewHolder1.getAdapterPosition();//得到目标ViewHolder的position
        // Each step of a drag arrives here as one move, for example from position 2 to 3. The
        // adapter has to apply that move itself, because this callback only reports positions.
        adapter.moveItem(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper that the move took place, so it keeps the drag
        // going from the new position.
        return true;
    }

    /**
     * 不处理滑动
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }




}
