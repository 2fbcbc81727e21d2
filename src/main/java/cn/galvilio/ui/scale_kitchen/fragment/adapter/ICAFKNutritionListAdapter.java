/*
 * Drives a food detail list, choosing among six row types by each item's view type and setting up
 * custom views from the adapter's flags. detailMode goes to both header kinds, and navigable adds
 * a go control on the 1002 header that opens the food select detail route. navigable and
 * onlyCheckFoodEvery100gContain are also forwarded to the 1003 list. Bound 1014, 1003 and 993
 * views are kept in fields, which lets getSelectedMealsType query the weight view later. Flags set
 * after a row is bound reach it only on its next bind, while the weight listener is looked up at
 * click time.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;
import android.view.View;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailHeader;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailHeader100G;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailListLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailWeightLayout;

import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICAFKNutritionListAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    /**
     * Read only when the weight view is clicked, so it may be set or replaced after binding. Null
     * means weight clicks are ignored.
     */
    public View.OnClickListener weightClickListener;
    /**
     * Passed to the bindData of both header kinds.
     */
    public boolean detailMode;
    /**
     * Set only by the constructor. It decides whether the go control is shown and is also passed
     * to the list's setPageMeasure.
     */
    public boolean navigable;
    /**
     * Each of these holds the last bound view of its type and stays null until a matching row is
     * bound; only the most recent one is kept.
     */
    public ICMScaleKitchenFoodDetailWeightLayout weightLayout;
    public ICMScaleKitchenFoodDetailListLayout listLayout;
    public ICMScaleKitchenFoodDetailHeader100G header100G;
    /**
     * Defaults to false and must be set before the 1003 row binds to affect it.
     */
    public boolean onlyCheckFoodEvery100gContain;

    public ICAFKNutritionListAdapter(Context context, List<ICAFRvCommonInfo> list, boolean detailMode, boolean navigate) {
        super(context, list);
        this.detailMode = detailMode;
        this.navigable = navigate;
    }

    @Override
    public int getLayoutId(int i) {
        switch (i) {
            case 1004:
                return 2131493183;
            case 1001:
                return 2131493191;
            case 1002:
                return 2131493189;
            case 1014:
                return 2131493190;
            case 1003:
                return 2131493180;
            case 993:
                return 2131493184;
            default:
                return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getViewType();
    }

    @Override
    public void onBindData(RecyclerHolder recyclerHolder, ICAFRvCommonInfo aficRvCommonInfo, int position) {
        if (recyclerHolder.getItemViewType() == 1001) {
            ICMCommonTextView tvDetailLabel = (ICMCommonTextView) recyclerHolder.getView(2131298274);
            ICMCommonTextView tvDetailToggle = (ICMCommonTextView) recyclerHolder.getView(2131298360);
            tvDetailLabel.setText(StringResourceUtils.getString(2131822012));
            tvDetailToggle.setText(StringResourceUtils.getString(2131821962));
        } else if (recyclerHolder.getItemViewType() == 1004) {
             if (aficRvCommonInfo.getData() instanceof ICAFFood) {
                ICAFFood foodData = (ICAFFood) aficRvCommonInfo.getData();
                recyclerHolder.setText(2131298175, foodData.getName());
                recyclerHolder.setText(2131298184, foodData.getWeight());
                ICAFFoodCategory category = FoodCategoryRepository.getFoodCategory(foodData);
                recyclerHolder.setText(2131298162, category != null ? category.getName() : "");
            }
        } else if (recyclerHolder.getItemViewType() == 1002) {
            ICMScaleKitchenFoodDetailHeader header = (ICMScaleKitchenFoodDetailHeader) recyclerHolder.getView(2131296866);
            header.bindData(aficRvCommonInfo.getData(), detailMode);
            // When navigable is false, the go control's visibility and click handler are not
            // touched here.
            if (this.navigable) {
                header.setIvGoVis(View.VISIBLE);
                // The cast runs when the go control is tapped, so a 1002 item whose data is not an
                // ICAFFood fails only then. The food travels as a Serializable extra together with
                // a false boolean extra.
                header.setGoClick(view -> ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_select_detail")
                        .withSerializable("PAGE_TRANSPORT_FOOD_DATA", (ICAFFood) aficRvCommonInfo.getData())
                        .withSerializable("PAGE_TRANSPORT_VALUE_BOOLE", false)
                        .navigation());
            }
        } else if (recyclerHolder.getItemViewType() == 1014) {
            header100G = (ICMScaleKitchenFoodDetailHeader100G) recyclerHolder.getView(2131296867);
            header100G.bindData(aficRvCommonInfo.getData(), detailMode);
        } else if (recyclerHolder.getItemViewType() == 1003) {
            listLayout = (ICMScaleKitchenFoodDetailListLayout) recyclerHolder.getView(2131298787);
            // The list receives the boolean navigable flag as its page measure.
            listLayout.setPageMeasure(navigable);
            listLayout.setOnlyCheckFoodEvery100gContain(onlyCheckFoodEvery100gContain);
            listLayout.setData(aficRvCommonInfo.getData());
        } else if (recyclerHolder.getItemViewType() == 993) {
            // Stored so getSelectedMealsType can query it. Clicks go through dispatchWeightClick
            // so the listener is looked up at tap time.
            weightLayout = (ICMScaleKitchenFoodDetailWeightLayout) recyclerHolder.getView(2131298707);
            weightLayout.setData(aficRvCommonInfo.getData());
            weightLayout.setOnWeightClick(view -> this.dispatchWeightClick(view));
        }
    }

    private void dispatchWeightClick(View view) {
        if (this.weightClickListener != null) {
            this.weightClickListener.onClick(view);
        }
    }

    public void setWeightClickListener(View.OnClickListener weightClickListener) {
        this.weightClickListener = weightClickListener;
    }

    /**
     * Returns -1 while no 993 row has been bound, and otherwise whatever the last bound weight
     * view reports.
     */
    public int getSelectedMealsType() {
        if (this.weightLayout != null) {
            return this.weightLayout.getSelectMealsType();
        }
        return -1;
    }

    /**
     * Only stores the flag. Call it before the 1003 row binds, or rebind that row afterwards.
     */
    public void setOnlyCheckFoodEvery100gContain(boolean onlyCheckFoodEvery100gContain) {
        this.onlyCheckFoodEvery100gContain = onlyCheckFoodEvery100gContain;
    }
}
