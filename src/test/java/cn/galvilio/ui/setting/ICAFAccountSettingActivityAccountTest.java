package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.password.ICAFPasswordResetEmailInputActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ICAFAccountSettingActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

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
