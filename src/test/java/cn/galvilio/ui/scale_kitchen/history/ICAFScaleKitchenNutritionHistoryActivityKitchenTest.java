/*
 * Robolectric test of the kitchen nutrition history page at a phone-sized screen. Two records are
 * saved first: one today with two meal types and one two days earlier with a third. The page is
 * then checked on its today tab and, after the header's month tab switches the pager, on its all
 * tab for the earlier day. record builds a rice record of 100 g helpings, and rowTypes reduces a
 * fragment's rows to their view types so the shape of a list can be compared.
 */
package cn.galvilio.ui.scale_kitchen.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.FoodRequestSender;
import app.ui.PhoneScreen;
import app.kitchen2.NutritionRecordUtils;

import calendar.CalendarEvent;

import cn.galvilio.ScreenTestSupport;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleKitchenNutritionHistoryActivityKitchenTest {
    /**
     * Opened before and closed after each test, so saved records do not cross tests.
     */
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("history@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Only the name, ids, kcal and quantity are set, since this test checks rows and words, not
     * nutrient values.
     */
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

    /**
     * Row shape only: comparing view types catches a missing or reordered row without depending on
     * row texts.
     */
    private static List<Integer> rowTypes(List<cn.galvilio.base.ICAFRvCommonInfo> rows) {
        return rows.stream().map(cn.galvilio.base.ICAFRvCommonInfo::getViewType).collect(java.util.stream.Collectors.toList());
    }

    /** The history lists today's meals, and the "all" page shows a chosen earlier day's record; at a phone's size both lay out under the two tabs. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void todayAndAnEarlierDayAreListed() throws Exception {
        // Seconds, as the later × 1000 shows; the earlier record is two days back with one helping
        // for meal type 3.
        long now = System.currentTimeMillis() / 1000;
        ICAFNutritionRecord earlier = record(now - 2 * 86400, 3);
        FoodRequestSender.getInstance().saveNutritionRecords(Arrays.asList(earlier, record(now, 1, 2)));
        // The page reads the center when built, so both records must be stored before it opens.
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListAllKitchenData().size() == 2);

        ICAFScaleKitchenNutritionHistoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenNutritionHistoryActivity.class).setup().get();
        // Today's fragment fills its rows during setup, so the list can be compared before any
        // tap; the sequence fixes both the count and the order of rows.
        assertEquals(Arrays.asList(1008, 1003, 1003, 1012), rowTypes(page.historyTodayFragment.information));
        List<String> words = ScreenTestSupport.shoot(page, "kitchen_history_today");
        ScreenTestSupport.assertRealWords(words);
        assertEquals("Today", page.timeHeader.weekText.getText().toString());
        assertTrue(words.toString(), words.containsAll(Arrays.asList("All", "Today", "Lunch", "Rice")));
        // Fails if the tab text "Day" shows anywhere on screen while the today tab is labelled
        // "Today".
        assertFalse(words.toString(), words.contains("Day"));
        ScreenTestSupport.assertApart(page.timeHeader, page.homePager);
        // At the phone qualifier the pager below the header still gets more than 1500 px of
        // height.
        assertTrue(page.homePager.getHeight() > 1500);
        assertFalse(PhoneScreen.rowsWithHeight(page.historyTodayFragment.recyclerView).isEmpty());

        // the "All" tab opens the calendar page
        assertEquals("All", page.timeHeader.monthText.getText().toString());
        // The all tab is labelled by monthText but clicked through monthTab, and the click moves
        // the pager to page 1.
        page.timeHeader.monthTab.performClick();
        assertEquals(1, page.homePager.getCurrentItem());
        // Calls the day handler directly with the earlier date in milliseconds and a calendar
        // event carrying that record, rather than tapping the calendar.
        page.historyAllFragment.onDayClick(new Date(earlier.getMeasure_time() * 1000), new CalendarEvent(0, earlier.getMeasure_time() * 1000, earlier));
        // The all page's list differs from today's in its first entry and its one repeated type,
        // matching one earlier meal rather than two today.
        assertEquals(Arrays.asList(1013, 1008, 1003, 1012), rowTypes(page.historyAllFragment.information));
        ScreenTestSupport.shoot(page, "kitchen_history_all");
        assertFalse(PhoneScreen.rowsWithHeight(page.historyAllFragment.recyclerView).isEmpty());
        // The first row's data is itself a list, and it holds two entries here.
        assertEquals(2, ((List<?>) page.historyAllFragment.information.get(0).getData()).size());
    }
}
