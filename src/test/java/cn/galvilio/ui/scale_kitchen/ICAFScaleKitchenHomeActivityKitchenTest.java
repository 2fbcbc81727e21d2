/*
 * Robolectric tests of the kitchen-scale home and the pages it opens, run against simulated
 * ICSimKitchenScale devices and the fake account in KitchenTestSupport, with a new fixture for
 * each test. A test binds or switches on a scale, or seeds records and Wi-Fi uploads, builds the
 * home, then polls with waitFor until asynchronous effects show up in the UI, in
 * ICAFCommonlyCenter's cached records and settings, or in the account's reports. The weighed
 * helper builds the one-food readings that saveData2 and NutritionRecordUtils turn into records.
 * The unit tests put unit code 0 back in finally blocks.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.kitchen2.NutritionRecordUtils;
import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;
import cn.galvilio.ui.scale_kitchen.library.ICAFScaleKitchenFoodCategoryActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleKitchenHomeActivityKitchenTest {
    /**
     * Each test gets its own fixture, whose account settings, records and wifiFoods collections
     * the tests seed and inspect.
     */
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("kitchen@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** The home connects the bound kitchen scale and shows the weight it reports, and still shows it connected once a saved weighing has rebuilt the rows. */
    @Test
    public void aWeighingOfTheBoundScaleShowsOnTheHome() throws Exception {
        String mac = "C8:00:00:00:3C:01";
        // The tests use different MACs; this scale is bound and switched on before the home opens
        // so that the home can connect to it.
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);

        ICAFScaleKitchenHomeActivity home = KitchenTestSupport.homeConnectedTo(scale);
        assertTrue(scale.isConnected());
        scale.weigh(150);
        // The wait uses startsWith so it ends on the first render that carries the reading; the
        // exact text is asserted just below.
        KitchenTestSupport.waitFor(() -> home.kitchenFragment.adapter.headerLayout.valueText.getText().toString().startsWith("150"));

        assertEquals(mac, home.currentMac);
        assertEquals("150", home.kitchenFragment.adapter.headerLayout.valueText.getText().toString());
        assertEquals(150, home.kitchenFragment.scaleData.g(), 0.001);

        // a saved weighing rebuilds the home's rows: the header still tells the scale is connected
        home.saveData2(weighed("Egg, boiled", 6, 155, 60, 1));
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getTodayNutritionRecord() != null);
        // The condition is never true, so this call is a fixed 1000 ms pause that lets the rebuilt
        // rows redraw before the header is read.
        KitchenTestSupport.waitFor(() -> false, 1000);
        assertTrue(home.kitchenFragment.adapter.headerLayout.connectStatusLayout.statusText.getText().toString().startsWith("Connected"));
        assertEquals(View.GONE, home.kitchenFragment.adapter.headerLayout.connectStatusLayout.disconnectedLayout.getVisibility());
    }

    /**
     * Starts from the apple fixture, renames it and sets its ids and kcal; food_id is the dataId
     * as text, so dataId 2 gives "2". A fresh kitchen reading takes the grams through l, and meal
     * becomes the meal type (1, 2 or 3 in these tests).
     */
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

    /** A weighed food's sugar is scaled to its weight like its other nutrients. */
    @Test
    public void aWeighedFoodsSugarIsScaledToItsWeight() {
        ICKitchenScaleUiExtData banana = weighed("Banana", 2, 89, 50, 3);
        banana.getFood().setSugar(12);
        // Nutrients are per 100 g and scaled by weight: 12 g of sugar at 50 g gives 12 × 50 / 100
        // = 6.
        assertEquals(6, NutritionRecordUtils.buildFood(banana).getSugar(), 0.001);
    }

    /** The recorded-food sheet's remove label, as a meal row opens it. */
    private static void removeFromSheet(ICAFScaleKitchenHomeActivity home, ICAFNutritionRecord record, int meal, ICAFFood food) throws InterruptedException {
        // The row carries the meal, the food and the record, so the sheet's remove acts on that
        // food of that record.
        ICKitchenScaleUiExtData row = new ICKitchenScaleUiExtData();
        row.setMealType(meal);
        row.setFood(food);
        row.setPageStyle(3);
        row.setNutritionRecord(record);
        FoodBottomSheetDialog sheet = new FoodBottomSheetDialog(home, row);
        sheet.show();
        // Waits until the sheet's view with this id is laid out; findViewById returns null before
        // then.
        KitchenTestSupport.waitFor(() -> sheet.findViewById(2131298274) != null);
        View remove = sheet.findViewById(2131298274);
        remove.performClick();
    }

    /** Today's record is saved, updated with a second food, then emptied food by food, locally and on the server. */
    @Test
    public void todaysRecordIsSavedUpdatedAndDeleted() throws Exception {
        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        // The account's reports map is read again by each wait below, so the waits see every
        // upload and deletion as it lands.
        Map<String, JSONObject> reports = support.account.records.get("reports");
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();

        home.saveData2(weighed("Apple", 1, 52, 100, 1));
        // Sync state 0 marks a record the server has confirmed (an offline record shows 1), so the
        // second save comes after the first upload.
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord() != null && center.getTodayNutritionRecord().getSyncState() == 0);
        home.saveData2(weighed("Banana", 2, 89, 50, 3));
        // There is still exactly one report: the banana is added to today's record rather than
        // saved as a second record.
        KitchenTestSupport.waitFor(() -> reports.size() == 1 && reports.values().iterator().next().getString("ext").contains("Banana"));
        ICAFNutritionRecord today = center.getTodayNutritionRecord();
        assertEquals(2, today.getFoodSize());
        // The apple at 52 kcal per 100 g and 100 g gives 52 in meal 1; the banana at 89 kcal and
        // 50 g gives 44.5 in meal 3.
        assertEquals(52 + 44.5, today.getTotalKcal(1) + today.getTotalKcal(3), 0.01);

        // the title bar's menu, "latest food" (304): the weighing page opens on the latest recorded food
        home.titleBar.getRightIconByScaleHome().performClick();
        // Popup item 1 is the latest-food entry; the started weighing page's intent must carry
        // today's record and its latest food.
        home.homePopWindow.onItemClick(null, 1);
        ICAFFoodViewInfo latest = (ICAFFoodViewInfo) KitchenTestSupport.started(ICAFScaleKitchenMeasureFoodDetailActivity.class)
                .getSerializableExtra("PAGE_TRANSPORT_ICAFFOODVIEWINFO_DATA");
        assertEquals(today.getData_id(), latest.getRecord().getData_id());
        assertEquals(today.getLatestFood().getName(), latest.getFood().getName());

        // Removing the apple, the only food in meal 1, must rewrite the server report without it
        // and leave one food locally.
        removeFromSheet(home, today, 1, today.getMeals().get(0).getFoods().get(0));
        KitchenTestSupport.waitFor(() -> !reports.values().iterator().next().getString("ext").contains("Apple"));
        assertEquals(1, center.getTodayNutritionRecord().getFoodSize());

        ICAFNutritionRecord left = center.getTodayNutritionRecord();
        // With meal 1 emptied, the first remaining meal holds the banana; removing this last food
        // deletes the record on the server and locally, so today's record becomes null.
        removeFromSheet(home, left, 3, left.getMeals().get(0).getFoods().get(0));
        KitchenTestSupport.waitFor(() -> reports.isEmpty() && center.getTodayNutritionRecord() == null);
        assertTrue(reports.isEmpty());
        // The cached list of all kitchen records must also be empty, not just today's slot.
        assertTrue(center.getListAllKitchenData().isEmpty());
    }

    /** The food the scale names is looked up on the server and handed to the food library in fast-select mode. */
    @Test
    public void theFoodTheScaleNamesIsLookedUp() throws Exception {
        String mac = "C8:00:00:00:3C:03";
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        KitchenTestSupport.waitFor(scale::isConnected);

        // The scale reports 120 g together with food id 2, which the server names Banana, as the
        // imports in the other tests also show.
        scale.weighFood(120, 2);
        // navigatingToFood is raised once the home hands the named food on; then the holder, the
        // latest-select cache and the started library intent are checked.
        KitchenTestSupport.waitFor(() -> home.navigatingToFood);

        assertTrue(home.navigatingToFood);
        assertEquals("Banana", KitchenScaleUiHolder.getInstance().getFood().getName());
        assertEquals(120, KitchenScaleUiHolder.getInstance().getWeightGrams(), 0.001);
        assertEquals("Banana", ICAFCommonlyCenter.getInstance().getLatestFoodSelect().getName());
        Intent library = KitchenTestSupport.started(ICAFScaleKitchenFoodCategoryActivity.class);
        assertTrue(library.getBooleanExtra("PAGE_TRANSPORT_FAST_SELECT_FOOD", false));
        assertEquals("Banana", ((ICAFFood) library.getSerializableExtra("PAGE_TRANSPORT_FOOD_DATA")).getName());
    }

    /** A record kept only on the phone (saved while offline) is uploaded when the home opens, then marked synced. */
    @Test
    public void aRecordSavedOfflineIsUploadedWhenTheHomeOpens() throws Exception {
        ICAFNutritionRecord offline = NutritionRecordUtils.buildKitchenRecord(weighed("Rice", 4, 130, 200, 3));
        // Measured 86400 s (one day) ago, so this is not today's record, yet the home must still
        // upload it.
        offline.setMeasure_time(System.currentTimeMillis() / 1000 - 86400);
        FoodRequestSender.getInstance().saveNutritionRecords(Collections.singletonList(offline));
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        KitchenTestSupport.waitFor(() -> !center.getListAllKitchenData().isEmpty());
        // Sync state 1 is a record kept only on the phone; it drops to 0 once the server has it.
        assertEquals(1, center.getListAllKitchenData().get(0).getSyncState());

        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        // Waits until both the server copy under the record's data_id exists and the local sync
        // state is 0.
        KitchenTestSupport.waitFor(() -> reports.containsKey(offline.getData_id()) && center.getListAllKitchenData().get(0).getSyncState() == 0);

        assertTrue(reports.get(offline.getData_id()).getString("ext").contains("Rice"));
        assertEquals(0, center.getListAllKitchenData().get(0).getSyncState());
    }

    /** Weighings the scale stored while the app was away are read when it connects, named by the server and saved as records. */
    @Test
    public void weighingsStoredOnTheScaleAreImported() throws Exception {
        String mac = "C8:00:00:00:3C:05";
        support.bindKitchenScale(mac);
        ICSimKitchenScale scale = new ICSimKitchenScale(mac);
        // The scale's stored history holds 150 g of food id 2, stamped two seconds ahead of now,
        // and the scale is switched on before the home opens.
        scale.history(150, 2, System.currentTimeMillis() / 1000 + 2);
        scale.switchOn();
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        KitchenTestSupport.waitFor(() -> reports != null && !reports.isEmpty());

        JSONObject imported = reports.values().iterator().next();
        assertTrue(imported.getString("ext").contains("Banana"));
        // ext is JSON text, so its name and weight_g are checked as substrings.
        assertTrue(imported.getString("ext").contains("\"weight_g\":150"));
    }

    /** Weighings a Wi-Fi kitchen scale uploaded are fetched once the English food list is loaded, named from it and saved as a record. */
    @Test
    public void weighingsUploadedByAWifiScaleAreImported() throws Exception {
        // The device id tags the seeded upload as coming from this bound scale.
        String deviceId = support.bindKitchenScale("C8:00:00:00:3C:08").getDevice_id();
        // Sixty seconds in the past; the same time is later expected as the center's Wi-Fi sync
        // time.
        long time = System.currentTimeMillis() / 1000 - 60;
        support.account.wifiFoods.add(new JSONObject().fluentPut("data_id", 2).fluentPut("food_id", "2").fluentPut("weight_g", 80).fluentPut("time", time).fluentPut("device_id", deviceId));
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        KitchenTestSupport.waitFor(() -> !reports.isEmpty());

        String ext = reports.values().iterator().next().getString("ext");
        assertTrue(ext.contains("Banana"));
        assertTrue(ext.contains("\"weight_g\":80"));
        // The import moves the center's Wi-Fi sync time to the upload's own time.
        assertEquals(time, ICAFCommonlyCenter.getInstance().getScaleKitchenWifiSyncTime());
    }

    /** The app hands the user (height, weight) to the scale SDK, and a unit changed on the scale becomes the account's kitchen unit. */
    @Test
    public void theScaleAndTheAccountStayInStep() throws Exception {
        String mac = "C8:00:00:00:3C:06";
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        // The wait covers both the connection and the value asserted next, so the check does not
        // run before the home has handed over the user info.
        KitchenTestSupport.waitFor(() -> scale.isConnected() && ICDeviceManager.P().getUserInfo().l == 168);
        assertEquals(168, ICDeviceManager.P().getUserInfo().l);
        assertEquals(70, ICDeviceManager.P().getUserInfo().m, 0.001);

        scale.changeUnit(ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitMl);
        // The unit changed on the scale is considered arrived once an AccountScaleKitchenUnit
        // setting shows up in the account.
        KitchenTestSupport.waitFor(() -> support.account.settings.values().stream().anyMatch(s -> "AccountScaleKitchenUnit".equals(s.getString("cls_name"))));

        // The comparison uses the converter's int code, which is the form the center keeps.
        assertEquals(app.support.UnitConverter.kitchenUnitToInt(ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitMl), ICAFCommonlyCenter.getInstance().getUnitKitchen());
    }

    /** The trend tab sums the day's protein, fat and carbohydrate with their share of the calories; at a phone's size its tabs sit side by side and its page scrolls to the food list. */
    @Test
    public void theTrendTabSumsTheDaysNutrients() throws Exception {
        // a phone's screen, set here so that this class's tests share one sandbox
        org.robolectric.RuntimeEnvironment.setQualifiers(PhoneScreen.QUALIFIERS);
        // 165 kcal at 100 g, with 31 g protein and 3.6 g fat: at 4 kcal per gram of protein, 124
        // kcal is 75% of 165, and at 9 per gram of fat, 32.4 kcal is 20%.
        ICKitchenScaleUiExtData chicken = weighed("Chicken breast, cooked", 8, 165, 100, 2);
        chicken.getFood().setProtein(31);
        chicken.getFood().setFat(3.6);
        // Saved through the request sender rather than the home, so the record exists before the
        // home first loads.
        FoodRequestSender.getInstance().saveNutritionRecords(Collections.singletonList(NutritionRecordUtils.buildKitchenRecord(chicken)));
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getTodayNutritionRecord() != null);

        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        // Menu item 1 is the trend tab; selecting it makes the fragment load its records, which
        // the next line waits for.
        home.bottomNavigation.setSelectedItemId(home.bottomNavigation.getMenu().getItem(1).getItemId());
        KitchenTestSupport.waitFor(() -> home.trendFragment.records != null);

        // the tiles are named by their labels: "fatItem" is labelled Protein, "carbsItem" Fat
        assertEquals("31g", home.trendFragment.nutritionMainLayout.fatItem.tvValue.getText().toString().replace(".0", ""));
        assertEquals("75%", home.trendFragment.nutritionMainLayout.fatItem.tvExtra.getText().toString());
        assertEquals("20%", home.trendFragment.nutritionMainLayout.carbsItem.tvExtra.getText().toString());

        java.util.List<String> words = ScreenTestSupport.shoot(home, "kitchen_trend_tab");
        ScreenTestSupport.assertRealWords(words);
        assertTrue(words.toString(), words.containsAll(java.util.Arrays.asList("Day", "Week", "Month", "1 day", "1 month", "Protein")));
        cn.galvilio.uikit.scale_item.ICMScaleKitchenTrendTimeHeaderLayout tabs = home.trendFragment.timeControlHeader.timeHeader;
        // Each pair of views is checked apart: the two time tabs, the tab bar and the second
        // header, and the second header and the chart.
        ScreenTestSupport.assertApart(tabs.firstTabText, tabs.secondTabText);
        ScreenTestSupport.assertApart(tabs, home.trendFragment.secondHeader);
        ScreenTestSupport.assertApart(home.trendFragment.secondHeader, home.trendFragment.nutritionChart);
        assertFalse(home.trendFragment.mealsTab.isShown());
        // the page scrolls down to the food list, whose rows all lay out
        View page = home.trendFragment.getView();
        assertTrue(page.canScrollVertically(1));
        androidx.recyclerview.widget.RecyclerView foods = home.trendFragment.listLayout.recyclerView;
        assertTrue(foods.getAdapter().getItemCount() > 0);
        // Every adapter item must have a laid-out row with height, so both counts match.
        assertEquals(foods.getAdapter().getItemCount(), PhoneScreen.rowsWithHeight(foods).size());
        // The second header's right tab swaps the nutrition tab for the meals tab.
        home.trendFragment.secondHeader.rightTab.performClick();
        assertTrue(home.trendFragment.mealsTab.isShown());
        assertFalse(home.trendFragment.nutritionTab.isShown());
    }

    /** The Mine tab offers device manager, units, meal times, feedback and FAQ; meal times opens its page. */
    @Test
    public void theMineTabListsItsEntries() throws Exception {
        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        // Menu item 2 opens the Mine tab, which is the view pager's third page (index 2).
        home.bottomNavigation.setSelectedItemId(home.bottomNavigation.getMenu().getItem(2).getItemId());
        KitchenTestSupport.waitFor(() -> home.moreFragment.dataLayout != null && home.moreFragment.dataLayout.recyclerView.getChildCount() == 5);

        assertEquals(2, home.viewPager.getCurrentItem());
        // The five entry ids in list order; the child at index 2 (id 9806) is the one whose click
        // starts the meal-times page.
        assertEquals(java.util.Arrays.asList(9909, 9903, 9806, 9907, 9908), ((java.util.List<cn.galvilio.base.ICAFRvCommonInfo>) home.moreFragment.dataLayout.items)
                .stream().map(cn.galvilio.base.ICAFRvCommonInfo::getId).collect(java.util.stream.Collectors.toList()));
        assertEquals(5, home.moreFragment.dataLayout.recyclerView.getChildCount());
        home.moreFragment.dataLayout.recyclerView.getChildAt(2).performClick();
        assertTrue(KitchenTestSupport.started(ICAFScaleKitchenMealsTimeSettingActivity.class) != null);
    }

    /** "latest food" weighs the recorded egg (60 g, 93 kcal) again at 75 g, and the new weighing is stored at the egg's own 155 kcal per 100 g. */
    @Test
    public void theLatestFoodIsWeighedAgain() throws Exception {
        String mac = "C8:00:00:00:3C:24";
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        home.saveData2(weighed("Egg, boiled", 6, 155, 60, 1));
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord() != null && center.getTodayNutritionRecord().getSyncState() == 0);
        // 60 g of egg at 155 kcal per 100 g is 93 kcal.
        assertEquals(93, center.getTodayNutritionRecord().getTotalKcal(1), 0.01);

        // the egg goes on the connected scale, then the menu's latest food opens on that weight
        KitchenTestSupport.waitFor(scale::isConnected);
        // Sends 75 g up to five times, waiting up to 2000 ms each time, and stops early once the
        // fragment's reading is 75.
        for (int tries = 0; tries < 5 && (home.kitchenFragment.scaleData == null || home.kitchenFragment.scaleData.g() != 75); tries++) {
            scale.weigh(75);
            KitchenTestSupport.waitFor(() -> home.kitchenFragment.scaleData != null && home.kitchenFragment.scaleData.g() == 75, 2000);
        }
        home.titleBar.getRightIconByScaleHome().performClick();
        home.homePopWindow.onItemClick(null, 1);
        Intent latest = KitchenTestSupport.started(ICAFScaleKitchenMeasureFoodDetailActivity.class);
        // The started intent is replayed into a real activity so that the page built from it can
        // be checked and driven.
        ICAFScaleKitchenMeasureFoodDetailActivity page = Robolectric.buildActivity(ICAFScaleKitchenMeasureFoodDetailActivity.class, latest).setup().get();
        assertEquals(75, page.kitchenData2.g(), 0.001);
        KitchenTestSupport.shot(page.getWindow().getDecorView(), "latest_egg_75g");
        // Meal button 1 puts the new weighing in meal 1, the egg's meal, so meal 1's total grows.
        page.adapter.weightLayout.mealButton1.performClick();
        page.confirmButton.performClick();
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord().getFoodSize() == 2);

        assertEquals(2, center.getTodayNutritionRecord().getFoodSize());
        // 75 g at 155 kcal per 100 g is 116.25, added to the earlier 93; on failure the message
        // prints the meals as JSON.
        assertEquals(cn.galvilio.base.ICAFJson.beanToJson(center.getTodayNutritionRecord().getMeals()), 93 + 116.25, center.getTodayNutritionRecord().getTotalKcal(1), 0.01);
    }

    /** A Wi-Fi weighing of 130 g of carrot is stored once, with the carrot's nutrients for 130 g. */
    @Test
    public void aWifiWeighingIsStoredOnceForItsWeight() throws Exception {
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        // Reset to 0 so the sync time is older than the one upload seeded below.
        center.setScaleKitchenWifiSyncTime(0);
        String deviceId = support.bindKitchenScale("C8:00:00:00:3C:25").getDevice_id();
        // the English food list is loaded already, as after an earlier visit to the kitchen
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryRequest.class.getName(),
                new cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryRequest("en"));
        KitchenTestSupport.waitFor(() -> center.getListEnFoodResult() != null && !center.getListEnFoodResult().isEmpty());
        long time = System.currentTimeMillis() / 1000 - 60;
        support.account.wifiFoods.add(new JSONObject().fluentPut("data_id", 10).fluentPut("food_id", "10").fluentPut("weight_g", 130).fluentPut("time", time).fluentPut("device_id", deviceId));
        Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord() != null && center.getTodayNutritionRecord().getSyncState() == 0);
        // A fixed 1500 ms pause after the sync, so a second import of the same upload would have
        // time to show in the count below.
        KitchenTestSupport.waitFor(() -> false, 1500);

        java.util.List<ICAFFood> carrots = new java.util.ArrayList<>();
        for (ICAFNutritionRecord record : center.getListAllKitchenData()) {
            for (cn.galvilio.center.scale_kitchen.entity.ICAFMeal meal : record.getMeals()) {
                meal.getFoods().stream().filter(f -> "Carrot".equals(f.getName())).forEach(carrots::add);
            }
        }
        assertEquals(1, carrots.size());
        // 130 g of carrot: 53.3 kcal and 1.17 g protein are 41 kcal and 0.9 g per 100 g scaled by
        // 1.3.
        assertEquals(53.3, carrots.get(0).getKcal(), 0.01);
        assertEquals(1.17, carrots.get(0).getProtein(), 0.001);
    }

    /** The target card tells the calories left of the day's target after what was eaten. */
    @Test
    public void theTargetCardTellsTheCaloriesLeft() throws Exception {
        // 200 g of rice at 130 kcal per 100 g is 260 kcal, eaten in meal 2.
        FoodRequestSender.getInstance().saveNutritionRecords(Collections.singletonList(NutritionRecordUtils.buildKitchenRecord(weighed("Rice", 4, 130, 200, 2))));
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord() != null);
        // The target is read from the record itself, so the expected text follows whatever target
        // the record carries.
        int target = center.getTodayNutritionRecord().getIcafKitchenTarget().getTarget_heat();

        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        // Waits until the card no longer shows the full target, meaning the eaten calories have
        // been subtracted.
        KitchenTestSupport.waitFor(() -> home.kitchenFragment.adapter != null && home.kitchenFragment.adapter.targetLayout != null
                && !home.kitchenFragment.adapter.targetLayout.heatText.getText().toString().contains(String.valueOf(target)));
        KitchenTestSupport.shot(home.getWindow().getDecorView(), "home_target_card");

        // For example, a target of 2000 would read "Calories left: 1740 kcal".
        assertEquals("Calories left: " + (target - 260) + " kcal", home.kitchenFragment.adapter.targetLayout.heatText.getText().toString());
    }

    /** Weighings a Wi-Fi scale uploads after the first import are fetched when the user comes back to the home, and each is stored once. */
    @Test
    public void aLaterWifiUploadIsImportedOnce() throws Exception {
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        center.setScaleKitchenWifiSyncTime(0);
        String deviceId = support.bindKitchenScale("C8:00:00:00:3C:27").getDevice_id();
        long now = System.currentTimeMillis() / 1000;
        // Two uploads from this scale: 118 g of banana 120 s ago and 200 g of carrot 90 s ago.
        support.account.wifiFoods.add(new JSONObject().fluentPut("data_id", 2).fluentPut("food_id", "2").fluentPut("weight_g", 118).fluentPut("time", now - 120).fluentPut("device_id", deviceId));
        support.account.wifiFoods.add(new JSONObject().fluentPut("data_id", 10).fluentPut("food_id", "10").fluentPut("weight_g", 200).fluentPut("time", now - 90).fluentPut("device_id", deviceId));
        org.robolectric.android.controller.ActivityController<ICAFScaleKitchenHomeActivity> home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord() != null && center.getTodayNutritionRecord().getFoodSize() == 2);
        KitchenTestSupport.waitFor(() -> false, 1500);
        assertEquals(2, center.getTodayNutritionRecord().getFoodSize());

        // the user leaves the home and comes back (nothing new), then again after the scale uploaded another banana
        home.pause().stop().restart().resume();
        KitchenTestSupport.waitFor(() -> false, 1000);
        home.pause().stop();
        // Seeded while the home is stopped, so the following restart and resume is what fetches
        // it.
        support.account.wifiFoods.add(new JSONObject().fluentPut("data_id", 2).fluentPut("food_id", "2").fluentPut("weight_g", 60).fluentPut("time", now - 30).fluentPut("device_id", deviceId));
        home.restart().resume();
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord().getFoodSize() == 3);
        KitchenTestSupport.waitFor(() -> false, 1500);

        java.util.List<Double> bananas = new java.util.ArrayList<>();
        for (cn.galvilio.center.scale_kitchen.entity.ICAFMeal meal : center.getTodayNutritionRecord().getMeals()) {
            meal.getFoods().stream().filter(f -> "Banana".equals(f.getName())).forEach(f -> bananas.add(f.getWeight_g()));
        }
        java.util.Collections.sort(bananas);
        // Sorted because the meals may list the two bananas in either order; 60 and 118 each
        // appearing once shows neither upload was stored twice.
        assertEquals(java.util.Arrays.asList(60.0, 118.0), bananas);
        assertEquals(3, center.getTodayNutritionRecord().getFoodSize());
    }

    /** Sets the account's kitchen unit code, as the units page stores it. */
    private static void kitchenUnit(int code) {
        // Writes the setting straight into the center's settings map, with no save to the server.
        cn.galvilio.center.user.entity.ICAFAccountSetting setting = new cn.galvilio.center.user.entity.ICAFAccountSetting();
        setting.setCls_name("AccountScaleKitchenUnit");
        setting.setCls_content(String.valueOf(code));
        ICAFCommonlyCenter.getInstance().addHashMapSetting("AccountScaleKitchenUnit", setting);
    }

    /** Picks a word in a unit picker (the home's or the weighing sheet's), confirms it and waits until the server has confirmed the saved unit, as a user's next pick comes after that answer. */
    private static void pick(app.picker2.MultiColumnPicker picker, String word) throws InterruptedException {
        picker.setSelectedValues(word);
        picker.rightButton.performClick();
        // Waits for sync state 0 on the unit setting, which means the server has confirmed the
        // pick.
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getSetting("AccountScaleKitchenUnit").getSyncState() == 0);
    }

    /** Issues 27.2 and 32.1: a weight typed as 4 on the home reads "4" in oz (3), fl oz of water (5) and of milk (6), and weighs 4 of that unit in grams. */
    @Test
    public void aWeightTypedInOuncesReadsAsTyped() throws Exception {
        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        KitchenTestSupport.waitFor(() -> home.kitchenFragment.adapter != null && home.kitchenFragment.adapter.headerLayout != null);
        // Grams in one unit, indexed by code − 3: oz, then 0 for code 4 (never tried), then fl oz
        // of water and fl oz of milk; for example, 4 typed in code 5 should weigh 4 × 29.5735296 ≈
        // 118.29 g.
        double[] gramsOfOne = {28.349523, 0, 29.5735296, 30.4567965};
        try {
            for (int code : new int[]{3, 5, 6}) {
                kitchenUnit(code);
                home.kitchenFragment.adapter.headerLayout.valueText.performClick();
                app.dialog.InputDialog typed = (app.dialog.InputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
                typed.getInputLayout().getEditText().setText("4");
                typed.confirmButton.performClick();
                // A fixed 200 ms pause before reading the header back.
                KitchenTestSupport.waitFor(() -> false, 200);

                assertEquals("unit " + code, "4", home.kitchenFragment.adapter.headerLayout.valueText.getText().toString());
                assertEquals("unit " + code, 4 * gramsOfOne[code - 3], home.kitchenFragment.scaleData.g(), 0.05);
                if (code == 3) {
                    assertEquals("oz", home.kitchenFragment.adapter.headerLayout.unitText.getText().toString());
                }
            }
            KitchenTestSupport.shot(home.getWindow().getDecorView(), "home_typed_4_milk_fl_oz");
        } finally {
            // Restores code 0 even when an assertion fails, so the next test starts from it.
            kitchenUnit(0);
        }
    }

    /** 100 g on the simulated scale reads 3.4 once fl oz of water (5) is picked on the home, 3.3 in fl oz of milk (6). */
    @Test
    public void aScaleReadingShowsInFluidOunces() throws Exception {
        String mac = "C8:00:00:00:3C:34";
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
        ICAFScaleKitchenHomeActivity home = KitchenTestSupport.homeConnectedTo(scale);
        android.widget.TextView shown = home.kitchenFragment.adapter.headerLayout.valueText;
        try {
            // 100 / 29.5735 ≈ 3.38, shown as 3.4 fl oz of water, and 100 / 30.4568 ≈ 3.28, shown
            // as 3.3 fl oz of milk.
            String[] expected = {"3.4", "3.3"};
            for (int code = 5; code <= 6; code++) {
                // An effectively final copy of the loop counter, so the lambdas below can use it.
                int unit = code;
                home.kitchenFragment.adapter.headerLayout.findViewById(2131297370).performClick();
                pick(home.kitchenFragment.unitDialog, cn.galvilio.ui.utils.StringResourceUtils.getString(code == 5 ? 2131822304 : 2131822305));
                // Waits until the center holds the picked code, so the weighing that follows is
                // shown in the new unit.
                KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getUnitKitchen() == unit);
                scale.weigh(100);
                KitchenTestSupport.waitFor(() -> shown.getText().toString().equals(expected[unit - 5]));

                assertEquals("unit " + code, expected[code - 5], shown.getText().toString());
            }
            KitchenTestSupport.shot(home.getWindow().getDecorView(), "home_scale_100g_milk_fl_oz");
        } finally {
            kitchenUnit(0);
        }
    }

    /** Issues 32.2, 36.1 and 36.2: on the weighing sheet, 100 g switched to lb:oz reads 0:3.5, 680 g reads 1:8 (the ounces left over the whole pound), 907 g reads 2:0, not 1:16; the milk word picks fl oz of milk (6). */
    @Test
    public void theSheetSwitchedToPoundsOuncesSplitsTheWeight() throws Exception {
        String mac = "C8:00:00:00:3C:33";
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
        ICAFFood apple = ICAFScaleKitchenMeasureFoodDetailActivityKitchenTest.apple();
        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMac(mac).setMealType(2).setPageStyle(2);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodCategoryActivity.class)
                .putExtra("PAGE_TRANSPORT_FAST_SELECT_FOOD", true).putExtra("PAGE_TRANSPORT_FOOD_DATA", apple);
        ICAFScaleKitchenFoodCategoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class, intent).setup().get();
        KitchenTestSupport.waitFor(scale::isConnected);
        android.widget.TextView shown = page.loadingDialog.adapter.headerLayout.valueText;
        try {
            // 100 g is 3.53 oz, shown as 0:3.5; 680 g is 23.99 oz, which is 1 lb plus 7.99 oz,
            // shown as 1:8; 907 g is 31.99 oz, whose 15.99 oz left over rounds to 16 and carries,
            // giving 2:0.
            String[] expected = {"0:3.5", "1:8", "2:0"};
            double[] grams = {100, 680, 907};
            for (int i = 0; i < grams.length; i++) {
                // The header shows grams as a whole number before the switch, so each wait matches
                // "100", "680" or "907".
                String gram = String.valueOf((int) grams[i]);
                scale.weigh(grams[i]);
                KitchenTestSupport.waitFor(() -> shown.getText().toString().equals(gram));
                // Each unit change on the sheet goes through this click and then through the
                // sheet's own unitDialog.
                page.loadingDialog.findViewById(cn.galvilio.fitdayspro.R.id.group_close).performClick();
                pick(page.loadingDialog.unitDialog, "lb:oz");
                KitchenTestSupport.waitFor(() -> shown.getText().toString().contains(":"));

                assertEquals(expected[i], shown.getText().toString());
                assertEquals("lb:oz", page.loadingDialog.adapter.headerLayout.unitText.getText().toString());
                KitchenTestSupport.shot(page.loadingDialog.getWindow().getDecorView(), "sheet_lb_oz_" + gram);
                page.loadingDialog.findViewById(cn.galvilio.fitdayspro.R.id.group_close).performClick();
                // Switches back to g so the next weight can be waited on in grams.
                pick(page.loadingDialog.unitDialog, "g");
                KitchenTestSupport.waitFor(() -> !shown.getText().toString().contains(":"));
            }
            // The picker's last unit word, milk, saves code 6, reaches the scale and names the sheet's unit
            page.loadingDialog.findViewById(cn.galvilio.fitdayspro.R.id.group_close).performClick();
            // Index 6 of the picker's first column is read rather than typed, so the picker's own
            // milk word is used.
            pick(page.loadingDialog.unitDialog, (String) page.loadingDialog.unitDialog.picker1.getData().get(6));
            KitchenTestSupport.waitFor(() -> page.loadingDialog.adapter.headerLayout.unitText.getText().toString().equals("fl oz (milk)"));
            assertEquals(6, ICAFCommonlyCenter.getInstance().getUnitKitchen());
            // The simulated scale's kept value shows that the unit reached the scale.
            assertEquals(ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitFlOzMilk, scale.kept("kitchenUnit"));
            assertEquals("fl oz (milk)", page.loadingDialog.adapter.headerLayout.unitText.getText().toString());
            KitchenTestSupport.shot(page.loadingDialog.getWindow().getDecorView(), "sheet_milk_fl_oz");
        } finally {
            kitchenUnit(0);
        }
    }

    /** After the scale's history was imported (egg), a later Wi-Fi weighing of milk keeps its name and nutrients, on the home, locally and on the server. */
    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void aWifiWeighingAfterAHistoryImportKeepsItsFood() throws Exception {
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        // Reset to 0 so the milk upload seeded later counts as new.
        center.setScaleKitchenWifiSyncTime(0);
        String mac = "C8:00:00:00:3C:32";
        String deviceId = support.bindKitchenScale(mac).getDevice_id();
        long now = System.currentTimeMillis() / 1000;
        ICSimKitchenScale scale = new ICSimKitchenScale(mac);
        // The scale's stored history holds 60 g of food id 6, the egg, two seconds ahead of now.
        scale.history(60, 6, now + 2);
        scale.switchOn();
        org.robolectric.android.controller.ActivityController<ICAFScaleKitchenHomeActivity> home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord() != null && center.getTodayNutritionRecord().getFoodSize() == 1 && center.getTodayNutritionRecord().getSyncState() == 0);

        // the scale uploads milk over Wi-Fi; the user comes back to the home
        home.pause().stop();
        // Milk, food id 7, 250 g, uploaded 30 s ago and seeded while the home is stopped.
        support.account.wifiFoods.add(new JSONObject().fluentPut("data_id", 7).fluentPut("food_id", "7").fluentPut("weight_g", 250).fluentPut("time", now - 30).fluentPut("device_id", deviceId));
        home.restart().resume();
        KitchenTestSupport.waitFor(() -> center.getTodayNutritionRecord().getFoodSize() == 2 && reports.values().iterator().next().getString("ext").contains("\"weight_g\":250"));
        KitchenTestSupport.waitFor(() -> false, 1000);

        // Scrolled to the last row so that the milk row is on screen when the texts are collected.
        home.get().kitchenFragment.recyclerView.scrollToPosition(home.get().kitchenFragment.adapter.getItemCount() - 1);
        java.util.List<String> texts = ScreenTestSupport.shoot(home.get(), "home_wifi_after_history");
        int milk = texts.indexOf("250g");
        // The two texts before the weight must be the name and the kcal: 152.5 kcal at 250 g is 61
        // kcal per 100 g.
        assertEquals(java.util.Arrays.asList("Milk", "152.5kcal", "250g"), texts.subList(milk - 2, milk + 1));
        assertTrue(reports.values().iterator().next().getString("ext").contains("\"name\":\"Milk\""));
    }
}
