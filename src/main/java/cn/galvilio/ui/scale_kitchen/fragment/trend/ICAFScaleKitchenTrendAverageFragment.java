/*
 * Shows the average food values from FoodCategoryRepository in a scrolling page under a fixed
 * title. initView finds the views and sets the title. initData, and any later call to refreshData,
 * loads the current average into the layout.
 */
package cn.galvilio.ui.scale_kitchen.fragment.trend;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionStatisticsAverageLayout;

import app.kitchen2.FoodCategoryRepository;

public class ICAFScaleKitchenTrendAverageFragment extends ICAFInitBaseFragment {
    public ICMNutritionStatisticsAverageLayout averageLayout;
    public NestedScrollView scrollView;
    public ICMCommonTextView titleText;

    @Override
    public int getLayoutId() {
        return 2131493362;
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initView(View rootView) {
        scrollView = rootView.findViewById(2131297926);
        titleText = rootView.findViewById(2131298569);
        averageLayout = rootView.findViewById(2131298825);
        titleText.setText(StringResourceUtils.getString(2131822057));
    }

    public void refreshData() {
        // Returns without loading while averageLayout is unset, so a call made before initView has
        // found the views does nothing.
        if(averageLayout == null) return;
        ICAFFood food = FoodCategoryRepository.getAverageFood();
        averageLayout.setData(food);
    }
}
