/*
 * Runs the location explainer twice, once for each value of PAGE_TRANSPORT_IS_OPEN_SETTING, each
 * time on a freshly built activity. After checking the screenshot text and the title bar position,
 * it taps the action button. It then checks that the page finishes and which settings intent it
 * started.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.ui.PhoneScreen;
import cn.galvilio.ScreenTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The location explainer opens the app's permission settings, or the location settings when asked to switch location on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFLocationPermissionOrOpenActivityScaleTest {

    @Test
    public void opensTheSettingsPageAsked() throws Exception {
        for (boolean permission : new boolean[]{true, false}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFLocationPermissionOrOpenActivity.class)
                    .putExtra("PAGE_TRANSPORT_IS_OPEN_SETTING", permission);
            ICAFLocationPermissionOrOpenActivity page = Robolectric.buildActivity(ICAFLocationPermissionOrOpenActivity.class, intent).setup().get();
            // The flag is part of the screenshot name, so the two runs write separate images.
            ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(page, "location_permission_or_open_" + permission));
            ScreenTestSupport.assertAtTop(page.titleBar);
            page.actionButton.performClick();

            Intent started = shadowOf(page).getNextStartedActivity();
            assertTrue(page.isFinishing());
            if (permission) {
                assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
                // The data URI names this app's package, which is what the app-details settings
                // screen is opened for.
                assertEquals("package:" + page.getPackageName(), started.getDataString());
            } else {
                // For false, either the location-source screen or the general settings screen is
                // accepted.
                assertTrue(started.getAction().equals("android.settings.LOCATION_SOURCE_SETTINGS")
                        || started.getAction().equals("android.settings.SETTINGS"));
            }
        }
    }
}
