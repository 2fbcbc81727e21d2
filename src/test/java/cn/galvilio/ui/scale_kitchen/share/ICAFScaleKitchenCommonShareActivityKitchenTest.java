/*
 * Checks that the share page turns a nutrition record into an image and starts the system share
 * chooser with it. The first test starts the share page directly with a record holding one meal.
 * The second clears the user's avatar, clicks the share button on the meal detail page's title
 * bar, and builds the share page from the intent that click started. Both poll the main looper
 * until the page starts an activity, then look inside the chooser for an ACTION_SEND intent
 * carrying a stream Uri.
 */
package cn.galvilio.ui.scale_kitchen.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleKitchenCommonShareActivityKitchenTest {
    /**
     * Made per test in setUp and closed in tearDown, so records and users do not leak between
     * tests.
     */
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("share@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** The day's report is drawn into an image and handed to the system share sheet. */
    @Test
    public void theDaysReportIsSharedAsAnImage() throws Exception {
        ICAFFood rice = new ICAFFood();
        rice.setName("Rice");
        rice.setFood_id("4");
        rice.setKcal(130);
        ICAFNutritionRecord record = new ICAFNutritionRecord();
        // Measure time is given in seconds, so the record falls on the current day.
        record.setMeasure_time(System.currentTimeMillis() / 1000);
        // One meal holding one food is enough for the page to draw a report.
        record.setMeals(Arrays.asList(new ICAFMeal(2, Arrays.asList(rice))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenCommonShareActivity.class)
                .putExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", record);
        ICAFScaleKitchenCommonShareActivity page = Robolectric.buildActivity(ICAFScaleKitchenCommonShareActivity.class, intent).setup().get();
        Intent[] chooser = new Intent[1];
        // The image is not ready right after setup. Each poll advances the main looper by 100 ms
        // and takes any started activity; the one-element array lets the lambda hand that intent
        // out.
        KitchenTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            chooser[0] = shadowOf(page).getNextStartedActivity();
            return chooser[0] != null;
        });

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the image must ride on it as
        // EXTRA_STREAM.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A meal shared from its detail page, by a user with no avatar, reaches the system share sheet. */
    @Test
    public void aMealIsSharedByAUserWithoutAvatar() throws Exception {
        // A null avatar makes the share image be drawn with no user picture.
        cn.galvilio.base.common.ICAFCommonlyCenter.getInstance().getUserMain().setAvatar(null);
        ICAFFood rice = new ICAFFood();
        rice.setName("Rice");
        rice.setFood_id("4");
        rice.setKcal(130);
        // The foods go in a mutable ArrayList here, unlike the fixed-size list in the first test.
        ICAFMeal lunch = new ICAFMeal(2, new java.util.ArrayList<>(Arrays.asList(rice)));
        ICAFNutritionRecord record = new ICAFNutritionRecord();
        record.setMeasure_time(System.currentTimeMillis() / 1000);
        record.setMeals(Arrays.asList(lunch));
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenMealsDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_FROM_VALUE_MEAL", lunch).putExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", record);
        Robolectric.buildActivity(cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenMealsDetailActivity.class, detail).setup().get()
                .titleBar.getRightIconByScaleHome().performClick();
        // Uses the intent the detail page started for the share page, so the share page gets the
        // same extras it would receive in the app.
        Intent intent = KitchenTestSupport.started(ICAFScaleKitchenCommonShareActivity.class);
        ICAFScaleKitchenCommonShareActivity page = Robolectric.buildActivity(ICAFScaleKitchenCommonShareActivity.class, intent).setup().get();
        KitchenTestSupport.shot(page.getWindow().getDecorView(), "share_meal");
        Intent[] chooser = new Intent[1];
        KitchenTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            chooser[0] = shadowOf(page).getNextStartedActivity();
            return chooser[0] != null;
        });

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        assertNotNull((Uri) ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
