/*
 * Binds a list of ICAFRvCommonInfo rows for meal foods, choosing each row's layout and binding
 * from the row's own view type. Type 1001 shows a title, 1003 shows a food with photo, name and a
 * weight and kcal line, and 1005 shows a no-data text. Only the try image on 1003 rows reports
 * item clicks to the listener.
 */
package cn.galvilio.ui.scale_kitchen.library;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ICMStrUtil;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

import app.image.ImageLoader;

import app.report2.UnitFormatter;

public class ICAFScaleKitchenMealsFoodAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public ICAFScaleKitchenMealsFoodAdapter(Context context, List<ICAFRvCommonInfo> datas) {
        super(context, datas);
    }


    /**
     * Any view type other than the three listed yields layout id 0 and is left unbound in
     * bindItem.
     */
    @Override
    public int getLayoutIdForType(int viewType) {
        switch (viewType) {
            case 1001:
                return R.layout.ic_af_item_scale_kitchen_home_body_info_recycler_item_meals_food;
            case 1003:
                return R.layout.ic_af_item_scale_kitchen_home_body_info_recycler_item_meals_food_recommend;
            case 1005:
                return R.layout.ic_af_item_scale_kitchen_home_body_info_recycler_item_meals_food_recommend_no_data;
            default:
                break;
        }
        return 0;
    }

    /**
     * The view type comes straight from the row data, so both switches must agree with the types
     * the caller sets.
     */
    @Override
    public int getItemViewType(int position) {
        return getItems().get(position).getViewType();
    }


    @Override
    public void bindItem(RecyclerHolder holder, ICAFRvCommonInfo data, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1001:
                ICMCommonTextView txtTitle = holder.getView(R.id.txt_title);
                txtTitle.setText(data.getName());
                break;
            case 1003:
                AppCompatImageView imgIcon = holder.getView(R.id.img_icon);
                AppCompatImageView imgTry = holder.getView(R.id.img_try);
                ICMCommonTextView txtName = holder.getView(R.id.txt_name);
                ICMCommonTextView txtDetails = holder.getView(R.id.txt_details);
                // Rows of this type must carry an ICAFFood, or the cast fails.
                ICAFFood food = (ICAFFood) data.getData();
                txtName.setText(food.getName());
                // kcal is formatted with precision argument 1 and joined after the formatted food
                // weight as "weight / kcal".
                String kcal = UnitFormatter.formatNumber(food.getKcal(), 1) + "kcal";
                txtDetails.setText(UnitFormatter.formatFoodWeight(food) + " / " + kcal);
                ImageLoader.loadAvatar(food.getPhoto(), imgIcon);
                // The position is captured at bind time and passed on as is when the image is
                // tapped.
                imgTry.setOnClickListener(v -> notifyItemClick(position, v));
                break;
            case 1005:
                ICMCommonTextView txt = holder.getView(R.id.txt_no_data);
                txt.setText(ICMStrUtil.getString(R.string.kitchen_no_data));
                break;

            default:
                break;
        }
    }


    /**
     * Clicks are dropped when no listener is set.
     */
    private void notifyItemClick(int position, View v) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(v, position);
        }
    }

}
