/*
 * Search result list that mixes food rows with one text row. A null list entry is view type 1,
 * whose layout shows a fixed string, and any non-null entry is type 0, bound like the other food
 * lists. getItemViewType and getLayoutId must agree on these two numbers, and onBindData switches
 * on the holder's type rather than on the item.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

import java.util.List;

import app.device.ApiConfig;
import app.image.ImageLoader;

public class ICAFFoodSearchAdapter extends RecyclerAdatper<ICAFFood> {
    public ICAFFoodSearchAdapter(Context context, List<ICAFFood> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int i) {
        // Only type 0 gets the first layout. Every other value, including 1, falls to the second
        // one.
        if (i == 0) {
            return 2131493129;
        } else {
            return 2131493130;
        }
    }

    // A null entry stands for the hint row
    @Override
    public int getItemViewType(int position) {
        if (getDataList().get(position) != null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindData(RecyclerHolder recyclerHolder, ICAFFood foodData, int position) {
        // Switching on the holder type keeps a null foodData out of the food branch; case 1 never
        // reads foodData.
        switch (recyclerHolder.getItemViewType()) {
            case 0:
                recyclerHolder.setText(2131298175, foodData.getName());
                recyclerHolder.setText(2131298184, foodData.getStrPerKcalContain());
                AppCompatImageView ivFoodImage = (AppCompatImageView) recyclerHolder.getView(2131297101);
                String foodImage = foodData.getPhoto();
                if (TextUtils.isEmpty(foodImage)) {
                    recyclerHolder.setImageResource(2131297101, 2131231711);
                } else {
                    ImageLoader.loadCrossFade(getContext(), ApiConfig.resolveFoodImageUrl(foodImage), ivFoodImage, 2131231711, 2131231711, ImageShapes.CIRCLE,
                            ImageShapes.BORDER.setWidth(2).setColor(ColorUtils.getColor(2131100001)));
                }
                break;
            case 1:
                recyclerHolder.setText(2131298284, StringResourceUtils.getString(2131821208));
                break;
        }
    }
}
