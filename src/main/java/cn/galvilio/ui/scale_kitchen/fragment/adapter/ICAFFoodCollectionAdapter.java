/*
 * Binds each food in the list to one row layout, filling in its name, the text from
 * getStrPerKcalContain and a round, bordered photo. Every position uses the same layout, and this
 * adapter adds no click handling of its own.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

import java.util.List;

import app.device.ApiConfig;
import app.image.ImageLoader;

public class ICAFFoodCollectionAdapter extends RecyclerAdatper<ICAFFood> {
    public ICAFFoodCollectionAdapter(Context context, List<ICAFFood> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int i) {
        return 2131493123;
    }

    @Override
    public void onBindData(RecyclerHolder recyclerHolder, ICAFFood foodData, int position) {
        recyclerHolder.setText(2131298175, foodData.getName());
        recyclerHolder.setText(2131298184, foodData.getStrPerKcalContain());
        AppCompatImageView ivFoodImage = (AppCompatImageView) recyclerHolder.getView(2131297101);
        String foodImage = foodData.getPhoto();
        // TextUtils.isEmpty treats null and "" alike, so such foods get the fallback drawable
        // without calling the loader. Any other path is first resolved to a URL, and the same
        // drawable id is passed to the loader twice.
        if (TextUtils.isEmpty(foodImage)) {
            recyclerHolder.setImageResource(2131297101, 2131231711);
        } else {
            ImageLoader.loadCrossFade(getContext(), ApiConfig.resolveFoodImageUrl(foodImage), ivFoodImage, 2131231711, 2131231711, ImageShapes.CIRCLE,
                    ImageShapes.BORDER.setWidth(2).setColor(ColorUtils.getColor(2131100001)));
        }
    }
}
