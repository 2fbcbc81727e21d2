/*
 * Robolectric tests, at a phone-sized screen, of the food library page and the weighing sheet it
 * opens, driven by a simulated kitchen scale. The fast-select tests put the meal and scale
 * settings in KitchenScaleUiHolder and start the page with a food in its intent, which sheet does
 * while also waiting for the scale to connect. They then send weights and check the sheet's text
 * and the record built when the add action is tapped. The catalog test instead goes from the
 * library to its search page, where pick opens a sheet for the first match.
 */
package cn.galvilio.ui.scale_kitchen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.InputDialog;

import app.kitchen2.KitchenScaleUiHolder;
import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;
import cn.galvilio.ui.scale_kitchen.library.search.ICAFScaleKitchenFoodAllSearchActivity;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenItemHeaderLayout;

import kitchen.ui.ScaleKitchenFoodDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFScaleKitchenFoodCategoryActivityKitchenTest {
    /**
     * Opened before and closed after each test; its account also collects the reports the page
     * uploads.
     */
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("card@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** A food handed over in fast-select mode is weighed in the sheet, added to the meal card, and the card is saved as today's record; at a phone's size the library shows the meal's name readable on its title bar, its tabs over the food pages and the card's bar under them. */
    @Test
    public void aWeighedFoodGoesOnTheCardAndIsSaved() throws Exception {
        String mac = "C8:00:00:00:3C:04";
        // Each test switches on its own simulated scale; the same identifier goes to the holder so
        // the page connects to that scale.
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
        ICAFFood banana = new ICAFFood();
        banana.setData_id(2);
        banana.setFood_id("2");
        banana.setName("Banana");
        banana.setKcal(89);
        banana.setQuantity(100);
        // Must be set before the page is built, since the page reads its meal type and scale from
        // the holder; meal type 2 shows as Lunch in the title.
        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMac(mac).setMealType(2).setPageStyle(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodCategoryActivity.class)
                .putExtra("PAGE_TRANSPORT_FAST_SELECT_FOOD", true).putExtra("PAGE_TRANSPORT_FOOD_DATA", banana);
        ICAFScaleKitchenFoodCategoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class, intent).setup().get();
        // In fast-select mode the sheet for the handed-over food is open as soon as setup returns.
        assertTrue(page.loadingDialog.isShowing());

        KitchenTestSupport.waitFor(scale::isConnected);
        scale.weigh(150);
        // The reading reaches the page asynchronously, so the test waits for the holder's weight
        // before adding the food.
        KitchenTestSupport.waitFor(() -> KitchenScaleUiHolder.getInstance().getUiData().getWeight_g() == 150);
        page.loadingDialog.findViewById(R.id.group_close_bottom).performClick();
        // Adding is also asynchronous; the record exists only once the food is on it.
        KitchenTestSupport.waitFor(() -> page.nutritionRecord != null && page.nutritionRecord.getFoodSize() == 1);
        // Banana is 89 kcal per 100 g, so 150 g gives 89 × 1.5 = 133.5 kcal for meal type 2.
        assertEquals(89 * 1.5, page.nutritionRecord.getTotalKcal(2), 0.01);
        List<String> words = ScreenTestSupport.shoot(page, "kitchen_library_lunch");
        ScreenTestSupport.assertRealWords(words);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Recent", "Collected", "Custom", "Confirm")));
        ScreenTestSupport.assertApart(page.timeHeader, page.viewPager);
        // At phone size the food pages keep more than 1200 px of height between the header and the
        // card's bar.
        assertTrue(page.viewPager.getHeight() > 1200);
        ScreenTestSupport.assertApart(page.summaryText, page.caloriesText);
        ScreenTestSupport.assertApart(page.viewPager, page.toolbarContainer);
        // the meal's name reads on the dark title bar at the top
        ScreenTestSupport.assertAtTop(page.titleBar);
        assertEquals("Lunch", page.titleBar.getTitleView().getText().toString());
        ScreenTestSupport.assertContrast(page.titleBar);

        // Confirm saves the card; the page then finishes and a report is uploaded, and the wait
        // needs both.
        page.confirmButton.performClick();
        Map<String, JSONObject> reports = support.account.records.get("reports");
        KitchenTestSupport.waitFor(() -> page.isFinishing() && !reports.isEmpty());
        assertTrue(page.isFinishing());
        // The saved report's ext field carries the food name, which ties the upload to this card.
        assertTrue(reports.values().iterator().next().getString("ext").contains("Banana"));
        ICAFNutritionRecord today = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        // The card also becomes today's stored record in the center.
        assertEquals("Banana", today.getMeals().get(0).getFoods().get(0).getName());
    }

    /**
     * Every food is given per 100 g, so the card's kcal is kcal × grams / 100.
     */
    private static ICAFFood food(int id, String name, double kcal, double protein) {
        ICAFFood food = new ICAFFood();
        food.setData_id(id);
        food.setFood_id(String.valueOf(id));
        food.setName(name);
        food.setKcal(kcal);
        food.setProtein(protein);
        food.setQuantity(100);
        return food;
    }

    /** The weigh sheet as the home opens it for a food the scale names (fast select, lunch), with the scale connected. */
    private static ICAFScaleKitchenFoodCategoryActivity sheet(ICSimKitchenScale scale, ICAFFood food) throws InterruptedException {
        // Mirrors the first test's setup; the scale's own identifier ties page and scale together.
        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMac(scale.getMac()).setMealType(2).setPageStyle(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenFoodCategoryActivity.class)
                .putExtra("PAGE_TRANSPORT_FAST_SELECT_FOOD", true).putExtra("PAGE_TRANSPORT_FOOD_DATA", food);
        ICAFScaleKitchenFoodCategoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class, intent).setup().get();
        // Returns only after connection, so weights sent right after reach the open sheet.
        KitchenTestSupport.waitFor(scale::isConnected);
        return page;
    }

    /** A bowl tared away on the sheet leaves the food's own (positive) weight, which goes on the card; at a phone's size the sheet's zero and add actions sit side by side. */
    @Test
    public void aTaredBowlLeavesTheFoodsWeight() throws Exception {
        String mac = "C8:00:00:00:3C:21";
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
        ICAFScaleKitchenFoodCategoryActivity page = sheet(scale, food(2, "Banana", 89, 1.1));
        // The bowl alone is weighed first, and the test waits until that reading arrives before
        // taring.
        scale.weigh(120);
        KitchenTestSupport.waitFor(() -> KitchenScaleUiHolder.getInstance().getUiData().getKitchenData().g() == 120);
        // The top action zeroes the scale; the bottom one adds the food.
        page.loadingDialog.findViewById(R.id.group_close_top).performClick();
        // The condition never holds, so the test goes on only after this call's full limit of 300,
        // giving the tare time to take effect.
        KitchenTestSupport.waitFor(() -> false, 300);
        scale.weigh(170);
        android.widget.TextView shown = page.loadingDialog.adapter.headerLayout.valueText;
        // 170 g on the scale minus the 120 g tared away leaves 50 g shown.
        KitchenTestSupport.waitFor(() -> shown.getText().toString().equals("50"));
        List<String> words = ScreenTestSupport.shoot(page.loadingDialog, "sheet_tared");
        ScreenTestSupport.assertRealWords(words);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Banana", "50", "g")));
        ScreenTestSupport.assertApart(page.loadingDialog.findViewById(R.id.group_close_top), page.loadingDialog.findViewById(R.id.group_close_bottom));
        ScreenTestSupport.assertApart(page.loadingDialog.adapter.headerLayout.valueText, page.loadingDialog.adapter.headerLayout.unitText);

        assertEquals("50", shown.getText().toString());
        page.loadingDialog.findViewById(R.id.group_close_bottom).performClick();
        KitchenTestSupport.waitFor(() -> page.nutritionRecord != null && page.nutritionRecord.getFoodSize() == 1);
        // The card takes the tared 50 g: 89 × 0.5 = 44.5 kcal.
        assertEquals(89 * 0.5, page.nutritionRecord.getTotalKcal(2), 0.01);
    }

    /** Milk read from the scale at 250 g shows its nutrients for 250 g on the sheet. */
    @Test
    public void aReadingScalesTheSheetsNutrients() throws Exception {
        String mac = "C8:00:00:00:3C:22";
        ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
        ICAFScaleKitchenFoodCategoryActivity page = sheet(scale, food(7, "Milk", 61, 3.2));
        scale.weigh(250);
        android.widget.TextView kcal = page.loadingDialog.adapter.detailListLayout.nutritionMainLayout.kcalText;
        // Milk is 61 kcal per 100 g, so 250 g gives 61 × 2.5 = 152.5 kcal; the text updates after
        // the reading arrives, hence the wait.
        KitchenTestSupport.waitFor(() -> kcal.getText().toString().equals("152.5"));
        KitchenTestSupport.shot(page.loadingDialog.getWindow().getDecorView(), "sheet_milk_250");

        assertEquals("152.5", kcal.getText().toString());
        assertEquals("250", page.loadingDialog.adapter.headerLayout.valueText.getText().toString());
    }

    /** From the library's search, a catalog egg opens the sheet at 1 piece (50 g) with "piece" beside the scale units; 2 pieces go on the card as 100 g; chicken breast (no serving unit) lists "g" once. */
    @Test
    public void aCatalogServingIsWeighedInPieces() throws Exception {
        // No scale is set on the holder here, so the sheet's weight comes only from the catalog
        // serving and typed input.
        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMealType(2).setPageStyle(2);
        // Built without intent extras, so it opens as the plain library rather than fast-select.
        ICAFScaleKitchenFoodCategoryActivity library = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class).setup().get();
        library.searchEdit.performClick();
        // Builds the search page from the intent the library's tap started.
        ICAFScaleKitchenFoodAllSearchActivity search = Robolectric.buildActivity(ICAFScaleKitchenFoodAllSearchActivity.class,
                KitchenTestSupport.started(ICAFScaleKitchenFoodAllSearchActivity.class)).setup().get();
        ScaleKitchenFoodDialog egg = pick(search, "egg");
        ICMScaleKitchenItemHeaderLayout header = egg.adapter.headerLayout;
        // The egg's serving is one piece weighing 50 g, read across the value, unit and detail
        // texts.
        assertEquals("1 piece 50 g", header.valueText.getText() + " " + header.unitText.getText() + " " + header.detailText.getText());
        // This tap opens the unit picker checked next.
        egg.findViewById(R.id.group_close).performClick();
        List<?> units = egg.unitDialog.picker1.getData();
        // "piece" is offered along with the scale units, and "g" must appear exactly once.
        assertTrue(units.toString(), units.contains("piece") && units.indexOf("g") == units.lastIndexOf("g"));
        ScreenTestSupport.shoot(egg.unitDialog, "sheet_egg_units");
        egg.unitDialog.dismiss();

        // Tapping the value opens an input dialog; typing 2 and confirming sets the count in
        // pieces.
        header.valueText.performClick();
        InputDialog typed = (InputDialog) ShadowDialog.getLatestDialog();
        typed.getInputLayout().getEditText().setText("2");
        typed.confirmButton.performClick();
        // Waits out a fixed limit of 200 so the typed count can reach the header.
        KitchenTestSupport.waitFor(() -> false, 200);
        // Two pieces at 50 g each are 100 g.
        assertEquals("2 piece 100 g", header.valueText.getText() + " " + header.unitText.getText() + " " + header.detailText.getText());
        ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(egg, "sheet_egg_2_pieces"));
        egg.findViewById(R.id.group_close_bottom).performClick();
        KitchenTestSupport.waitFor(() -> library.nutritionRecord.getFoodSize() == 1);
        ICAFFood added = library.nutritionRecord.getMeals().get(0).getFoods().get(0);
        assertEquals("Egg, boiled", added.getName());
        // The card stores grams, not pieces: 2 × 50 = 100 g.
        assertEquals(100, added.getWeight_g(), 0.01);
        // 155 kcal for 100 g, the egg's catalog energy per 100 g.
        assertEquals(155, library.nutritionRecord.getTotalKcal(2), 0.01);

        // The same search page is reused, so pick must clear its earlier result; it waits for
        // exactly one match starting with "chicken".
        ScaleKitchenFoodDialog chicken = pick(search, "chicken");
        assertEquals("100 g", chicken.adapter.headerLayout.valueText.getText() + " " + chicken.adapter.headerLayout.unitText.getText());
        chicken.findViewById(R.id.group_close).performClick();
        // Copied into a new list so appending "piece" does not change the picker's own data.
        List<Object> plain = new java.util.ArrayList<>(chicken.unitDialog.picker1.getData());
        assertEquals(1, java.util.Collections.frequency(plain, "g"));
        plain.add("piece");
        // The egg's unit list equals the chicken's with "piece" appended at the end, so serving
        // units are added after the scale units.
        assertEquals(units, plain);
    }

    /** Types a name on the search page and taps the first food found: the weighing sheet it opens. */
    private static ScaleKitchenFoodDialog pick(ICAFScaleKitchenFoodAllSearchActivity search, String name) throws InterruptedException {
        ((EditText) search.findViewById(R.id.edit_search)).setText(name);
        RecyclerView list = search.findViewById(R.id.recycler_result);
        // Waits until exactly one result is listed and bound, and the result's text starts with
        // the typed name, lower-cased, so the tap below hits the intended food.
        KitchenTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null
                && ((TextView) list.findViewById(2131298175)).getText().toString().toLowerCase().startsWith(name));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sheet opens asynchronously after the tap; its header exists only once the sheet is
        // built.
        KitchenTestSupport.waitFor(() -> search.loadingDialog.adapter.headerLayout != null);
        return search.loadingDialog;
    }
}
