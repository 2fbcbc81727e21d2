/*
 * Checks that removing a body index from the colour scale's selected list moves it to the
 * unselected list. On leaving the page, the remaining order must be saved to the server as the
 * account's AccountColorScaleBodyIndexSort setting. The test signs an account in on a local
 * backend and opens the page. It lays out the selected list so its rows exist, clicks the first
 * row's text, presses back, and polls the server until the setting appears.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import app.device.ApiConfig;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** A body index taken off the colour scale's list is left out of the order saved as the account's sort setting. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceColorScaleSettingActivityDeviceTest {

    /**
     * Returns the first setting named AccountColorScaleBodyIndexSort, or null while none has been
     * saved.
     */
    private static JSONObject sortSetting(Store.Account account) {
        return account.settings.values().stream()
                .filter(s -> "AccountColorScaleBodyIndexSort".equals(s.getString("cls_name"))).findFirst().orElse(null);
    }

    @Test
    public void removedIndexIsLeftOutOfTheSavedOrder() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "colour@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);

            // Opened with no intent, so the page fills the selected list itself.
            ICAFDeviceColorScaleSettingActivity page = Robolectric.buildActivity(ICAFDeviceColorScaleSettingActivity.class).setup().get();
            // The count and first name are taken before the click for the checks below.
            int shown = page.selectedList.size();
            String removed = page.selectedList.get(0).getName();
            // RecyclerView creates child rows only once measured and laid out, so the list is
            // sized to 1080 by 1920 by hand before a child is read.
            page.selectedRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.selectedRecycler.layout(0, 0, 1080, 1920);
            // Clicking the text of the first row removes that index.
            page.selectedRecycler.getChildAt(0).findViewById(R.id.color_text_view).performClick();
            assertEquals(shown - 1, page.selectedList.size());
            // The removed index is placed first in the unselected list.
            assertEquals(removed, page.unselectedList.get(0).getName());

            // Leaving the page is what sends the order to the server.
            page.onBackPressed();
            long end = System.currentTimeMillis() + 10000;
            while (sortSetting(account) == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            JSONObject stored = sortSetting(account);
            assertNotNull(stored);
            // The stored content is a JSON array of ids that must equal, in order, the ids
            // HomeCardBuilder.toIds gives for the remaining selected list.
            assertEquals(app.scale.HomeCardBuilder.toIds(page.selectedList), JSON.parseArray(stored.getString("cls_content"), Integer.class));
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
