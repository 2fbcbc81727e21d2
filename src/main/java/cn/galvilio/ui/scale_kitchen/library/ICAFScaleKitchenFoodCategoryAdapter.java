/*
 * Binds food categories into a recycler list; each row shows an icon and the category name.
 */
package cn.galvilio.ui.scale_kitchen.library;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.List;

import app.image.ImageLoader;

public class ICAFScaleKitchenFoodCategoryAdapter extends RecyclerAdatper<ICAFFoodCategory> {
    public ICAFScaleKitchenFoodCategoryAdapter(Context context, List<ICAFFoodCategory> datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.ic_item_food_category;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFFoodCategory category, final int position) {
        // A category with an icon reference is loaded through ImageLoader with a placeholder
        // resource; otherwise the category's own local resource id is shown.
        if (category.getIcon() != null) {
            AppCompatImageView categoryIcon = (AppCompatImageView) holder.getView(R.id.category_bg);
            ImageLoader.loadWithPlaceholderRes(getContext(), category.getIcon(), categoryIcon, 2131231073);
        } else {
            holder.setImageResource(R.id.category_bg, category.getIconResource());
        }
        holder.setText(R.id.category_name, category.getName());
    }
}
