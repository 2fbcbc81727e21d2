package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.kitchen2.NutritionRecordUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICKitchenDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;

import app.kitchen2.KitchenScaleUiHolder;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import app.device.FoodRequestSender;

import kitchen.ui.FoodBottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenHomeActivityKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("kitchen@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** J1: the home connects the bound kitchen scale and shows the weight it reports. */
    @Test
    public void aWeighingOfTheBoundScaleShowsOnTheHome() throws Exception {
        String mac = "C8:00:00:00:3C:01";
        support.bindKitchenScale(mac);
        ICSimKitchenScale scale = new ICSimKitchenScale(mac);
        scale.switchOn();

        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        KitchenTestSupport.waitFor(() -> scale.isConnected() && home.kitchenFragment.adapter != null && home.kitchenFragment.adapter.headerLayout != null);
        assertTrue(scale.isConnected());
        scale.weigh(150);
        KitchenTestSupport.waitFor(() -> home.kitchenFragment.adapter.headerLayout.valueText.getText().toString().startsWith("150"));

        assertEquals(mac, home.currentMac);
        assertEquals("150", home.kitchenFragment.adapter.headerLayout.valueText.getText().toString());
        assertEquals(150, home.kitchenFragment.scaleData.g(), 0.001);
    }

    private static ICKitchenScaleUiExtData weighed(String name, int dataId, double kcal, double grams, int meal) {
        ICAFFood food = ICAFScaleKitchenMeasureFoodDetailActivityKitchenTest.apple();
        food.setName(name);
        food.setData_id(dataId);
        food.setFood_id(String.valueOf(dataId));
        food.setKcal(kcal);
        ICKitchenScaleData reading = NutritionRecordUtils.createKitchenData();
        reading.l(grams);
        return new ICKitchenScaleUiExtData(0, meal, food, reading);
    }

    /** The recorded-food sheet's remove label, as a meal row opens it. */
    private static void removeFromSheet(ICAFScaleKitchenHomeActivity home, ICAFNutritionRecord record, int meal, ICAFFood food) throws InterruptedException {
        ICKitchenScaleUiExtData row = new ICKitchenScaleUiExtData();
        row.setMealType(meal);
        row.setFood(food);
        row.setPageStyle(3);
        row.setNutritionRecord(record);
        FoodBottomSheetDialog sheet = new FoodBottomSheetDialog(home, row);
        sheet.show();
        KitchenTestSupport.waitFor(() -> sheet.findViewById(2131298274) != null);
        View remove = sheet.findViewById(2131298274);
        remove.performClick();
    }

    /** J11: today's record is saved, updated with a second food, then emptied food by food, locally and on the server. */
    @Test
    public void todaysRecordIsSavedUpdatedAndDeleted() throws Exception {
        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();

        home.saveData2(weighed("Apple", 1, 52, 100, 1));
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord() != null && center.getTodayNutritionRecord().getSyncState() == 0);
        home.saveData2(weighed("Banana", 2, 89, 50, 3));
        KitchenTestSupport.waitFor(() -> reports.size() == 1 && reports.values().iterator().next().getString("ext").contains("Banana"));
        ICAFNutritionRecord today = center.getTodayNutritionRecord();
        assertEquals(2, today.getFoodSize());
        assertEquals(52 + 44.5, today.getTotalKcal(1) + today.getTotalKcal(3), 0.01);

        removeFromSheet(home, today, 1, today.getMeals().get(0).getFoods().get(0));
        KitchenTestSupport.waitFor(() -> !reports.values().iterator().next().getString("ext").contains("Apple"));
        assertEquals(1, center.getTodayNutritionRecord().getFoodSize());

        ICAFNutritionRecord left = center.getTodayNutritionRecord();
        removeFromSheet(home, left, 3, left.getMeals().get(0).getFoods().get(0));
        KitchenTestSupport.waitFor(() -> reports.isEmpty() && center.getTodayNutritionRecord() == null);
        assertTrue(reports.isEmpty());
        assertTrue(center.getListAllKitchenData().isEmpty());
    }

    /** A kitchen scale with a food list: it names the food on its plate and keeps a weighing history (function 5). */
    static class NamingScale extends ICSimKitchenScale {
        NamingScale(String mac) {
            super(mac);
        }

        @Override
        protected ICDeviceInfo newDeviceInfo() {
            ICKitchenDeviceInfo info = (ICKitchenDeviceInfo) super.newDeviceInfo();
            info.functions.add(5);
            return info;
        }

        void weighFood(double grams, int foodId) {
            ICKitchenScaleData reading = new ICKitchenScaleData();
            reading.c = grams;
            reading.foodId = foodId;
            reading.o = System.currentTimeMillis() / 1000;
            reading.C = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
            out().onReceiveKitchenScaleData(device(), reading);
        }
    }

    /** J2: the food the scale names is looked up on the server and handed to the food library in fast-select mode. */
    @Test
    public void theFoodTheScaleNamesIsLookedUp() throws Exception {
        String mac = "C8:00:00:00:3C:03";
        support.bindKitchenScale(mac);
        NamingScale scale = new NamingScale(mac);
        scale.switchOn();
        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        KitchenTestSupport.waitFor(scale::isConnected);

        scale.weighFood(120, 2);
        KitchenTestSupport.waitFor(() -> home.navigatingToFood);

        assertTrue(home.navigatingToFood);
        assertEquals("Banana", KitchenScaleUiHolder.getInstance().getFood().getName());
        assertEquals(120, KitchenScaleUiHolder.getInstance().getWeightGrams(), 0.001);
        assertEquals("Banana", ICAFCommonlyCenter.getInstance().getLatestFoodSelect().getName());
    }

    /** J26: a record kept only on the phone (saved while offline) is uploaded when the home opens, then marked synced. */
    @Test
    public void aRecordSavedOfflineIsUploadedWhenTheHomeOpens() throws Exception {
        ICAFNutritionRecord offline = NutritionRecordUtils.buildKitchenRecord(weighed("Rice", 4, 130, 200, 3));
        offline.setMeasure_time(System.currentTimeMillis() / 1000 - 86400);
        FoodRequestSender.getInstance().saveNutritionRecords(Collections.singletonList(offline));
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        KitchenTestSupport.waitFor(() -> !center.getListAllKitchenData().isEmpty());
        assertEquals(1, center.getListAllKitchenData().get(0).getSyncState());

        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        KitchenTestSupport.waitFor(() -> reports.containsKey(offline.getData_id()) && center.getListAllKitchenData().get(0).getSyncState() == 0);

        assertTrue(reports.get(offline.getData_id()).getString("ext").contains("Rice"));
        assertEquals(0, center.getListAllKitchenData().get(0).getSyncState());
    }

    /** J24: weighings the scale stored while the app was away are read when it connects, named by the server and saved as records. */
    @Test
    public void weighingsStoredOnTheScaleAreImported() throws Exception {
        String mac = "C8:00:00:00:3C:05";
        support.bindKitchenScale(mac);
        NamingScale scale = new NamingScale(mac);
        scale.history(150, 2, System.currentTimeMillis() / 1000 + 2);
        scale.switchOn();
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        KitchenTestSupport.waitFor(() -> reports != null && !reports.isEmpty());

        JSONObject imported = reports.values().iterator().next();
        assertTrue(imported.getString("ext").contains("Banana"));
        assertTrue(imported.getString("ext").contains("\"weight_g\":150"));
    }

    /** J27: the app hands the user (height, weight) to the scale SDK, and a unit changed on the scale becomes the account's kitchen unit. */
    @Test
    public void theScaleAndTheAccountStayInStep() throws Exception {
        String mac = "C8:00:00:00:3C:06";
        support.bindKitchenScale(mac);
        ICSimKitchenScale scale = new ICSimKitchenScale(mac);
        scale.switchOn();
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        KitchenTestSupport.waitFor(() -> scale.isConnected() && ICDeviceManager.P().getUserInfo().l == 168);
        assertEquals(168, ICDeviceManager.P().getUserInfo().l);
        assertEquals(70, ICDeviceManager.P().getUserInfo().m, 0.001);

        scale.changeUnit(ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitMl);
        KitchenTestSupport.waitFor(() -> support.account.settings.values().stream().anyMatch(s -> "AccountScaleKitchenUnit".equals(s.getString("cls_name"))));

        assertEquals(app.support.UnitConverter.kitchenUnitToInt(ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitMl), ICAFCommonlyCenter.getInstance().getUnitKitchen());
    }

    /** J18: the trend tab sums the day's protein, fat and carbohydrate with their share of the calories. */
    @Test
    public void theTrendTabSumsTheDaysNutrients() throws Exception {
        ICKitchenScaleUiExtData chicken = weighed("Chicken breast, cooked", 8, 165, 100, 2);
        chicken.getFood().setProtein(31);
        chicken.getFood().setFat(3.6);
        FoodRequestSender.getInstance().saveNutritionRecords(Collections.singletonList(NutritionRecordUtils.buildKitchenRecord(chicken)));
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getTodayNutritionRecord() != null);

        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        home.bottomNavigation.setSelectedItemId(home.bottomNavigation.getMenu().getItem(1).getItemId());
        KitchenTestSupport.waitFor(() -> home.trendFragment.records != null);

        // the tiles are named by their labels: "fatItem" is labelled Protein, "carbsItem" Fat
        assertEquals("31g", home.trendFragment.nutritionMainLayout.fatItem.tvValue.getText().toString().replace(".0", ""));
        assertEquals("75%", home.trendFragment.nutritionMainLayout.fatItem.tvExtra.getText().toString());
        assertEquals("20%", home.trendFragment.nutritionMainLayout.carbsItem.tvExtra.getText().toString());
    }
}
