package cn.galvilio.ui.scale_kitchen.commonlyfood;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenHomeActivity;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenCommonlyFoodActivityKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("common@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    private static JSONObject common(int id) {
        JSONObject food = new JSONObject();
        food.put("food_id", String.valueOf(id));
        food.put("data_id", id);
        return food;
    }

    /** J22: the account's common foods load from the server and the food library, and a picked food is added in front of them. */
    @Test
    public void aPickedFoodJoinsTheCommonFoods() throws Exception {
        support.account.commonFoods.add(common(1));
        support.account.commonFoods.add(common(2));
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        KitchenTestSupport.waitFor(() -> center.getListCommonFood() != null && center.getListCommonFood().size() == 2);
        assertEquals("Apple", center.getListCommonFood().get(0).getName());

        ICAFScaleKitchenCommonlyFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenCommonlyFoodActivity.class).setup().get();
        ICAFFood egg = new ICAFFood();
        egg.setData_id(6);
        egg.setFood_id("6");
        egg.setName("Egg, boiled");
        center.setLatestFoodSelect(egg);
        page.onActivityResult(33, Activity.RESULT_OK, null);
        KitchenTestSupport.waitFor(() -> support.account.commonFoods.size() == 3 && center.getListCommonFood().size() == 3);

        assertEquals("6", support.account.commonFoods.get(0).getString("food_id"));
        assertEquals(3, center.getListCommonFood().size());
    }
}
