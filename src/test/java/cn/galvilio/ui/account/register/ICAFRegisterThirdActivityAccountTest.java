/*
 * Checks that the third-party registration page, given a phone platform, number and valid code
 * through its intent, creates the account on the test server and opens the unit setting guide.
 */
package cn.galvilio.ui.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.setting.ICAFUnitSettingGuildActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFRegisterThirdActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void phoneRegistrationWithTheSmsCodeCreatesTheAccount() throws Exception {
        // Issues the code straight from the server store, skipping the send step, so the page
        // receives a code that is already valid.
        String code = support.server.store.newCode("13900000000", Store.TYPE_PHONE);
        // The page gets the platform type, the number used as the open id, and the code only from
        // these three extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFRegisterThirdActivity.class)
                .putExtra("PAGE_TRANSPORT_3RD_PLATFORM", Store.TYPE_PHONE)
                .putExtra("PAGE_TRANSPORT_3RD_OPENID", "13900000000")
                .putExtra("PAGE_TRANSPORT_3RD_VCODE", code);
        ICAFRegisterThirdActivity page = AccountTestSupport.open(ICAFRegisterThirdActivity.class, intent);
        // One click on next submits the registration.
        page.findViewById(R.id.icm_btn_next).performClick();

        Intent next = AccountTestSupport.nextStarted(page);
        assertEquals(ICAFUnitSettingGuildActivity.class.getName(), next.getComponent().getClassName());
        // The store finds an account by phone type and number only if the page created it.
        assertNotNull(support.server.store.find(Store.TYPE_PHONE, "13900000000"));
    }
}
