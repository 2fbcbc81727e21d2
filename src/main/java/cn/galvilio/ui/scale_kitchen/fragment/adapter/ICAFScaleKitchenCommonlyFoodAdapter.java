/*
 * Binds the commonly-used food list with one fixed layout per food, showing the food's name and
 * photo. The map given to the constructor is held in the public foodMap field and can be replaced
 * through setFoodMap.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

import java.util.List;
import java.util.Map;

import app.device.ApiConfig;
import app.image.ImageLoader;

public class ICAFScaleKitchenCommonlyFoodAdapter extends RecyclerAdatper<ICAFFood>{
    public Map foodMap;
    /**
     * Accepts a raw List and a raw Map; the list is handed to the base adapter unchanged.
     */
    public ICAFScaleKitchenCommonlyFoodAdapter(Context context, List list, Map foodMap) {
        super(context, list);
        this.foodMap = foodMap;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ic_scale_kitchen_item_commonly_food_inner_layout;
    }

    @Override
    public void convert(RecyclerHolder viewHolder, ICAFFood item, int position) {
        viewHolder.setText(R.id.tv_target_no_target, item.getName());
        AppCompatImageView imageView = viewHolder.getView(R.id.iv_common_item_img);
        String photo =item.getPhoto();
        // TextUtils.isEmpty treats null and an empty string alike, so both show the logo resource.
        // Any other value is resolved by ApiConfig.resolveFoodImageUrl and loaded with a
        // cross-fade as a circle with a border of width 2 in the toolbar background color.
        if (TextUtils.isEmpty( photo)) {
            viewHolder.setImageResource(R.id.iv_common_item_img, R.mipmap.ic_logo);
        } else {
            ImageLoader.loadCrossFade(getContext(), ApiConfig.resolveFoodImageUrl(photo),imageView,R.mipmap.ic_logo,R.mipmap.ic_logo, ImageShapes.CIRCLE, ImageShapes.BORDER.setWidth(2)
                    .setColor(ResColorUtils.getColor(R.color.ic_color_toolbar_bg)));
        }
    }

    /**
     * Only swaps the stored reference; no row is rebound.
     */
    public void setFoodMap(Map foodMap) {
        this.foodMap = foodMap;
    }
}
