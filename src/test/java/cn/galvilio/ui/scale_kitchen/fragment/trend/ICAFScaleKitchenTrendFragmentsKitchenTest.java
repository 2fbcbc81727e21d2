/*
 * Robolectric tests that save kitchen nutrition records, host the today, every-day and average
 * trend fragments in a three-page ViewPager2 on a bare FragmentActivity, and check the text and
 * rows each page draws. record builds one stored rice record with one helping per meal type given.
 * openPages builds the host once per test. screenshot switches page, lays the window out at a
 * fixed phone size and writes a PNG, and row checks follow it so rows have real heights.
 * collectTexts walks visible views and lists their texts in layout order, and each test opens its
 * own KitchenTestSupport in setUp and closes it in tearDown.
 */
package cn.galvilio.ui.scale_kitchen.fragment.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.device.FoodRequestSender;
import app.kitchen2.NutritionRecordUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionStatisticsLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The old kitchen trend pages (today, every day, average), hosted in a pager as the history page hosts its pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleKitchenTrendFragmentsKitchenTest {
    /**
     * Created fresh for each test and closed after it, so records saved by one test do not reach
     * the next.
     */
    private KitchenTestSupport support;
    private ICAFScaleKitchenTrendTodayFragment today;
    private ICAFScaleKitchenTrendEveryFragment every;
    private ICAFScaleKitchenTrendAverageFragment average;
    private ViewPager2 pager;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("trend@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** Rice per 100 g: 130 kcal, 3 g protein, 1 g fat, 28 g carbohydrate, 5 mg sodium; one 200 g helping per meal type. */
    private static ICAFNutritionRecord record(long measureTime, double grams, int... meals) {
        // Nutrients are per 100 g of rice, so a helping of grams g carries grams / 100 times each
        // value; with 200 g, protein is 2 × 3 = 6 g per helping.
        ICAFFood food = new ICAFFood();
        food.setName("Rice");
        food.setFood_id("4");
        food.setKcal(130);
        food.setProtein(3);
        food.setFat(1);
        food.setCarbohydrates(28);
        food.setNa(5);
        food.setQuantity(100);
        ICKitchenScaleData reading = NutritionRecordUtils.createKitchenData();
        reading.l(grams);
        // The first meal type starts the record and each further one adds the same helping again,
        // so record(t, 200, 1, 2) holds 400 g of rice over two meals; at least one meal type must
        // be given or meals[0] throws.
        ICAFNutritionRecord record = NutritionRecordUtils.buildKitchenRecord(new ICKitchenScaleUiExtData(0, meals[0], food, reading));
        for (int i = 1; i < meals.length; i++) {
            NutritionRecordUtils.addKitchenDataToRecord(new ICKitchenScaleUiExtData(0, meals[i], food, reading), record);
        }
        // Set after the helpings are added, with measureTime in seconds, which places the record
        // on the day under test.
        record.setMeasure_time(measureTime);
        return record;
    }

    private void openPages() {
        // Only created here; start, resume and visible come after the adapter is set so the
        // fragments attach to a running activity.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        host = controller.get();
        pager = new ViewPager2(host);
        host.setContentView(pager);
        today = new ICAFScaleKitchenTrendTodayFragment();
        every = new ICAFScaleKitchenTrendEveryFragment();
        average = new ICAFScaleKitchenTrendAverageFragment();
        List<Object> pages = new ArrayList<>(Arrays.asList(today, every, average));
        pager.setAdapter(new ICMHomeViewPagerAdapter(host.getSupportFragmentManager(), host.getLifecycle(), pages));
        // With three pages, a limit of 2 creates all of them at once, which lets the tests reach
        // every and average (their calendar, getView) before scrolling to them.
        pager.setOffscreenPageLimit(2);
        controller.start().resume().visible();
        // Runs the fragment transactions and layout passes the pager posted, so the fragments'
        // views exist when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> out) {
        // A hidden or gone view drops its whole subtree, so only what a user could see is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and children are visited in index order, so the list follows
        // the layout's order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void assertRowsHaveHeight(RecyclerView list, int count) {
        // The child count must match exactly: a missing row or an extra row both fail, not only
        // rows without height.
        assertEquals(count, list.getChildCount());
        for (int i = 0; i < count; i++) {
            assertTrue("row " + i + " has no height", list.getChildAt(i).getHeight() > 0);
        }
    }

    private void screenshot(int page, String name) throws Exception {
        // Switching without smooth scroll lets a single idle finish the change before drawing.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        View root = host.getWindow().getDecorView();
        // Exact 1080 × 2340 specs give every test the same window size, so row heights and the PNG
        // do not depend on the default display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // One PNG per name under target/screens; mkdirs creates the folder on first use and a
        // later shot with the same name overwrites the file.
        File png = new File("target/screens/kitchen_trend_" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Today's page totals today's meals, the every-day page shows a day picked on its calendar, the average page the mean of the days. */
    @Test
    public void pagesShowTheStoredRecordsNumbers() throws Exception {
        // Measure times are in seconds, as the later × 1000 to a Date shows; 86400 is one day in
        // seconds.
        long now = System.currentTimeMillis() / 1000;
        // One 100 g helping for meal type 3, two days back, so it never counts toward today.
        ICAFNutritionRecord earlier = record(now - 2 * 86400, 100, 3);
        FoodRequestSender.getInstance().saveNutritionRecords(Arrays.asList(earlier, record(now, 200, 1, 2)));
        // The pages read their data when they open, so the test waits until both saved records
        // have reached the center first.
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListAllKitchenData().size() == 2);

        openPages();
        // Page 0 is drawn and laid out here, which gives the rows checked next their heights.
        screenshot(0, "today");
        // statistics, breakfast, lunch
        assertRowsHaveHeight(today.recyclerView, 3);
        ICMNutritionStatisticsLayout statistics = (ICMNutritionStatisticsLayout) today.recyclerView.getChildAt(0)
                .findViewById(cn.galvilio.fitdayspro.R.id.kitchen_trend_statistics_layout);
        // Today's record holds two 200 g helpings, 400 g in all, so sodium is 4 × 5 = 20 mg,
        // protein 4 × 3 = 12 g, fat 4 × 1 = 4 g and carbohydrate 4 × 28 = 112 g; the list also
        // fixes the label, value, unit order.
        assertEquals(Arrays.asList("Sodium", "20.0", "mg", "Protein", "12.0", "g", "Fat", "4.0", "g", "Carbohydrate", "112.0", "g"),
                texts(statistics));
        List<String> breakfast = texts(today.recyclerView.getChildAt(1));
        // Each 200 g helping is 2 × 130 = 260 kcal; meal type 1 shows as breakfast and 2 as lunch.
        assertTrue(breakfast.toString(), breakfast.contains("Breakfast") && breakfast.contains("260kcal") && breakfast.contains("Rice"));
        assertTrue(texts(today.recyclerView.getChildAt(2)).contains("Lunch"));

        screenshot(1, "every_today");
        // Converts the earlier record's seconds to milliseconds so the calendar picks that day;
        // the idle then lets the page rebuild its list.
        every.calendarLayout.calendarView.selectDay(new Date(earlier.getMeasure_time() * 1000));
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(1, "every_picked");
        // date, statistics, dinner
        assertRowsHaveHeight(every.recyclerView, 3);
        // The first row holds nothing but the formatted date of the picked day.
        assertEquals(Arrays.asList(app.report2.TimeFormat.formatFullDate(earlier.getMeasure_time())), texts(every.recyclerView.getChildAt(0)));
        // A single 100 g helping shows the per-100 g values unchanged.
        assertTrue(texts(every.recyclerView.getChildAt(1)).containsAll(Arrays.asList("Sodium", "5.0", "Protein", "3.0", "Carbohydrate", "28.0")));
        assertTrue(texts(every.recyclerView.getChildAt(2)).containsAll(Arrays.asList("Dinner", "130kcal", "Rice")));

        screenshot(2, "average");
        // (112 + 28) / 2 g carbohydrate, (12 + 3) / 2 g protein, (4 + 1) / 2 g fat, (20 + 5) / 2 mg sodium a day
        List<String> shown = texts(average.getView());
        // Dietary fibre is 0.0 g because record never sets fibre; subList pins the order of the
        // first nine texts only.
        assertEquals(Arrays.asList("Daily average intake", "Carbohydrate", "70.0 g", "Protein", "7.5 g", "Fat", "2.5 g", "Dietary fibre", "0.0 g"),
                shown.subList(0, 9));
        // Energy is (2 × 260 + 130) / 2 = 325 kcal a day, averaged over the two days that have
        // records.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Energy", "325.0 kcal", "Sodium", "12.5 mg")));
        RecyclerView nutrients = average.getView().findViewById(cn.galvilio.fitdayspro.R.id.ic_nutrition_statistics_average_rv);
        assertRowsHaveHeight(nutrients, 1);
        // the heading and one row per nutrient
        assertRowsHaveHeight(nutrients.getChildAt(0).findViewById(cn.galvilio.fitdayspro.R.id.rvList), 25);
    }

    /** A day without a record lists only the no-food row, and with no record at all the average page shows its no-data view. */
    @Test
    public void daysWithoutFoodShowNoFood() throws Exception {
        // No record is saved in this test, so every page opens on empty data.
        openPages();
        assertRowsHaveHeight(today.recyclerView, 1);
        assertEquals(Arrays.asList("No food recorded on this day"), texts(today.recyclerView));

        // Three days back in milliseconds, a day with no record.
        every.calendarLayout.calendarView.selectDay(new Date(System.currentTimeMillis() - 3 * 86400000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertRowsHaveHeight(every.recyclerView, 1);
        assertEquals(Arrays.asList("No food recorded on this day"), texts(every.recyclerView));

        // No idle or page switch is needed first, since the offscreen limit has already created
        // the average page.
        View noData = average.getView().findViewById(cn.galvilio.fitdayspro.R.id.ic_nutrition_statisctics_no_data_layout);
        assertEquals(View.VISIBLE, noData.getVisibility());
        screenshot(2, "average_empty");
    }
}
