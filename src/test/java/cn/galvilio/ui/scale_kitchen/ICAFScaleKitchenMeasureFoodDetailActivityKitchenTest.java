/*
 * Checks the weighing page from a scale reading through to a logged and uploaded food, at a
 * phone's screen size. setUp signs an account in and starts the server. The test then binds and
 * switches on a simulated kitchen scale, opens the page with a food and meal type 2, and weighs
 * 180 g. It checks the screenshot's words and the layout: every list row has a height, no buttons
 * overlap, and the last row ends above them. Recording then writes today's nutrition record, which
 * the test waits on until the server holds a report under the record's data_id.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;

import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleKitchenMeasureFoodDetailActivityKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("measure@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Package-visible and static so KitchenListsKitchenTest can reuse it; quantity 100 is the base
     * that kcal and the other nutrients refer to.
     */
    static ICAFFood apple() {
        ICAFFood food = new ICAFFood();
        food.setData_id(1);
        food.setFood_id("1");
        food.setName("Apple");
        food.setQuantity(100);
        food.setKcal(52);
        food.setCarbohydrates(13.8);
        food.setProtein(0.3);
        food.setFat(0.2);
        return food;
    }

    /** Save: a food weighed on the scale is logged to the chosen meal, kept in the database and uploaded; at a phone's size the meal buttons sit side by side and Cancel and Record under the list. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void aWeighedFoodIsLoggedToTheMealAndUploaded() throws Exception {
        String mac = "C8:00:00:00:3C:02";
        // Binds the address to the account first, then switches on a simulated scale at that
        // address for the page to connect to.
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenMeasureFoodDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_FOOD_DATA", apple()).putExtra("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", 2);
        ICAFScaleKitchenMeasureFoodDetailActivity page = Robolectric.buildActivity(ICAFScaleKitchenMeasureFoodDetailActivity.class, intent).setup().get();
        // Weighing before the scale connects would send a reading nothing receives.
        KitchenTestSupport.waitFor(scale::isConnected);
        scale.weigh(180);
        // Waits until the page's kitchenData2 gives 180 through g(), so the screenshot shows the
        // new weight.
        KitchenTestSupport.waitFor(() -> page.kitchenData2.g() == 180);
        List<String> words = ScreenTestSupport.shoot(page, "kitchen_weigh_apple_180g");
        ScreenTestSupport.assertRealWords(words);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Apple", "Cancel", "Record")));
        assertTrue(page.adapter.weightLayout.weightText.getText().toString().startsWith("180"));
        // Every adapter item must be laid out with a nonzero height, which means no row is
        // collapsed or missing.
        assertEquals(page.recyclerView.getAdapter().getItemCount(), PhoneScreen.rowsWithHeight(page.recyclerView).size());
        ScreenTestSupport.assertApart(page.recyclerView, page.cancelButton);
        ScreenTestSupport.assertApart(page.cancelButton, page.confirmButton);
        // what shows of the last row ends above the buttons
        Rect lastRow = new Rect();
        // getGlobalVisibleRect clips to the screen, so only the visible part of the last laid-out
        // child is compared.
        page.recyclerView.getChildAt(page.recyclerView.getChildCount() - 1).getGlobalVisibleRect(lastRow);
        assertTrue(lastRow + " under " + ScreenTestSupport.onScreen(page.cancelButton), lastRow.bottom <= ScreenTestSupport.onScreen(page.cancelButton).top);
        cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailWeightLayout weighing = page.adapter.weightLayout;
        ScreenTestSupport.assertApart(weighing.mealButton1, weighing.mealButton2);
        ScreenTestSupport.assertApart(weighing.mealButton3, weighing.mealButton4);
        // The selected button matches the meal type passed in the intent.
        assertTrue(weighing.mealButton2.isSelected());
        page.confirmButton.performClick();

        Map<String, JSONObject> reports = support.account.records.get("reports");
        // Waits until today's record exists with sync state 0 and the server holds a report under
        // its data_id; the test treats this as uploaded.
        KitchenTestSupport.waitFor(() -> reports != null && !reports.isEmpty()
                && ICAFCommonlyCenter.getInstance().getTodayNutritionRecord() != null
                && ICAFCommonlyCenter.getInstance().getTodayNutritionRecord().getSyncState() == 0
                && reports.containsKey(ICAFCommonlyCenter.getInstance().getTodayNutritionRecord().getData_id()));

        ICAFNutritionRecord today = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        assertEquals(1, today.getFoodSize());
        assertEquals("Apple", today.getMeals().get(0).getFoods().get(0).getName());
        assertEquals(2, today.getMeals().get(0).getType());
        // kcal scales with weight over quantity: 52 × 180 / 100 = 93.6, with a tolerance of 0.01.
        assertEquals(52 * 1.8, today.getTotalKcal(2), 0.01);
        assertEquals(0, today.getSyncState());
        JSONObject uploaded = reports.get(today.getData_id());
        // The uploaded report carries the food in its ext field.
        assertTrue(uploaded.getString("ext").contains("Apple"));
    }
}
