/*
 * Builds a bottom sheet list from ICAFRvCommonInfo items whose own view type picks one of three
 * rows: 1015 (an image and two text labels), 1016 (a header layout) or 1017 (a folded detail
 * list). pageMeasure decides which labels show in 1015 rows and is passed on to the header and
 * detail views. Binding a 1016 or 1017 row stores that view in headerLayout or detailListLayout,
 * so setHeaderData and setDetailData can later push new data into it without a rebind.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodBottomSheetDetailListLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenItemHeaderLayout;

import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICAFKFoodBottomSheetAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    /**
     * Set by the constructor and handed to the header view on every 1016 bind.
     */
    public View.OnClickListener clickListener;
    /**
     * Last bound header view; null until a 1016 row has been bound.
     */
    public ICMScaleKitchenItemHeaderLayout headerLayout;
    public ICMScaleKitchenFoodBottomSheetDetailListLayout detailListLayout;

    /**
     * Only changes the field. Rows already shown keep their old state until they are bound again.
     */
    public void setPageMeasure(int pageMeasure) {
        this.pageMeasure = pageMeasure;
    }

    /**
     * Starts at 1. In a 1015 row the value 3 shows the first label and the name and hides the
     * second label; any other value does the opposite.
     */
    public int pageMeasure = 1;
    public ICAFKFoodBottomSheetAdapter(Context context, List<ICAFRvCommonInfo> list, View.OnClickListener mClickListener) {
        super(context, list);
        this.clickListener = mClickListener;
    }

    @Override
    public int getLayoutId(int i) {
        // Types other than these three yield 0.
        switch (i) {
            case 1015:
                return 2131493176;
             case 1016:
                return 2131493174;
             case 1017:
                return 2131493175;
             default:
                 return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own view type, which both getLayoutId and onBindData branch on.
        return getDataList().get(position).getViewType();
    }

    /**
     * All three click handlers forward the same position to the same item listener, so the
     * receiver can tell them apart only by the view it gets.
     */
    private void onImageClick(int position, View view){
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    public final void onFirstLabelClick(int position, View view){
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    public final void onSecondLabelClick(int position, View view){
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    @Override
    public void onBindData(RecyclerHolder recyclerHolder, ICAFRvCommonInfo aficRvCommonInfo, int position) {
        if (recyclerHolder.getItemViewType() == 1015) {
            ICMCommonTextView tvHasRecord = (ICMCommonTextView) recyclerHolder.getView(2131298274);
            ICMCommonTextView tvHasCollection = (ICMCommonTextView) recyclerHolder.getView(2131298275);
            ICMCommonTextView tvFoodName = (ICMCommonTextView) recyclerHolder.getView(2131298569);
            AppCompatImageView ivAddFood = (AppCompatImageView) recyclerHolder.getView(2131297064);

            // Listeners are replaced on each bind with the position of that bind.
            ivAddFood.setOnClickListener(v -> onImageClick(position, v));
            tvHasRecord.setOnClickListener(v -> onFirstLabelClick(position, v));
            tvHasCollection.setOnClickListener(v -> onSecondLabelClick(position, v));

            // The cast assumes every 1015 item holds an ICKitchenScaleUiExtData with a non-null
            // food. Anything else throws here or in the collected-id check below.
            ICKitchenScaleUiExtData data = (ICKitchenScaleUiExtData) aficRvCommonInfo.getData();
            tvFoodName.setText(aficRvCommonInfo.getName());
            // For example, with pageMeasure 3 the first label and the name are visible and the
            // second label is gone; with the default 1, only the second label shows.
            tvHasRecord.setVisibility(pageMeasure == 3 ? View.VISIBLE : View.GONE);
            tvHasCollection.setVisibility(pageMeasure != 3 ? View.VISIBLE : View.GONE);
            tvFoodName.setVisibility(pageMeasure == 3 ? View.VISIBLE : View.GONE);
            tvHasRecord.setText(StringResourceUtils.getString(2131820736));
            // Collected state is read from the repository on every bind, so a row reflects the
            // collection as of its last bind. The drawable and the text are switched together.
            if (FoodCategoryRepository.getInstance().getCollectedFoodIds().contains(data.getFood().getData_id())) {
                tvHasCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231048, 0, 0, 0);
                tvHasCollection.setText(StringResourceUtils.getString(2131821944));
            } else {
                tvHasCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231047, 0, 0, 0);
                tvHasCollection.setText(StringResourceUtils.getString(2131821943));
            }
        } else if (recyclerHolder.getItemViewType() == 1016) {
            // Kept so setHeaderData can update it later. With several 1016 rows, only the last one
            // bound is kept.
            this.headerLayout = (ICMScaleKitchenItemHeaderLayout) recyclerHolder.getView(2131296866);
            this.headerLayout.setViewsOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(view, position);
                    }
                }
            });
            this.headerLayout.setPageMeasure(pageMeasure);
            this.headerLayout.setData(aficRvCommonInfo.getData());
            this.headerLayout.setViewsOnClickListener(clickListener);
        }else if (recyclerHolder.getItemViewType() == 1017) {
            this.detailListLayout = (ICMScaleKitchenFoodBottomSheetDetailListLayout) recyclerHolder.getView(2131298814);
            // Fold mode is forced on each bind before the mode and data are applied.
            this.detailListLayout.setFoldMode(true);
            this.detailListLayout.setPageMeasure(pageMeasure);
            this.detailListLayout.setData(aficRvCommonInfo.getData());
        }
    }

    /**
     * Does nothing when no 1016 row has been bound yet; the data is not kept for a later bind.
     */
    public void setHeaderData(ICKitchenScaleUiExtData data){
        if (this.headerLayout != null) {
            this.headerLayout.setData(data);
        }
    }

    /**
     * Same rule as setHeaderData, for the last bound 1017 view.
     */
    public void setDetailData(ICKitchenScaleUiExtData data){
        if (this.detailListLayout != null) {
            this.detailListLayout.setData(data);
        }
    }
}
