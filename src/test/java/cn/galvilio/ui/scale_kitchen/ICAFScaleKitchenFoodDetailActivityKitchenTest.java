/*
 * Opens the food detail page for a recorded food with cid "4", food_id "8" and 150 g, and checks
 * that the page fills kcal and protein from the local food database while keeping the recorded
 * name, then that the menu's share item passes the recorded food on. No server is started here;
 * only the database must be ready.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.dao.DBManager;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenFoodDetailActivityKitchenTest {

    /** A recorded food's detail is completed from the food database (per 100 g), keeping the recorded name. */
    @Test
    public void theRecordedFoodIsLookedUpInTheFoodDatabase() throws Exception {
        // The page looks the food up as it starts, so the database must be initialized before the
        // activity is built.
        KitchenTestSupport.waitFor(() -> DBManager.getInstance().initialized);
        ICAFFood recorded = new ICAFFood();
        recorded.setCid("4");
        recorded.setFood_id("8");
        recorded.setName("Grilled chicken");
        recorded.setWeight_g(150);
        ICKitchenScaleUiExtData row = new ICKitchenScaleUiExtData(recorded);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_KITCHEN_DATA_UI", row);
        ICAFScaleKitchenFoodDetailActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodDetailActivity.class, intent).setup().get();
        // queriedFood stays null until the lookup returns, so it is polled before reading.
        KitchenTestSupport.waitFor(() -> page.queriedFood != null);

        assertEquals("Grilled chicken", page.queriedFood.getName());
        // 165 and 31 are the database's per-100 g values, not scaled to the recorded 150 g.
        assertEquals(165, page.queriedFood.getKcal(), 0.001);
        assertEquals(31, page.queriedFood.getProtein(), 0.001);

        // the menu's share item (304) hands the recorded food to the share page
        page.titleBar.getRightIconByScaleHome().performClick();
        // Position 0 of the more menu is the share item.
        page.morePopWindow.onItemClick(null, 0);
        Intent share = KitchenTestSupport.started(cn.galvilio.ui.scale_kitchen.share.ICAFScaleKitchenCommonShareActivity.class);
        assertEquals("Grilled chicken", ((ICAFFood) share.getSerializableExtra("PAGE_TRANSPORT_FOOD_DATA")).getName());
    }
}
