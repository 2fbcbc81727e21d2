/*
 * Shows every stored nutrition record and, below it, the meals of one selected record, all in one
 * list. The list also contains a calendar row whose day taps come back through onDayClick.
 * loadData refills datas from the shared center and picks the selected record. While isToday holds
 * it takes today's record; otherwise it re-matches the previous pick by id. initList then rebuilds
 * information and hands it to the adapter. onDayClick changes only the selection and isToday and
 * never reloads datas.
 */
package cn.galvilio.ui.scale_kitchen.history;

import cn.galvilio.fitdayspro.R;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenScaleMealsDetailAdapter;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.uikit.calendar_view.CalendarEventListener;

import calendar.CalendarEvent;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ICAFScaleKitchenHistoryAllFragment extends ICAFInitBaseFragment
        implements CalendarEventListener {
    public RecyclerView recyclerView;
    /**
     * Replaced by a new list on every initList; the adapter gets the new list through refreshData,
     * not through this field.
     */
    public List<ICAFRvCommonInfo> information = new ArrayList();
    public ICAFScaleKitchenScaleMealsDetailAdapter rvAdapter;
    public List<ICAFNutritionRecord> datas = new ArrayList();
    /**
     * Null means nothing is selected, so the list shows the 1005 item right after the 1013 item.
     */
    public ICAFNutritionRecord selectNutritionRecord;
    /**
     * While true, loadData replaces the selection with today's record; onDayClick sets it from the
     * tapped date.
     */
    public boolean isToday = true;

    /**
     * After a reload, the selection is swapped for the record in the new datas with the same data
     * id, so the detail rows show the reloaded contents. The loop stops at the first match, and
     * the selection is cleared when no record matches.
     */
    private void initSelectData() {
        if (this.selectNutritionRecord != null) {
            boolean is = false;
            for (ICAFNutritionRecord icafNutritionRecord : datas) {
                if (selectNutritionRecord.getData_id().equals(icafNutritionRecord.getData_id())) {
                    selectNutritionRecord = icafNutritionRecord;
                    is = true;
                    break;
                }
            }
            if (!is) {
                selectNutritionRecord = null;
            }
        }

    }

    public void loadData() {

        // Clearing first keeps repeated loads from stacking duplicates; a null result leaves the
        // list empty.
        datas.clear();
        List<ICAFNutritionRecord> listKitchenData = ICAFCommonlyCenter.getInstance().getListAllKitchenData();

        if (listKitchenData != null) datas.addAll(listKitchenData);


        // Today's record comes straight from the center and is not matched against datas.
        if (isToday) {
            selectNutritionRecord = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        } else {
            initSelectData();

        }
        initList();
    }

    private void initList() {
        information = new ArrayList<>();
        // The first item always carries the whole record list, whatever the selection. Example: a
        // selection with three meals, one of them with no foods, gives 1013, 1008, 1003, 1003,
        // 1012. A null selection, or one with null meals, gives 1013, 1005.
        information.add(new ICAFRvCommonInfo(1013, datas));
        if (selectNutritionRecord != null && selectNutritionRecord.getMeals() != null) {
            information.add(new ICAFRvCommonInfo(1008, selectNutritionRecord));
            for (ICAFMeal meal : selectNutritionRecord.getMeals()) {
                if (meal == null ||  meal.getFoods() == null || meal.getFoods().isEmpty()) {
                    continue;
                }
                information.add(new ICAFRvCommonInfo(1003,meal));
            }
            information.add(new ICAFRvCommonInfo(1012));
        } else {
            information.add(new ICAFRvCommonInfo(1005));
        }
        if (rvAdapter == null) {
            // Before initView has run, only information is rebuilt and the method returns; the
            // adapter is created on a later call.
            if (recyclerView == null) {
                return;
            }
            rvAdapter = new ICAFScaleKitchenScaleMealsDetailAdapter(getContext(), information, selectNutritionRecord);
            rvAdapter.setClickListener(new ItemClickListener() {});
            rvAdapter.setCalendarListener(this);
            rvAdapter.setEditable(true);
            recyclerView.setAdapter(rvAdapter);
        } else {
            // The record is set before refreshData so that the rows bound during the refresh see
            // the new selection.
            rvAdapter.setNutritionRecord(selectNutritionRecord);
            rvAdapter.setEditable(true);

            rvAdapter.refreshData(information);
        }
    }


    @Override
    public void initData() {

        selectNutritionRecord = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();

        loadData();


    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_scale_kitachen_history_all;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }


    @Override
    public void onDateSelected(Date date) {

    }

    @Override
    public void onDayClick(Date date, CalendarEvent nutritionRecord) {
        // Only a tap on today lets a later loadData switch back to today's record; any other day
        // keeps the tapped record through initSelectData.
        isToday = DateUtils.isToday(date.getTime());
        if (nutritionRecord != null) {
            // Only a nutrition-record payload is kept; any other payload, or no event, clears the
            // selection.
            if (nutritionRecord.getData() instanceof ICAFNutritionRecord) {
                selectNutritionRecord = ((ICAFNutritionRecord) nutritionRecord.getData());
            } else {
                selectNutritionRecord = null;
            }
        } else {
            selectNutritionRecord = null;
        }

        initList();

        LogUtil.logDebug("onDayClick", date.toString());
    }
}
