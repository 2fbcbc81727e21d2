package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.password.ICAFPasswordResetEmailInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ICAFAccountSettingActivityAccountTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    @Test
    public void changePasswordOpensTheResetWhenAnEmailIsBound() throws Exception {
        ICAFCommonlyCenter.getInstance().setEmail("rae@example.org");
        ICAFAccountSettingActivity page = AccountTestSupport.open(ICAFAccountSettingActivity.class, null);
        page.bind(null, 1);
        assertEquals(ICAFPasswordResetEmailInputActivity.class.getName(),
                AccountTestSupport.nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void changePasswordWithoutAnEmailOnlyExplains() {
        ICAFCommonlyCenter.getInstance().setEmail("");
        ICAFAccountSettingActivity page = AccountTestSupport.open(ICAFAccountSettingActivity.class, null);
        page.bind(null, 1);
        assertTrue(page.confirmDialog.isShowing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
