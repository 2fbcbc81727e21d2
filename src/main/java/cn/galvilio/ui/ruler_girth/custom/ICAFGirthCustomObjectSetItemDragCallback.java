/*
 * Lets the user drag rows of the custom body-part list up, down and sideways to reorder them. Each
 * move that ItemTouchHelper reports goes straight to the adapter's moveItem, and swiping is turned
 * off.
 */
package cn.galvilio.ui.ruler_girth.custom;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ICAFGirthCustomObjectSetItemDragCallback extends ItemTouchHelper.Callback {
    public ICAFGirthCustomObjectSetAdapter adapter;

    public ICAFGirthCustomObjectSetItemDragCallback(ICAFGirthCustomObjectSetAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置滑动类型标记
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.getAdapterPosition();
        // 标记为拖动、侧滑
        // 第一个参数:允许拖动的类型
        // 第二个参数:允许侧滑的类型
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);

    }

    /**
     * 拖动动作的回调、再拖动到新的位置给监听用于将新位置保存到数据源
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 得到拖动ViewHolder的position
        int fromPosition = viewHolder.getAdapterPosition();
        // 得到目标ViewHolder的position
        int toPosition = target.getAdapterPosition();

        // Returning true tells ItemTouchHelper the move happened, so it keeps calling onMove with
        // the row's new position as the drag passes further rows.
        adapter.moveItem(fromPosition, toPosition);
        return true;
    }

    /**
     * 滑动动作的回调
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
