/*
 * Adapter shared by both lists of the body-index setup screen. The selectable flag decides whether
 * a row shows its drag handle and which icon its color_text_view button carries. Clicks on that
 * button are forwarded to the listener with the row's current position.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICAFScaleBodyIndexCustomSetAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public boolean selectable;

    public ICAFScaleBodyIndexCustomSetAdapter(Context context, List<ICAFRvCommonInfo> dataList, boolean selectable) {
        super(context, dataList);
        this.selectable = selectable;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ic_common_item_body_index_oustom_set;
    }

    /**
     * Moves one entry of the backing list during drag reordering by removing it and then inserting
     * it at the target. With [A, B, C, D] and a move from 0 to 2, removing gives [B, C, D] and
     * inserting gives [B, C, A, D], so A lands at index 2 as notified.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        ICAFRvCommonInfo fromInfo = getDataList().get(fromPosition);
        getDataList().remove(fromPosition);
        getDataList().add(toPosition, fromInfo);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo commonInfo, int position) {
        // Uses GONE rather than INVISIBLE, so rows in the non-selectable list reserve no space for
        // the handle.
        holder.getView(R.id.drag_imu_view).setVisibility(selectable ? View.VISIBLE : View.GONE);

        ICMCommonTextView textView = holder.getView(R.id.text_view);
        AppCompatImageView imuView = holder.getView(R.id.color_text_view);
        if (selectable) {
            imuView.setImageResource(R.drawable.add_avart_selected);
        } else {
            imuView.setImageResource(R.drawable.add_avart_no_add_device);
        }
        textView.setText(commonInfo.getName());
        // The click reports the holder's current adapter position to the listener set by the
        // activity.
        holder.setOnClickListener(R.id.color_text_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder no longer maps to an item, so the click is dropped
                // instead of indexing the list with -1.
                if (getRecyclerListener() != null && currentPosition != RecyclerView.NO_POSITION) {
                    getRecyclerListener().onItemClick(v, currentPosition);
                }
            }
        });
    }
}
