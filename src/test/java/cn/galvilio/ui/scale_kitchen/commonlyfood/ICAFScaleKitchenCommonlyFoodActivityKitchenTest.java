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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** The account's common foods load from the server and the food library, and a picked food is added in front of them. */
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

    private static ICAFFood picked(int id, String name) {
        ICAFFood food = new ICAFFood();
        food.setData_id(id);
        food.setFood_id(String.valueOf(id));
        food.setName(name);
        return food;
    }

    /** A connected scale that shows food names and icons (function codes 3 and 9), with its own common-food list read (the common-foods page decides on the push when it opens) and the account's first count common foods loaded. */
    private cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale connectedScale(String mac, int count) throws Exception {
        support.bindKitchenScale(mac);
        cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale scale = new cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale(mac).setFunctions(3, 5, 9);
        scale.switchOn();
        for (int id = 1; id <= count; id++) {
            support.account.commonFoods.add(common(id));
        }
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        KitchenTestSupport.waitFor(() -> scale.isConnected() && center.getHashMapCacheDevice().get(mac) != null
                && center.getHashMapCacheDevice().get(mac).isValidKitchenFunctionSupportFoodNameAnIcon()
                && center.getHashMapDeviceCommonFood().get(mac) != null
                && center.getListCommonFood() != null && center.getListCommonFood().size() == count);
        return scale;
    }

    /** With a connected scale that shows food names and icons (function codes 3 and 9), the page offers to push the common foods to it. */
    @Test
    public void theCommonFoodsCanBePushedToAScaleThatShowsThem() throws Exception {
        connectedScale("C8:00:00:00:3C:28", 1);
        ICAFScaleKitchenCommonlyFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenCommonlyFoodActivity.class).setup().get();
        KitchenTestSupport.waitFor(() -> page.panelBindDevices.getVisibility() == android.view.View.VISIBLE);
        KitchenTestSupport.shot(page.getWindow().getDecorView(), "common_push");

        assertEquals(android.view.View.VISIBLE, page.panelBindDevices.getVisibility());
        assertEquals(android.view.View.VISIBLE, page.titleBar.getRightTextView().getVisibility());
        assertEquals("Sync to scale", page.titleBar.getRightTextView().getText().toString());
        assertEquals(1, page.list.size());
    }

    /** A food added right after another (before the first add's answer reloads the list) keeps both among the account's common foods. */
    @Test
    public void twoFoodsAddedInARowAreBothKept() throws Exception {
        support.account.commonFoods.add(common(1));
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        KitchenTestSupport.waitFor(() -> center.getListCommonFood() != null && center.getListCommonFood().size() == 1);
        ICAFScaleKitchenCommonlyFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenCommonlyFoodActivity.class).setup().get();

        center.setLatestFoodSelect(picked(6, "Egg, boiled"));
        page.onActivityResult(33, Activity.RESULT_OK, null);
        // the first add reaches the server; its answer (and the list's reload) waits on the main thread
        for (long end = System.currentTimeMillis() + 5000; support.account.commonFoods.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        center.setLatestFoodSelect(picked(7, "Milk"));
        page.onActivityResult(33, Activity.RESULT_OK, null);
        KitchenTestSupport.waitFor(() -> support.account.commonFoods.size() == 3 && page.adapter.getData().size() == 3
                && page.adapter.getData().get(0).getName() != null);
        KitchenTestSupport.shot(page.getWindow().getDecorView(), "common_two_added");

        assertEquals(java.util.Arrays.asList("7", "6", "1"), support.account.commonFoods.stream().map(f -> f.getString("food_id")).collect(java.util.stream.Collectors.toList()));
        assertEquals(3, page.rvDevices.getChildCount());
    }

    /** The common foods sent to the scale, the result page says how many were sent, with no placeholder, and its one button, "Done", closes the flow. */
    @Test
    public void theResultPageTellsTheFoodsSent() throws Exception {
        cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale scale = connectedScale("C8:00:00:00:3C:29", 2);
        ICAFScaleKitchenCommonlyFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenCommonlyFoodActivity.class).setup().get();
        KitchenTestSupport.waitFor(() -> page.panelBindDevices.getVisibility() == android.view.View.VISIBLE);

        page.titleBar.getRightTextView().performClick();
        android.content.Intent sending = KitchenTestSupport.started(ICAFScaleKitchenCommonlyFoodSyncActivity.class);
        ICAFScaleKitchenCommonlyFoodSyncActivity sync = Robolectric.buildActivity(ICAFScaleKitchenCommonlyFoodSyncActivity.class, sending).setup().get();
        KitchenTestSupport.waitFor(() -> sync.completedCount == 2 && scale.getFoods().size() == 2);
        // the sync page shows its progress for 1.5 s before the result page opens
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.content.Intent done = KitchenTestSupport.started(ICAFScaleKitchenCommonlyFoodSyncResultActivity.class);
        ICAFScaleKitchenCommonlyFoodSyncResultActivity result = Robolectric.buildActivity(ICAFScaleKitchenCommonlyFoodSyncResultActivity.class, done).setup().get();
        KitchenTestSupport.shot(result.getWindow().getDecorView(), "common_sync_result");

        assertEquals("Sent foods(2/2)", result.countText.getText().toString());
        assertEquals(android.view.View.GONE, result.confirmButton.getVisibility());
        assertEquals("Done", result.backButton3.getText().toString());
        assertEquals("Try again", result.confirmButton.getText().toString());
        result.backButton3.performClick();
        org.junit.Assert.assertTrue(result.isFinishing());
    }
}
