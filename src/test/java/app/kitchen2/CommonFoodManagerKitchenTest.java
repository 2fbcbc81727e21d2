/*
 * Checks that the common-food sync sends the app's common foods to a simulated kitchen scale. The
 * scale is bound, given one food the app's list does not hold, and switched on. The home activity
 * is started and the test waits until the scale appears in the device common-food map.
 * syncCommonFoods then runs with a listener that records the result, and the test waits until the
 * scale holds exactly the app's two foods.
 */
package app.kitchen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenHomeActivity;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonFoodManagerKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        // Creates the account and user the kitchen scale is bound to. It is closed in tearDown.
        support = new KitchenTestSupport("push@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Builds a food with the id used for both data_id and food_id, and fixed kcal 50 and quantity
     * 100, so only the id and name differ between foods.
     */
    private static ICAFFood food(int id, String name) {
        ICAFFood food = new ICAFFood();
        food.setData_id(id);
        food.setFood_id(String.valueOf(id));
        food.setName(name);
        food.setKcal(50);
        food.setQuantity(100);
        return food;
    }

    /** The common foods are pushed to a connected scale (foods the app no longer has are deleted there), in the app's order. */
    @Test
    public void theCommonFoodsArePushedToTheScale() throws Exception {
        String mac = "C8:00:00:00:3C:07";
        support.bindKitchenScale(mac);
        ICSimKitchenScale scale = new ICSimKitchenScale(mac);
        // The scale starts with one food that is not in the list pushed below. It must be gone
        // once the sync finishes.
        scale.putFood(0, 9);
        scale.switchOn();
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        // The home activity fills the device common-food map for this mac once the scale connects.
        // That entry is passed to the sync, so the test must wait for it.
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getHashMapDeviceCommonFood().get(mac) != null);
        List<ICAFFood> common = Arrays.asList(food(1, "Apple"), food(2, "Banana"));
        ICAFCommonlyCenter.getInstance().setListCommonFood(common);

        List<CommonFoodManager.SyncResult> done = new ArrayList<>();
        CommonFoodManager.getInstance().syncCommonFoods(scale.device(), ICAFCommonlyCenter.getInstance().getHashMapDeviceCommonFood().get(mac), common, new CommonFoodManager.SyncListener() {
            public void onProgress(int percent, String message) { }
            public void onComplete(CommonFoodManager.SyncResult result) { done.add(result); }
            public void onItemSuccess(long foodId, int idx) { }
            public void onItemError(int type, long foodId) { }
        });
        // Completion alone is not enough: the scale must also end with exactly the two pushed
        // foods.
        KitchenTestSupport.waitFor(() -> !done.isEmpty() && scale.getFoods().size() == 2);

        assertTrue(done.get(0).success);
        // The foods' field b read on the scale must give 1 then 2, the ids in the order of the
        // app's list.
        assertEquals(Arrays.asList(1, 2), scale.getFoods().stream().map(f -> (int) f.b).collect(Collectors.toList()));
    }
}
