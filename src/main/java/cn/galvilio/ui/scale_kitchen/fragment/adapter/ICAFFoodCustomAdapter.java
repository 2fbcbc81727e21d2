/*
 * Shows the same food row as the collection list, on its own layout, and turns taps on one child
 * view into a food id. A tap runs through onFoodItemClick, which reads the row's current adapter
 * position and hands that item's data_id to onFoodSelected. onFoodSelected does nothing here, so
 * subclasses override it to react.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

import java.util.List;

import app.device.ApiConfig;
import app.image.ImageLoader;

public class ICAFFoodCustomAdapter extends RecyclerAdatper<ICAFFood> {
    public ICAFFoodCustomAdapter(Context context, List<ICAFFood> list) {
        super(context, list);
    }

    @Override
    public void onBindData(RecyclerHolder recyclerHolder, ICAFFood foodData, int position) {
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
        // The listener is set again on every bind. It captures the holder, not the bound position,
        // so the index is read at the moment of the tap.
        recyclerHolder.setOnClickListener(2131297068, view -> onFoodItemClick(recyclerHolder, view));
    }

    @Override
    public int getLayoutId(int i) {
        return 2131493125;
    }

    /** Hook for subclasses, receives the data id of the clicked food. */
    public void onFoodSelected(int dataId) { }

    public final void onFoodItemClick(RecyclerHolder recyclerHolder, View itemRoot){
        // -1 means the holder has no current adapter position. Such taps are dropped, since
        // get(-1) on the list would throw.
        int pos = recyclerHolder.getAdapterPosition();
        if (pos != -1) {
            onFoodSelected(getDataList().get(pos).getData_id());
        }
    }
}
