package cn.galvilio.ui.scale_kitchen.history;

import static org.junit.Assert.assertEquals;

import app.device.FoodRequestSender;
import app.kitchen2.NutritionRecordUtils;

import calendar.CalendarEvent;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenNutritionHistoryActivityKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("history@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    private static ICAFNutritionRecord record(long measureTime, int... meals) {
        ICAFFood food = new ICAFFood();
        food.setName("Rice");
        food.setFood_id("4");
        food.setKcal(130);
        food.setQuantity(100);
        ICKitchenScaleData reading = NutritionRecordUtils.createKitchenData();
        reading.l(100);
        ICAFNutritionRecord record = NutritionRecordUtils.buildKitchenRecord(new ICKitchenScaleUiExtData(0, meals[0], food, reading));
        for (int i = 1; i < meals.length; i++) {
            NutritionRecordUtils.addKitchenDataToRecord(new ICKitchenScaleUiExtData(0, meals[i], food, reading), record);
        }
        record.setMeasure_time(measureTime);
        return record;
    }

    private static List<Integer> rowTypes(List<cn.galvilio.base.ICAFRvCommonInfo> rows) {
        return rows.stream().map(cn.galvilio.base.ICAFRvCommonInfo::getViewType).collect(java.util.stream.Collectors.toList());
    }

    /** J19: the history lists today's meals, and the "all" page shows a chosen earlier day's record. */
    @Test
    public void todayAndAnEarlierDayAreListed() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        ICAFNutritionRecord earlier = record(now - 2 * 86400, 3);
        FoodRequestSender.getInstance().saveNutritionRecords(Arrays.asList(earlier, record(now, 1, 2)));
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListAllKitchenData().size() == 2);

        ICAFScaleKitchenNutritionHistoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenNutritionHistoryActivity.class).setup().get();
        assertEquals(Arrays.asList(1008, 1003, 1003, 1012), rowTypes(page.historyTodayFragment.information));

        page.switchPage(1013);
        page.historyAllFragment.onDayClick(new Date(earlier.getMeasure_time() * 1000), new CalendarEvent(0, earlier.getMeasure_time() * 1000, earlier));
        assertEquals(Arrays.asList(1013, 1008, 1003, 1012), rowTypes(page.historyAllFragment.information));
        assertEquals(2, ((List<?>) page.historyAllFragment.information.get(0).getData()).size());
    }
}
