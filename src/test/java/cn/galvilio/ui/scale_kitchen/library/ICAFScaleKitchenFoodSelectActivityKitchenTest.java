package cn.galvilio.ui.scale_kitchen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.fitdayspro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenFoodSelectActivityKitchenTest {

    /** J9: a food's nutrition page picks the food for the caller (the common-food editor reads it back). */
    @Test
    public void confirmingPicksTheFood() {
        ICAFFood egg = new ICAFFood();
        egg.setData_id(6);
        egg.setFood_id("6");
        egg.setName("Egg, boiled");
        egg.setKcal(155);
        egg.setQuantity(100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodSelectActivity.class)
                .putExtra("PAGE_TRANSPORT_FOOD_DATA", egg);
        ICAFScaleKitchenFoodSelectActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodSelectActivity.class, intent).setup().get();
        assertEquals(2, page.items.size());

        page.findViewById(R.id.btn_confirm).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Egg, boiled", ICAFCommonlyCenter.getInstance().getLatestFoodSelect().getName());
    }
}
