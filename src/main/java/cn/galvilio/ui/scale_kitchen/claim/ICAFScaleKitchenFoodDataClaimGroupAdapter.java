/*
 * Binds one claim group row: a checkbox from the group flag, the formatted group time, and a
 * nested group layout that receives the whole group to draw its food claims.
 */
package cn.galvilio.ui.scale_kitchen.claim;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_kitchen.ICMFoodClaimGroupLayout;

import java.util.List;

import app.report2.TimeFormat;

public class ICAFScaleKitchenFoodDataClaimGroupAdapter
        extends RecyclerAdatper<ICAFFoodClaimGroup> {
    /**
     * Overwritten on every bind, so it refers only to the layout of the most recently bound row.
     */
    public ICMFoodClaimGroupLayout groupLayout;
    public ICAFScaleKitchenFoodDataClaimGroupAdapter(Context context, List<ICAFFoodClaimGroup> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 2131493126;
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFFoodClaimGroup model, int position) {
        holder.setChecked(R.id.cb_node,model.isSelect());
        holder.setText(R.id.tw_time,TimeFormat.formatFullDate(model.getTime()));
        groupLayout = (ICMFoodClaimGroupLayout) holder.getView(R.id.group_layout);
        // Passes the full group, including its claim list, to the nested layout.
        groupLayout.setData(model);
    }
}
