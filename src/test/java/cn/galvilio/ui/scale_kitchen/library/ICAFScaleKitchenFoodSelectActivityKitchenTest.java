/*
 * Checks the food select page, which takes an ICAFFood from its intent extra and lists that food's
 * nutrition. One test confirms the food and expects the page to finish with RESULT_OK and store
 * the food in ICAFCommonlyCenter as the latest selection. Another feeds a scale reading through
 * applyScaleData and expects the list and headline kcal to be scaled to 45 g. The last re-attaches
 * the adapter to check that the header row shows the food name again.
 */
package cn.galvilio.ui.scale_kitchen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleKitchenFoodSelectActivityKitchenTest {

    /** A food's nutrition page picks the food for the caller (the common-food editor reads it back). */
    @Test
    public void confirmingPicksTheFood() {
        // Quantity 100 makes the kcal value a per-100 g figure; both ids are set because the page
        // receives the whole object.
        ICAFFood egg = new ICAFFood();
        egg.setData_id(6);
        egg.setFood_id("6");
        egg.setName("Egg, boiled");
        egg.setKcal(155);
        egg.setQuantity(100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodSelectActivity.class)
                .putExtra("PAGE_TRANSPORT_FOOD_DATA", egg);
        ICAFScaleKitchenFoodSelectActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodSelectActivity.class, intent).setup().get();
        // The item count is checked before confirming so the click acts on a fully built page.
        assertEquals(2, page.items.size());

        page.findViewById(R.id.btn_confirm).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The selection is read back from the shared ICAFCommonlyCenter singleton, which is how
        // the common-food editor gets it, not from a result intent.
        assertEquals("Egg, boiled", ICAFCommonlyCenter.getInstance().getLatestFoodSelect().getName());
    }

    /** Select page: a weight of 45 g puts the food's nutrients for 45 g in the list. */
    @Test
    public void aWeightScalesTheList() throws Exception {
        ICAFFood bread = new ICAFFood();
        bread.setData_id(5);
        bread.setFood_id("5");
        bread.setName("Wholemeal bread");
        bread.setKcal(247);
        bread.setProtein(13);
        bread.setQuantity(100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodSelectActivity.class)
                .putExtra("PAGE_TRANSPORT_FOOD_DATA", bread);
        ICAFScaleKitchenFoodSelectActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodSelectActivity.class, intent).setup().get();
        cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData reading = new cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData();
        reading.c = 45;
        reading.d = 45;
        reading.a = true;

        // The main looper is idled after the call so UI updates posted by applyScaleData land
        // before the rows are read.
        page.applyScaleData(true, 0, reading);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        KitchenTestSupport.shot(page.getWindow().getDecorView(), "select_45g");

        // Each row becomes a name=value string so a failed assertion prints the whole list.
        java.util.List<String> values = new java.util.ArrayList<>();
        for (Object row : page.adapter.listLayout.foodItems) {
            values.add(((cn.galvilio.base.ICAFRvCommonInfo) row).getName() + "=" + ((cn.galvilio.base.ICAFRvCommonInfo) row).getValue());
        }
        // 247 kcal per 100 g at 45 g is 247 × 45 / 100 = 111.15, shown to one decimal as 111.2.
        // Protein 13 × 0.45 = 5.85 likewise shows as 5.9.
        assertTrue(values.toString(), values.contains("Energy=111.2 kcal"));
        assertTrue(values.toString(), values.contains("Protein=5.9 g"));
        assertEquals("111.2", page.adapter.listLayout.nutritionMainLayout.kcalText.getText().toString());
    }

    /** Select page: the food header shows the food again once the list builds its rows anew. */
    @Test
    public void aRebuiltListShowsTheFood() {
        ICAFFood rice = new ICAFFood();
        rice.setData_id(7);
        rice.setFood_id("7");
        rice.setName("Rice, cooked");
        rice.setQuantity(100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodSelectActivity.class)
                .putExtra("PAGE_TRANSPORT_FOOD_DATA", rice);
        ICAFScaleKitchenFoodSelectActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodSelectActivity.class, intent).setup().get();

        // Setting the same adapter again makes the RecyclerView discard and recreate its rows,
        // which is the rebuild under test.
        page.rv_food_info.setAdapter(page.adapter);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailHeader100G header =
                page.rv_food_info.getChildAt(0).findViewById(R.id.food_detail_header_100g);
        assertEquals("Rice, cooked", header.nameView.getText().toString());
    }
}
