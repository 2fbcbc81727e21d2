/*
 * Shows today's nutrition record as a day list. The list is built by
 * FoodCategoryRepository.buildDayInfoList with true as its second argument, while the calendar
 * trend page passes false. initView must have found the recycler view before initData triggers the
 * first refresh.
 */
package cn.galvilio.ui.scale_kitchen.fragment.trend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenTrendDayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICAFScaleKitchenTrendTodayFragment extends ICAFInitBaseFragment {
    public RecyclerView recyclerView;
    public ICAFScaleKitchenTrendDayAdapter dayAdapter;
    public List<ICAFRvCommonInfo> recordList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return 2131493364;
    }

    @Override
    public void initData() {
        refreshList();
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(2131297796);
    }

    private void refreshList() {
        ICAFNutritionRecord todayNutritionRecord = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        List<ICAFRvCommonInfo> commonInfoList = FoodCategoryRepository.buildDayInfoList(todayNutritionRecord, true);
        // The shared list is refilled in place; the adapter is created once and later receives the
        // same list through updateData.
        recordList.clear();
        recordList.addAll(commonInfoList);
        if (dayAdapter == null) {
            dayAdapter = new ICAFScaleKitchenTrendDayAdapter(requireContext(), recordList);
            recyclerView.setAdapter(dayAdapter);
        } else {
            dayAdapter.updateData(recordList);
        }
    }
}
