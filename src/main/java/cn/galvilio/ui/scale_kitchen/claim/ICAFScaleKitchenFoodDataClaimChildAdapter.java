/*
 * Binds one food claim row: a checkbox from the claim's select flag, plus the food's name,
 * calories and weight.
 */
package cn.galvilio.ui.scale_kitchen.claim;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.List;

public class ICAFScaleKitchenFoodDataClaimChildAdapter extends RecyclerAdatper<ICAFFoodClaim> {

    public ICAFScaleKitchenFoodDataClaimChildAdapter(Context context, List<ICAFFoodClaim> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 2131493127;
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFFoodClaim model, int position) {
        ICAFFood food = model.getFood();
        holder.setChecked(R.id.cb_node,model.isSelect());
        holder.setText(R.id.tw_name,food.getName());
        // Math.round makes whole numbers before the unit is appended, so a weight of 40.5 shows as
        // "41g". The row expects the claim's food to be set, as buildGroups always does.
        holder.setText(R.id.tw_food_kall,Math.round(food.getKcal()) + "kcal");
        holder.setText(R.id.tw_weight,Math.round(food.getWeight_g()) + "g");
    }
}
