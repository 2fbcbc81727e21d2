/*
 * Checks the router's navigation through the application's shadow: each test builds a postcard or
 * path, navigates, then reads the next activity the application started, which is null when
 * nothing started.
 */
package cn.galvilio.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.galvilio.ui.account.login.ICAFLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFRouterRouternetTest {

    private Application app;
    private final ICAFRouter router = ICAFRouter.getInstance();

    @Before
    public void setUp() {
        // ICAFApplication.onCreate has run ICAFRouter.init: the login routes come from the asset
        // icm_login_router_config.json.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void postcardStartsItsActivityWithItsExtras() {
        // An extra set on the postcard must arrive unchanged on the started intent.
        router.buildPostcard("/ic_common/page/login").withInt("auto_login_platform", 1004).navigation();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ICAFLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1004, started.getIntExtra("auto_login_platform", 0));
        // The activity is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void tagParametersBecomeTypedExtras() {
        // Query parameters after the path become extras typed by their text: "true" reads back as
        // a boolean and "1000" as an int.
        router.buildPostcard("app:/ic_common/page/login?showToast=true&auto_login_platform=1000").navigation();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("showToast", false));
        assertEquals(1000, started.getIntExtra("auto_login_platform", 0));
    }

    @Test
    public void pageThatNeedsLoginIsNotOpened() {
        // A postcard marked needLogin opens no activity here.
        router.buildPostcard("/ic_common/page/login").withBoolean("needLogin", true).navigation();

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownPathDoesNotExistAndOpensNothing() {
        // An unregistered path reports as missing, and navigating to it starts nothing.
        assertFalse(router.checkPageExists("/ic_common/page/none"));
        router.navigateTo("/ic_common/page/none");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
