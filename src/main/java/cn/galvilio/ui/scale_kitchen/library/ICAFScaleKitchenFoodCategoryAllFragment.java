/*
 * Shows all food categories from FoodCategoryRepository in a list with dividers. Tapping a
 * category opens the category food search page. It passes the category, plus the meal type and
 * origin held by the host ICAFScaleKitchenFoodCategoryActivity, and 100 under the gram key.
 */
package cn.galvilio.ui.scale_kitchen.library;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ResColorUtils;

import app.kitchen2.FoodCategoryRepository;

import java.io.Serializable;
import java.util.List;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

public class ICAFScaleKitchenFoodCategoryAllFragment extends ICAFBaseFragment {
    public RecyclerView recyclerView;
    public ICAFScaleKitchenFoodCategoryAdapter adapter;
    /**
     * Static nested class, so it holds no fragment; the divider color is resolved once per
     * decoration instance.
     */
    public static class CategoryDividerDecoration extends ICMDividerItemDecoration {
        public final int dividerColor = ResColorUtils.getColor(R.color.ClrBackground02);
        public CategoryDividerDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int position) {
            // Every position gets the same line style, whatever the index.
            return new DividerStyleBuilder().setLine(true, dividerColor, 1, 16, 16).build();
        }
    }

    /**
     * The first call creates the adapter and needs recyclerView from initView; later calls only
     * swap the data in the existing adapter.
     */
    private void loadCategories() {
        List<ICAFFoodCategory> datas = FoodCategoryRepository.getAllCategories();
        if (adapter == null) {
            adapter = new ICAFScaleKitchenFoodCategoryAdapter(getContext(), datas);
            adapter.setOnItemClickListener((holder, position) -> ICAFScaleKitchenFoodCategoryAllFragment.this.onItemClick(holder, position));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refreshData(datas);
        }
    }
    private void onItemClick(RecyclerHolder holder, int position) {
        // The cast expects the host to be the category activity; once the fragment is detached,
        // getActivity returns null and the tap is ignored.
        ICAFScaleKitchenFoodCategoryActivity activity = ((ICAFScaleKitchenFoodCategoryActivity) getActivity());
        if (activity == null) return;

        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_category_food_search")
                .withSerializable("PAGE_TRANSPORT_FOOD_CATEGORY_DATA", (Serializable) adapter.getItem(position))
                .withInt("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", activity.mealType)
                .withDouble("PAGE_TRANSPORT_KITCHEN_DATA_G", 100)
                .withSerializable("PAGE_TRANSPORT_FROM", activity.transportFrom)
                .navigation();
    }

    @Override
    public void initData() {
        loadCategories();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_scale_kitchen_category_all_frg;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(2131297784);
        recyclerView.addItemDecoration(new CategoryDividerDecoration(getContext()));
    }
}
