/*
 * Opens the category search page for one category and checks its foods are read from the local
 * food database, not a server. No KitchenTestSupport instance is made here; only its static
 * waitFor helper is used.
 */
package cn.galvilio.ui.scale_kitchen.library.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.dao.DBManager;

import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenFoodCategorySearchActivityKitchenTest {

    /** A category's foods come from the bundled food database. */
    @Test
    public void aCategoryListsItsFoodsFromTheFoodDatabase() throws Exception {
        // the bundled food.zip is copied and opened on a thread at the first start
        KitchenTestSupport.waitFor(() -> DBManager.getInstance().initialized);
        // Only the category id and name are set; the page reads this object from the intent extra.
        ICAFFoodCategory fruit = new ICAFFoodCategory();
        fruit.setCid("1");
        fruit.setName("Fruit");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodCategorySearchActivity.class)
                .putExtra("PAGE_TRANSPORT_FOOD_CATEGORY_DATA", fruit);
        ICAFScaleKitchenFoodCategorySearchActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategorySearchActivity.class, intent).setup().get();
        // Rows load asynchronously, so the test waits for exactly three. The first must be the one
        // named Apple.
        KitchenTestSupport.waitFor(() -> page.adapter != null && page.adapter.getItemCount() == 3);

        assertEquals(3, page.adapter.getItemCount());
        assertEquals("Apple", page.adapter.getItem(0).getName());
    }
}
