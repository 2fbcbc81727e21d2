/*
 * Covers the permission flow from the PermissionManager side, where a function is asked for by its
 * name, and the camera row on the system permission list page. In both tests the camera is granted
 * through Robolectric's application shadow rather than through a dialog.
 */
package cn.galvilio.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.setting.ICAFSystemPermissionActivity;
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
        // A lambda can only capture effectively final locals, so the array carries the results
        // out: slot 0 holds the function name and slot 1 the granted flag.
        Object[] result = new Object[2];
        PermissionManager.getInstance().requestPermission(host, "FUNCTION_CAMERA", (function, granted) -> {
            result[0] = function;
            result[1] = granted;
        });
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ICAPermissionControlActivity.class.getName(), page.getComponent().getClassName());

        // Here the permission is granted before the page is built, so no button is pressed; the
        // return from the background alone must report the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ICAPermissionControlActivity> controller = Robolectric.buildActivity(ICAPermissionControlActivity.class, page).setup();
        controller.pause().stop().restart();

        assertEquals("FUNCTION_CAMERA", result[0]);
        assertEquals(Boolean.TRUE, result[1]);
        assertTrue(controller.get().isFinishing());
    }

    /** Tapping the camera row of the permissions page asks for it and, granted, marks the row. */
    @Test
    public void grantedCameraRowIsMarked() {
        ICAFSystemPermissionActivity page = Robolectric.buildActivity(ICAFSystemPermissionActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int row = 0;
        while (((ICAFRvCommonInfo) page.adapter.getItem(row)).getId() != 2) row++;

        // bind acts on the row just as a tap would; with the camera already granted, the row's
        // switch must end up checked.
        page.bind(null, row);
        assertTrue(((ICAFRvCommonInfo) page.adapter.getItem(row)).isSBCheck());
    }
}
