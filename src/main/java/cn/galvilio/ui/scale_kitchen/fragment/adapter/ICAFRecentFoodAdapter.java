/*
 * Lists recently used foods with one fixed layout per row, filling each row with the food's name,
 * the text from getStrPerKcalContain and a photo.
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

import app.device.ApiConfig;
import app.image.ImageLoader;

public class ICAFRecentFoodAdapter extends RecyclerAdatper<ICAFFood> {
    public ICAFRecentFoodAdapter(Context context, List<ICAFFood> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ic_scale_kitchen_item_meals_recent_food_layout;
    }

    @Override
    public void convert(RecyclerHolder viewHolder, ICAFFood item, int position) {
        viewHolder.setText(R.id.tv_meals_recent_name, item.getName());
        viewHolder.setText(R.id.tv_meals_recent_kcal, item.getStrPerKcalContain());
        AppCompatImageView imageView = viewHolder.getView(R.id.iv_meals_recent_img);
        String photo = item.getPhoto();
        // TextUtils.isEmpty treats null and an empty string alike, so both show the logo resource
        // directly. Any other value is turned into a URL by ApiConfig.resolveFoodImageUrl and
        // loaded into the image view with a cross-fade, a circle shape and a border of width 2 in
        // the toolbar background color.
        if (TextUtils.isEmpty(photo)) {
            viewHolder.setImageResource(R.id.iv_meals_recent_img, R.mipmap.ic_logo);
        }else{

            ImageLoader.loadCrossFade(getContext(), ApiConfig.resolveFoodImageUrl(photo),imageView,R.mipmap.ic_logo,R.mipmap.ic_logo, ImageShapes.CIRCLE, ImageShapes.BORDER.setWidth(2)
                    .setColor(ResColorUtils.getColor(R.color.ic_color_toolbar_bg)));
        }

    }

}
