/*
 * Lists the meals of today's nutrition record, taken from NutritionRecordUtils, between a header
 * item and a footer item. buildRecordList runs from initData and from refresh, and the hosting
 * activity calls refresh on data events. refresh does nothing until initView has set recyclerView.
 */
package cn.galvilio.ui.scale_kitchen.history;

import cn.galvilio.fitdayspro.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenScaleMealsDetailAdapter;

import listener.ItemClickListener;

import app.kitchen2.NutritionRecordUtils;

import java.util.ArrayList;
import java.util.List;

public class ICAFScaleKitchenHistoryTodayFragment extends ICAFInitBaseFragment {

    public RecyclerView recyclerView;

    public List<ICAFRvCommonInfo> information = new ArrayList();
    public ICAFScaleKitchenScaleMealsDetailAdapter rvAdapter;
    public ICAFNutritionRecord todayRecord;

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_scale_kitchen_history_today;
    }

    @Override
    public void initView(View parent) {
        recyclerView = parent.findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        buildRecordList();
    }

    private void buildRecordList() {
        information = new ArrayList<>();
        todayRecord = NutritionRecordUtils.getTodayRecord();
        // The header item is added even when todayRecord is null.
        information.add(new ICAFRvCommonInfo(1008, todayRecord));
        // Becomes true only when some meal has foods. Example: a record whose meals are all empty
        // gives 1008, 1005, 1012.
        boolean hasMeals = false;
        if (todayRecord != null && todayRecord.getMeals() != null) {
            for (ICAFMeal meal : todayRecord.getMeals()) {
                if (meal == null || meal.getFoods() == null || meal.getFoods().isEmpty()) {
                    continue;
                }
                information.add(new ICAFRvCommonInfo(1003, meal));
                hasMeals = true;
            }
        }
        if (!hasMeals) {
            information.add(new ICAFRvCommonInfo(1005));
        }
        // The footer is always last and carries the record, which may be null.
        information.add(new ICAFRvCommonInfo(1012, todayRecord));

        // The adapter is built once; later calls update its record first and then refresh its
        // items.
        if (rvAdapter == null) {
            rvAdapter = new ICAFScaleKitchenScaleMealsDetailAdapter(getContext(), information, todayRecord);
            rvAdapter.setClickListener(new ItemClickListener() {

                    });
            rvAdapter.setEditable(true);
            recyclerView.setAdapter(rvAdapter);
        } else {
            rvAdapter.setEditable(true);

            rvAdapter.setNutritionRecord(todayRecord);
            rvAdapter.refreshData(information);
        }
    }

    public void refresh() {
        if (recyclerView == null) {
            return;
        }
        buildRecordList();
    }
}
