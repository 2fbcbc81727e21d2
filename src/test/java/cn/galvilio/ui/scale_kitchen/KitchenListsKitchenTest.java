/*
 * At a phone's size, checks that every shown list on three kitchen pages lays out all its rows.
 * The three pages are the home tab after a weighed apple is saved, the detail of that meal, and
 * the weighing page for the apple. The lists helper walks the view tree to collect RecyclerViews.
 * rowsShown saves a screenshot, compares each shown list's item count with the rows that have a
 * height, and returns the screen's words for the test to check.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.kitchen2.NutritionRecordUtils;
import app.ui.PhoneScreen;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The kitchen pages' lists, at a phone's size: the home tab, a meal's foods on it and in its detail, the weighing page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class KitchenListsKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("lists@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** Every RecyclerView under the view, depth first. */
    private static void lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Each shown list under the part lays out all its rows with a height; returns the words the screen shows. */
    private static List<String> rowsShown(View root, View part, String name) throws Exception {
        // Saved before any assertion, so an image exists even when a check fails.
        PhoneScreen.save(root, name);
        List<RecyclerView> found = new ArrayList<>();
        lists(part, found);
        // A page part with no list at all fails here rather than passing with nothing checked.
        assertTrue(name + " has a list", !found.isEmpty());
        for (RecyclerView list : found) {
            // Hidden lists and lists with no adapter are skipped; only what the screen shows is
            // checked.
            if (list.isShown() && list.getAdapter() != null) {
                // The failure message names the list by its resource entry name; Resources throws
                // for a list that has no resource id.
                assertEquals(name + " " + list.getResources().getResourceEntryName(list.getId()) + " rows with a height", list.getAdapter().getItemCount(), PhoneScreen.rowsWithHeight(list).size());
            }
        }
        // Words come from the whole root, not only from the part that was searched for lists.
        return PhoneScreen.texts(root);
    }

    @Test
    public void theKitchenListsShowTheirRows() throws Exception {
        ICAFFood apple = ICAFScaleKitchenMeasureFoodDetailActivityKitchenTest.apple();
        ICKitchenScaleData reading = NutritionRecordUtils.createKitchenData();
        reading.l(150);
        ICAFScaleKitchenHomeActivity home = Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        // Saves the apple and the reading through the home page; the record is written
        // asynchronously, so the next line waits for it.
        home.saveData2(new ICKitchenScaleUiExtData(0, 2, apple, reading));
        KitchenTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getTodayNutritionRecord() != null);
        ICAFNutritionRecord today = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        // The home list must show the meal, the food and its 150 g weight.
        assertTrue(rowsShown(PhoneScreen.of(home), home.kitchenFragment.getView(), "kitchen_home").containsAll(Arrays.asList("Lunch", "Apple", "150g", "Add food")));
        // the weighing header's zero and add-food actions, side by side
        cn.galvilio.ScreenTestSupport.assertApart(home.kitchenFragment.adapter.headerLayout.actionLayoutB, home.kitchenFragment.adapter.headerLayout.actionLayoutC);
        cn.galvilio.ScreenTestSupport.assertReadable(home.titleBar);

        ICAFMeal lunch = today.getMeals().get(0);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenMealsDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_FROM_VALUE_MEAL", lunch).putExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", today);
        // Opens the detail page with the meal just saved and today's record, as the app would pass
        // them.
        ICAFScaleKitchenMealsDetailActivity meal = Robolectric.buildActivity(ICAFScaleKitchenMealsDetailActivity.class, detail).setup().get();
        // 52 kcal per 100 g at 150 g gives 78 kcal, the figure the detail row shows.
        assertTrue(rowsShown(PhoneScreen.of(meal), PhoneScreen.of(meal), "kitchen_meal_detail").containsAll(Arrays.asList("Lunch", "Apple", "78kcal", "150g")));

        Intent weigh = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenMeasureFoodDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_FOOD_DATA", apple).putExtra("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", 2);
        ICAFScaleKitchenMeasureFoodDetailActivity page = Robolectric.buildActivity(ICAFScaleKitchenMeasureFoodDetailActivity.class, weigh).setup().get();
        // The weighing page for the same apple and meal type lists its nutrient rows.
        assertTrue(rowsShown(PhoneScreen.of(page), PhoneScreen.of(page), "kitchen_weigh").containsAll(Arrays.asList("Apple", "Energy", "Carbohydrate", "Protein")));
    }
}
