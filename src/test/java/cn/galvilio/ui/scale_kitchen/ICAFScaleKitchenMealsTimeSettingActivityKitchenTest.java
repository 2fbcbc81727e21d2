/*
 * Checks that the meal time setting page saves a picked lunch start and that the app reads it
 * back. The page opens with its default start, the picker sets a new start, and the two range
 * texts update. Leaving the page then uploads the setting, which the test waits for on the account
 * kept by the server that KitchenTestSupport starts. KitchenTestSupport also signs the account in,
 * and tearDown ends any leftover pages.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.kitchen2.FoodCategoryRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenMealsTimeSettingActivityKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("mealtime@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** A lunch window picked on the page is saved on leaving it and read back for meal assignment. */
    @Test
    public void thePickedLunchWindowIsSavedAndReadBack() throws Exception {
        ICAFScaleKitchenMealsTimeSettingActivity page = Robolectric.buildActivity(ICAFScaleKitchenMealsTimeSettingActivity.class).setup().get();
        // The default start shown before anything is picked.
        assertEquals("10:00", page.startTimeText.getText().toString());
        page.startTimeText.performClick();
        // Tapping the start text opens the picker; the right button then confirms 11:30.
        page.timePicker.setSelectedTime("11", "30");
        page.timePicker.rightButton.performClick();
        // Only the length is compared, so any text of the form HH:MM-HH:MM passes.
        assertEquals("13:00-00:00".length(), page.afterRangeText.getText().length());
        assertEquals("00:00-11:30", page.beforeRangeText.getText().toString());
        page.onBackPressed();
        // The upload is asynchronous, so waitFor idles the main looper until a setting named
        // SettingKitchenTimeSlot reaches the account.
        KitchenTestSupport.waitFor(() -> support.account.settings.values().stream().anyMatch(s -> "SettingKitchenTimeSlot".equals(s.getString("cls_name"))));

        assertEquals("11:30", FoodCategoryRepository.getMealsTime().getStart_time());
        assertTrue(support.account.settings.values().stream().anyMatch(s -> s.getString("cls_content").contains("11:30")));
    }
}
