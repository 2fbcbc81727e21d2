package cn.galvilio.ui.scale_kitchen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.kitchen2.KitchenScaleUiHolder;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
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

    /** J3 + J4: a food handed over in fast-select mode is weighed in the sheet, added to the meal card, and the card is saved as today's record. */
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

        page.confirmButton.performClick();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        KitchenTestSupport.waitFor(() -> page.isFinishing() && !reports.isEmpty());
        assertTrue(page.isFinishing());
        assertTrue(reports.values().iterator().next().getString("ext").contains("Banana"));
        ICAFNutritionRecord today = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        assertEquals("Banana", today.getMeals().get(0).getFoods().get(0).getName());
    }
}
