/*
 * Opens the privacy and authority screen, clicks each row whose id is 2 or 6, and keeps the intent
 * each click starts, keyed by id. Row 6 must open the system permission screen. Row 2 must carry
 * the agreement URL in its PAGE_TRANSPORT_WEB_URL extra.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFPrivacyAuthorityManagementActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void rowsOpenTheAgreementAndThePermissionList() throws Exception {
        ICAFPrivacyAuthorityManagementActivity page = AccountTestSupport.open(ICAFPrivacyAuthorityManagementActivity.class, null);
        Map<Integer, Intent> opened = new HashMap<>();
        // Rows are found by id rather than by position, so the order of the list does not matter.
        // If either id is absent, opened.get returns null and the assertions below throw a
        // NullPointerException.
        for (int position = 0; position < page.adapter.getItemCount(); position++) {
            int id = ((ICAFRvCommonInfo) page.adapter.getItem(position)).getId();
            if (id == 2 || id == 6) {
                AccountTestSupport.clickRow(page.recyclerView, position);
                opened.put(id, AccountTestSupport.nextStarted(page));
            }
        }
        assertEquals(ICAFSystemPermissionActivity.class.getName(), opened.get(6).getComponent().getClassName());
        assertEquals(app.device.ApiConfig.getAgreementUrl(), opened.get(2).getStringExtra("PAGE_TRANSPORT_WEB_URL"));
    }
}
