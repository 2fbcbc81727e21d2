/*
 * Shows a calendar of all stored nutrition records, with the day list of the record chosen on the
 * calendar beneath it. loadData reloads every record from ICAFCommonlyCenter, resolves the
 * selected record, refills the calendar and rebuilds the list. A calendar tap only changes the
 * selection and rebuilds the list. The isToday flag remembers whether the last chosen day was
 * today. On reload it decides whether today's record is fetched again or the earlier choice is
 * kept, provided that choice still exists.
 */
package cn.galvilio.ui.scale_kitchen.fragment.trend;

import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenTrendDayAdapter;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.uikit.calendar_view.CalendarEventListener;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionCalendarLayout;

import calendar.CalendarEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICAFScaleKitchenTrendEveryFragment extends ICAFInitBaseFragment implements CalendarEventListener {
    public ICMNutritionCalendarLayout calendarLayout;
    public RecyclerView recyclerView;
    public ICAFScaleKitchenTrendDayAdapter dayAdapter;
    /**
     * Backing list shared with dayAdapter; it is cleared and refilled in place, never replaced.
     */
    public List<ICAFRvCommonInfo> recordList = new ArrayList<>();
    public List<ICAFNutritionRecord> allRecords = new ArrayList<>();
    public ICAFNutritionRecord selectedRecord;
    /**
     * Starts true so that the first load shows today's record.
     */
    public boolean isToday = true;

    @Override
    public int getLayoutId() {
        return 2131493363;
    }

    @Override
    public void initData() {
        selectedRecord = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        loadData();
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(2131297796);
        calendarLayout = rootView.findViewById(2131298756);
        calendarLayout.setCalendarEventListener(this);
    }

    /**
     * Needs initView to have run first, because setCalendarData and refreshDayList use the
     * calendar and the recycler view.
     */
    public void loadData() {
        allRecords.clear();
        List<ICAFNutritionRecord> listKitchenData = ICAFCommonlyCenter.getInstance().getListAllKitchenData();
        if (listKitchenData != null) {
            allRecords.addAll(listKitchenData);
        }
        if (isToday) {
            selectedRecord = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        } else {
            syncSelectedRecord();
        }
        setCalendarData();
        refreshDayList();
    }

    // Drops the selected record when it is no longer among the loaded records
    public final void syncSelectedRecord() {
        if (selectedRecord != null) {
            boolean hasData = false;
            for (ICAFNutritionRecord record : allRecords) {
                // Records are matched by data id rather than by object identity, so a reloaded
                // copy of the same record still counts as present.
                if (selectedRecord.getData_id().equals(record.getData_id())) {
                    hasData = true;
                    break;
                }
            }
            if (!hasData) {
                selectedRecord = null;
            }
        }
    }

    @Override
    public void onDateChange(Date onClickDate) {

    }

    @Override
    public void onDayClick(Date onClickDate, CalendarEvent event) {
        // For example, a tap on a past day sets isToday to false, so the next loadData keeps that
        // day's record through syncSelectedRecord instead of switching back to today.
        isToday = DateUtils.isToday(onClickDate.getTime());
        // A day with no event, or with event data that is not an ICAFNutritionRecord, clears the
        // selection, and buildDayInfoList then receives null.
        if (event != null) {
            if (event.getData() instanceof ICAFNutritionRecord) {
                selectedRecord = (ICAFNutritionRecord) event.getData();
            } else {
                selectedRecord = null;
            }
        } else {
            selectedRecord = null;
        }
        refreshDayList();
        LogUtil.logDebug("onDayClick", onClickDate.toString());
    }

    public final void setCalendarData() {
        calendarLayout.setListData(allRecords);
    }

    private void refreshDayList() {
        recordList.clear();
        recordList.addAll(FoodCategoryRepository.buildDayInfoList(selectedRecord, false));
        if (dayAdapter == null) {
            // The adapter is created on the first refresh and reused after that, fed the same
            // backing list.
            dayAdapter = new ICAFScaleKitchenTrendDayAdapter(requireContext(), recordList);
            recyclerView.setAdapter(dayAdapter);
        } else {
            dayAdapter.updateData(recordList);
        }
    }
}
