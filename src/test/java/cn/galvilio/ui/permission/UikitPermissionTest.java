package cn.galvilio.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import permission.PermissionManager;

/**
 * Asking for a function's permission opens its permission page; once the user grants it in the
 * settings and comes back, the page closes and the asking screen hears "granted".
 */
@RunWith(RobolectricTestRunner.class)
public class UikitPermissionTest {
    @Test
    public void grantedCameraIsReportedToTheAskingScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] result = new Object[2];
        PermissionManager.getInstance().requestPermission(host, "FUNCTION_CAMERA", (function, granted) -> {
            result[0] = function;
            result[1] = granted;
        });
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ICAPermissionControlActivity.class.getName(), page.getComponent().getClassName());

        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ICAPermissionControlActivity> controller = Robolectric.buildActivity(ICAPermissionControlActivity.class, page).setup();
        controller.pause().stop().restart();

        assertEquals("FUNCTION_CAMERA", result[0]);
        assertEquals(Boolean.TRUE, result[1]);
        assertTrue(controller.get().isFinishing());
    }
}
