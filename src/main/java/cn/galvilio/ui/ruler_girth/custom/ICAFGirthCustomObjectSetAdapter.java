/*
 * Lists girth body parts as reorderable rows, each showing the part name and a drag icon on the
 * right. A drag callback calls moveItem to reorder rows, and taps on the icon go to the listener
 * registered on the base adapter, together with the row's live position.
 */
package cn.galvilio.ui.ruler_girth.custom;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICAFGirthCustomObjectSetAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFGirthCustomObjectSetAdapter(Context context, List<ICAFRvCommonInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.ic_girth_custom_object_set_item_layout;
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        ICAFRvCommonInfo moveItem = getData().get(fromPosition);
        getData().remove(fromPosition);
        getData().add(toPosition, moveItem);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void bindItem(final RecyclerHolder recyclerHolder, ICAFRvCommonInfo iCAFRvCommonInfo, final int i) {
        recyclerHolder.getView(R.id.ll_right).setVisibility(View.VISIBLE);

        ICMCommonTextView tvName = (ICMCommonTextView) recyclerHolder.getView(R.id.tv_name);
        AppCompatImageView ivArrow = (AppCompatImageView) recyclerHolder.getView(R.id.iv_arrow);

        ivArrow.setImageResource(R.drawable.ic_ruler_girth_drag);

        tvName.setText(iCAFRvCommonInfo.getName());

        // Only the arrow icon is clickable. The position passed on is the row's current position
        // at the time of the tap.
        recyclerHolder.setOnClickListener(R.id.iv_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = recyclerHolder.getAdapterPosition();
                // A holder that is being removed or is not yet laid out reports NO_POSITION, and
                // passing that on would index outside the data.
                if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    dispatchItemClick(position, view);
                }
            }
        });
    }

    private void dispatchItemClick(int position, View v) {
        // If no listener is registered, the tap is dropped.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(v, position);
        }
    }
}
