/*
 * Checks that picking pounds in the unit setting guide writes the weight unit to the server's
 * account settings, leaves the height unit at its value of 1, marks the weight unit as set in the
 * app, and that saving opens the profile page with the chosen unit as an extra.
 */
package cn.galvilio.ui.account.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.picker2.MultiColumnPicker;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.user.ICAFUserInfoActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFUnitSettingGuildActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /**
     * Scans the account's settings for the first whose cls_name matches and returns its
     * cls_content, or null while none has that name.
     */
    private static String unit(Store.Account account, String name) {
        for (JSONObject setting : account.settings.values()) {
            if (name.equals(setting.getString("cls_name"))) {
                return setting.getString("cls_content");
            }
        }
        return null;
    }

    @Test
    public void choosingPoundsIsStoredOnTheServerAndSaveOpensTheProfile() throws Exception {
        Store.Account account = support.signIn("uma@example.org", false);
        ICAFUnitSettingGuildActivity page = AccountTestSupport.open(ICAFUnitSettingGuildActivity.class, null);
        // Row 1 of the list opens the weight unit picker, which is then taken as the latest
        // dialog.
        AccountTestSupport.clickRow((RecyclerView) page.findViewById(R.id.recycler_view), 1);
        MultiColumnPicker picker = (MultiColumnPicker) ShadowDialog.getLatestDialog();
        // Selecting lb and pressing the right button confirms the choice.
        picker.setSelectedValues("lb");
        picker.rightButton.performClick();
        // The setting reaches the server after the click, so the test waits for the stored weight
        // unit to become 2.
        AccountTestSupport.settle(() -> "2".equals(unit(account, "AccountWeightUnit")));

        // lb is stored as 2, while the untouched height unit reads 1.
        assertEquals("2", unit(account, "AccountWeightUnit"));
        assertEquals("1", unit(account, "AccountHeightUnit"));
        assertTrue(ICAFCommonlyCenter.getInstance().hasSetWeightUnit(ICAFCommonlyCenter.getInstance().getAccountID()));
        page.findViewById(R.id.save_tv).performClick();
        Intent next = AccountTestSupport.nextStarted(page);
        assertEquals(ICAFUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of matching.
        assertEquals(2, next.getIntExtra("weightUnit", -1));
    }
}
