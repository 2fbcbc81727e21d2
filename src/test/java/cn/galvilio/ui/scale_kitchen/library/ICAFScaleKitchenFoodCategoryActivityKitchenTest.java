package cn.galvilio.ui.scale_kitchen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.kitchen2.KitchenScaleUiHolder;
import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFScaleKitchenFoodCategoryActivityKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("card@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** J3 + J4: a food handed over in fast-select mode is weighed in the sheet, added to the meal card, and the card is saved as today's record; at a phone's size the library shows the meal's name readable on its title bar, its tabs over the food pages and the card's bar under them. */
    @Test
    public void aWeighedFoodGoesOnTheCardAndIsSaved() throws Exception {
        String mac = "C8:00:00:00:3C:04";
        support.bindKitchenScale(mac);
        ICSimKitchenScale scale = new ICSimKitchenScale(mac);
        scale.switchOn();
        ICAFFood banana = new ICAFFood();
        banana.setData_id(2);
        banana.setFood_id("2");
        banana.setName("Banana");
        banana.setKcal(89);
        banana.setQuantity(100);
        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMac(mac).setMealType(2).setPageStyle(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodCategoryActivity.class)
                .putExtra("PAGE_TRANSPORT_FAST_SELECT_FOOD", true).putExtra("PAGE_TRANSPORT_FOOD_DATA", banana);
        ICAFScaleKitchenFoodCategoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class, intent).setup().get();
        assertTrue(page.loadingDialog.isShowing());

        KitchenTestSupport.waitFor(scale::isConnected);
        scale.weigh(150);
        KitchenTestSupport.waitFor(() -> KitchenScaleUiHolder.getInstance().getUiData().getWeight_g() == 150);
        page.loadingDialog.findViewById(R.id.group_close_bottom).performClick();
        KitchenTestSupport.waitFor(() -> page.nutritionRecord != null && page.nutritionRecord.getFoodSize() == 1);
        assertEquals(89 * 1.5, page.nutritionRecord.getTotalKcal(2), 0.01);
        List<String> words = ScreenTestSupport.shoot(page, "kitchen_library_lunch");
        ScreenTestSupport.assertRealWords(words);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Recent", "Collected", "Custom", "Confirm")));
        ScreenTestSupport.assertApart(page.timeHeader, page.viewPager);
        assertTrue(page.viewPager.getHeight() > 1200);
        ScreenTestSupport.assertApart(page.summaryText, page.caloriesText);
        ScreenTestSupport.assertApart(page.viewPager, page.toolbarContainer);
        // the meal's name reads on the dark title bar at the top
        ScreenTestSupport.assertAtTop(page.titleBar);
        assertEquals("Lunch", page.titleBar.getTitleView().getText().toString());
        ScreenTestSupport.assertContrast(page.titleBar);

        page.confirmButton.performClick();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        KitchenTestSupport.waitFor(() -> page.isFinishing() && !reports.isEmpty());
        assertTrue(page.isFinishing());
        assertTrue(reports.values().iterator().next().getString("ext").contains("Banana"));
        ICAFNutritionRecord today = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        assertEquals("Banana", today.getMeals().get(0).getFoods().get(0).getName());
    }

    private static ICAFFood food(int id, String name, double kcal, double protein) {
        ICAFFood food = new ICAFFood();
        food.setData_id(id);
        food.setFood_id(String.valueOf(id));
        food.setName(name);
        food.setKcal(kcal);
        food.setProtein(protein);
        food.setQuantity(100);
        return food;
    }

    /** The weigh sheet as the home opens it for a food the scale names (fast select, lunch), with the scale connected. */
    private static ICAFScaleKitchenFoodCategoryActivity sheet(ICSimKitchenScale scale, ICAFFood food) throws InterruptedException {
        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMac(scale.getMac()).setMealType(2).setPageStyle(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodCategoryActivity.class)
                .putExtra("PAGE_TRANSPORT_FAST_SELECT_FOOD", true).putExtra("PAGE_TRANSPORT_FOOD_DATA", food);
        ICAFScaleKitchenFoodCategoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class, intent).setup().get();
        KitchenTestSupport.waitFor(scale::isConnected);
        return page;
    }

    /** Issue 23.1: a bowl tared away on the sheet leaves the food's own (positive) weight, which goes on the card; at a phone's size the sheet's zero and add actions sit side by side. */
    @Test
    public void aTaredBowlLeavesTheFoodsWeight() throws Exception {
        String mac = "C8:00:00:00:3C:21";
        support.bindKitchenScale(mac);
        ICSimKitchenScale scale = new ICSimKitchenScale(mac);
        scale.switchOn();
        ICAFScaleKitchenFoodCategoryActivity page = sheet(scale, food(2, "Banana", 89, 1.1));
        scale.weigh(120);
        KitchenTestSupport.waitFor(() -> KitchenScaleUiHolder.getInstance().getUiData().getKitchenData().g() == 120);
        page.loadingDialog.findViewById(R.id.group_close_top).performClick();
        KitchenTestSupport.waitFor(() -> false, 300);
        scale.weigh(170);
        android.widget.TextView shown = page.loadingDialog.adapter.headerLayout.valueText;
        KitchenTestSupport.waitFor(() -> shown.getText().toString().equals("50"));
        List<String> words = ScreenTestSupport.shoot(page.loadingDialog, "sheet_tared");
        ScreenTestSupport.assertRealWords(words);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Banana", "50", "g")));
        ScreenTestSupport.assertApart(page.loadingDialog.findViewById(R.id.group_close_top), page.loadingDialog.findViewById(R.id.group_close_bottom));
        ScreenTestSupport.assertApart(page.loadingDialog.adapter.headerLayout.valueText, page.loadingDialog.adapter.headerLayout.unitText);

        assertEquals("50", shown.getText().toString());
        page.loadingDialog.findViewById(R.id.group_close_bottom).performClick();
        KitchenTestSupport.waitFor(() -> page.nutritionRecord != null && page.nutritionRecord.getFoodSize() == 1);
        assertEquals(89 * 0.5, page.nutritionRecord.getTotalKcal(2), 0.01);
    }

    /** Issue 23.2: milk read from the scale at 250 g shows its nutrients for 250 g on the sheet. */
    @Test
    public void aReadingScalesTheSheetsNutrients() throws Exception {
        String mac = "C8:00:00:00:3C:22";
        support.bindKitchenScale(mac);
        ICSimKitchenScale scale = new ICSimKitchenScale(mac);
        scale.switchOn();
        ICAFScaleKitchenFoodCategoryActivity page = sheet(scale, food(7, "Milk", 61, 3.2));
        scale.weigh(250);
        android.widget.TextView kcal = page.loadingDialog.adapter.detailListLayout.nutritionMainLayout.kcalText;
        KitchenTestSupport.waitFor(() -> kcal.getText().toString().equals("152.5"));
        KitchenTestSupport.shot(page.loadingDialog.getWindow().getDecorView(), "sheet_milk_250");

        assertEquals("152.5", kcal.getText().toString());
        assertEquals("250", page.loadingDialog.adapter.headerLayout.valueText.getText().toString());
    }
}
