/*
 * Robolectric test of the nutrient-order page: it taps the show action on the first available
 * nutrient, leaves with back, and then checks three things. The stored selected order has grown by
 * one with that nutrient last, one sort event reached the event bus, and the page is finishing.
 */
package cn.galvilio.ui.scale_kitchen.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.event.EventBus;
import app.kitchen2.FoodCategoryRepository;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.page.response.ICAFPageKitchenNutritionSortResponse;
import cn.galvilio.fitdayspro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenNutritionCustomSetActivityKitchenTest {

    /** A nutrient moved into the shown list is kept in that order on leaving, and the home is told to redraw. */
    @Test
    public void aNutrientAddedOnThePageIsKeptInOrder() {
        List<Object> told = new ArrayList<>();
        // The listener is registered before the page is built so that the event posted on leaving
        // is caught; told keeps each event's data, so its size counts the posts.
        EventBus.getInstance().register(ICAFPageKitchenNutritionSortResponse.class.getName(), (key, event) -> told.add(event.data));
        ICAFScaleKitchenNutritionCustomSetActivity page = Robolectric.buildActivity(ICAFScaleKitchenNutritionCustomSetActivity.class).setup().get();
        // Counted before the tap, so the stored order should afterwards hold this number plus one.
        int shown = page.selectedList.size();
        int added = ((ICAFRvCommonInfo) page.availableList.get(0)).getId();

        // Child 0 of the available list is the row bound to availableList entry 0, so the id read
        // above is the one expected to be appended.
        page.availableRecyclerView.getChildAt(0).findViewById(R.id.action_show_item).performClick();
        page.onBackPressed();

        // Read back from the repository rather than from the page, so this proves the order was
        // stored, not only shown.
        List<Integer> order = FoodCategoryRepository.buildSortList(FoodCategoryRepository.getSelectedNutritionList());
        assertEquals(shown + 1, order.size());
        assertEquals(added, (int) order.get(order.size() - 1));
        assertEquals(1, told.size());
        assertTrue(page.isFinishing());
    }
}
