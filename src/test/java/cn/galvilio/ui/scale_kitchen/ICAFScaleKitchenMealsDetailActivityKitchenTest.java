/*
 * Checks the meal detail page, which opens from an intent carrying one meal and the day's
 * nutrition record. A meal with one food gets a food list and an "Add food" row. A meal with no
 * foods gets no list and a no-food message instead. In each case the test taps the title bar's
 * share icon and reads the activities the app started through KitchenTestSupport.started: sharing
 * a filled meal starts the share page, and sharing an empty meal starts nothing.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenMealsDetailItemList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenMealsDetailActivityKitchenTest {

    /**
     * Puts the meal and the record under the keys the page reads, then runs setup, so the page has
     * been created, started and resumed with its views inflated when it is returned.
     */
    private static ICAFScaleKitchenMealsDetailActivity open(ICAFMeal meal, ICAFNutritionRecord record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenMealsDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_FROM_VALUE_MEAL", meal).putExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", record);
        return Robolectric.buildActivity(ICAFScaleKitchenMealsDetailActivity.class, intent).setup().get();
    }

    /** A meal's foods are listed with an "add food" row and can be shared; an empty meal shows the no-food row instead and is not shared. */
    @Test
    public void theMealsFoodsAreListed() {
        ICAFFood rice = new ICAFFood();
        rice.setName("Rice");
        rice.setFood_id("4");
        rice.setKcal(130);
        // Meal type 2 with its foods in a modifiable ArrayList rather than the fixed-size view
        // Arrays.asList returns.
        ICAFMeal lunch = new ICAFMeal(2, new ArrayList<>(Arrays.asList(rice)));
        ICAFNutritionRecord record = new ICAFNutritionRecord();
        // measure_time is in seconds, so the millisecond clock is divided by 1000; this stamps the
        // record with the current time.
        record.setMeasure_time(System.currentTimeMillis() / 1000);
        record.setMeals(Arrays.asList(lunch));

        ICAFScaleKitchenMealsDetailActivity page = open(lunch, record);
        ICMScaleKitchenMealsDetailItemList list = page.findViewById(2131298749);
        // One food gives an item count of 1, so the "Add food" row is checked as a separate view,
        // not as an adapter item.
        assertEquals(1, list.foodAdapter.getItemCount());
        assertEquals("Add food", ((TextView) page.findViewById(2131298022)).getText().toString());
        page.titleBar.getRightIconByScaleHome().performClick();
        // Reads started intents in order and returns the first one whose component is the share
        // page.
        Intent share = KitchenTestSupport.started(cn.galvilio.ui.scale_kitchen.share.ICAFScaleKitchenCommonShareActivity.class);
        // The meal goes to the share page as a serializable extra; type 2 shows it is the meal
        // this page opened with.
        assertEquals(2, ((ICAFMeal) share.getSerializableExtra("PAGE_TRANSPORT_FROM_VALUE_MEAL")).getType());

        ICAFScaleKitchenMealsDetailActivity empty = open(new ICAFMeal(3, new ArrayList<>()), record);
        // With no foods the list view is not found at all, rather than being shown empty.
        assertEquals(null, empty.findViewById(2131298749));
        assertEquals("No food recorded for this meal", ((TextView) empty.findViewById(2131298569)).getText().toString());
        empty.titleBar.getRightIconByScaleHome().performClick();
        // Null means no share page was started since the last call to started, which already read
        // the first share intent.
        assertEquals(null, KitchenTestSupport.started(cn.galvilio.ui.scale_kitchen.share.ICAFScaleKitchenCommonShareActivity.class));
    }
}
