/*
 * Recycler adapter for the popup menu. Every row uses the same item layout and shows only the
 * model's name, and the click listener is attached by ICAFHomePopWindow.
 */
package cn.galvilio.ui.home;

import cn.galvilio.ui.R;
import android.content.Context;

import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.List;

public class ICAFHomePopWindowAdapter extends RecyclerAdatper<ICMPopWindowModel> {

    public ICAFHomePopWindowAdapter(Context context, List<ICMPopWindowModel> items) {
        super(context, items);

    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.home_popmenue_item;
    }

    @Override
    public void bindItem(RecyclerHolder holder, ICMPopWindowModel model, int pos) {
        holder.setText(R.id.home_pop_item2_text, model.getName());
    }
}
