/*
 * Binds home card rows for both lists of the card customization screen. editMode is true for the
 * active list: it shows a divider and a different icon resource. onItemMove reorders the backing
 * list during drags, and clicks on the icon report the holder's current position to the item click
 * listener.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICAFScaleHomeCardCustomSetAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public boolean editMode;

    public ICAFScaleHomeCardCustomSetAdapter(Context context, List<ICAFRvCommonInfo> data, boolean editMode) {
        super(context, data);
        this.editMode = editMode;

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return 2131493162;
    }

    /**
     * Removes the item and then inserts it at the target index. For example, moving from 0 to 2 in
     * [A,B,C] gives [B,C] and then [B,C,A], and the adapter is told the item moved.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        ICAFRvCommonInfo item = getDataList().get(fromPosition);
        getDataList().remove(fromPosition);
        getDataList().add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void bindItem(RecyclerHolder holder, ICAFRvCommonInfo data, int position) {
        holder.getView(R.id.view_divider).setVisibility(this.editMode ? View.VISIBLE : View.GONE);
        TextView tv = (ICMCommonTextView) holder.getView(R.id.tv_name);
        AppCompatImageView iv = (AppCompatImageView) holder.getView(R.id.iv_icon);

        iv.setImageResource(this.editMode ?
                2131231307 :
                2131231305);

        tv.setText(data.getName());


        // The position is read from the holder at click time and passed to the click listener.
        holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION is skipped so that a click on a holder being removed or rebound
                // moves nothing.
                if (getOnItemClickListener() != null && currentPosition != RecyclerView.NO_POSITION) {
                    getOnItemClickListener().onItemClick(view, currentPosition);
                }
            }

        });
    }
}
