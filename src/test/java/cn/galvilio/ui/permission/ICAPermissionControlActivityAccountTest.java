/*
 * Follows a camera request from a plain activity through the permission control page, at
 * phone-size qualifiers. The request starts the page; the page's action button asks the system for
 * the camera; and once the permission is granted and the activity returns from the background, the
 * callback gets the result and the page closes. The AccountTestSupport rule wraps each test in its
 * account setup.
 */
package cn.galvilio.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import app.ui.PhoneScreen;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import permission.PermissionManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAPermissionControlActivityAccountTest {

    /**
     * JUnit applies the rule around each test method and requires the field to be public.
     */
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void cameraPageAsksAndReportsTheGrantWhenTheUserComesBack() throws Exception {
        Activity host = AccountTestSupport.open(Activity.class, null);
        List<Boolean> results = new ArrayList<>();
        // Every reported value is collected, so the final equals proves the callback fired exactly
        // once, with true.
        PermissionManager.getInstance().requestFunction(host, null, ICAPermissionControl.FUNCTION_CAMERA, (function, granted) -> results.add(granted));
        Intent intent = AccountTestSupport.nextStarted(host);
        assertEquals(ICAPermissionControlActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ICAPermissionControlActivity> controller = Robolectric.buildActivity(ICAPermissionControlActivity.class, intent).setup();
        ICAPermissionControlActivity page = controller.get();
        ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(page, "permission_control"));
        ScreenTestSupport.assertAtTop(page.titleBar);
        page.btnAction.performClick();
        // Robolectric only records the request and answers no dialog, so the grant is applied by
        // hand on the next line.
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pausing, stopping and restarting mimics leaving for the system prompt and coming back;
        // this return is where the test expects the result and the finish.
        controller.pause().stop().restart();

        assertTrue(page.isFinishing());
        assertEquals(List.of(true), results);
        controller.destroy();
    }
}
