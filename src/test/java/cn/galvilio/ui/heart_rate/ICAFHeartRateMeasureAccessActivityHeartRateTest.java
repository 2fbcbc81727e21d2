/*
 * Follows the camera permission path from the heart-rate measure access page: its start button
 * opens ICAPermissionControlActivity for the camera, and granting there starts the measurement and
 * finishes both pages. No server is involved, and the grant goes through Robolectric's
 * ShadowApplication.
 */
package cn.galvilio.ui.heart_rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.galvilio.ui.permission.ICAPermissionControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** H2: without camera permission the start button opens the camera permission page; once granted the measurement opens and this page closes. */
@RunWith(RobolectricTestRunner.class)
public class ICAFHeartRateMeasureAccessActivityHeartRateTest {

    @Test
    public void grantingTheCameraOpensTheMeasurement() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ICAFHeartRateMeasureAccessActivity page = Robolectric.buildActivity(ICAFHeartRateMeasureAccessActivity.class).setup().get();
        // With no camera permission granted, the button asks for it instead of measuring.
        page.startButton.performClick();
        Intent ask = shadowOf(page).getNextStartedActivity();
        assertEquals(ICAPermissionControlActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("FUNCTION_CAMERA", ask.getStringExtra("PAGE_TRANSPORT_VALUE_STRING"));
        // The access page stays open while permission is asked.
        assertFalse(page.isFinishing());

        ICAPermissionControlActivity control = Robolectric.buildActivity(ICAPermissionControlActivity.class, ask).setup().get();
        control.btnAction.performClick();
        // The grant is recorded first so a check made while handling the result finds the camera
        // allowed.
        app.grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand with the request code the page last used.
        control.onRequestPermissionsResult(shadowOf(control).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Intents started from the application are skipped until the measurement's, since other
        // starts may come before it.
        Intent next = app.getNextStartedActivity();
        while (next != null && !ICAFHeartRateMeasureActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = app.getNextStartedActivity();
        }
        // A missing measurement start compares as null and fails here.
        assertEquals(ICAFHeartRateMeasureActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(control.isFinishing());
        assertTrue(page.isFinishing());
    }
}
