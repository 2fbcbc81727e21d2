/*
 * Checks account handling through the event hub, using sign-in fixtures from the rule. Posting a
 * user-active request changes the active member in the commonly center at once, and the
 * server-side account catches up later. A settings fetch copies a server setting into the app but
 * leaves the weighing reminder out.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.request.ICAFNetworkGetAccountSettingRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserActiveRequest;
import cn.galvilio.ui.account.AccountTestSupport;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterAccountTest {

    /**
     * Supplies the signed-in accounts and the server Store records that both tests change and
     * read.
     */
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void switchingTheActiveMemberTakesEffectAtOnceAndOnTheServer() throws Exception {
        Store.Account account = support.logInWithMember("wes@example.org");
        // The event key is the fixed prefix string joined to the request class name; 8 is the
        // member uid being switched to.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkUserActiveRequest.class.getName(),
                new ICAFNetworkUserActiveRequest(8));

        // Asserted before any settle call, so the local active member must already have changed
        // when post returns.
        assertEquals(8, ICAFCommonlyCenter.getInstance().getUserActive().getUid());
        // settle is given the same condition the next assertion checks, because the stored
        // account's auid may only change after the post.
        AccountTestSupport.settle(() -> account.auid == 8);
        assertEquals(8, account.auid);
        assertEquals(8, ICAFCommonlyCenter.getInstance().getAccount().getAuid());
    }

    @Test
    public void settingsSyncBringsTheServersSettingsButNotTheReminderIntoTheApp() throws Exception {
        Store.Account account = support.signIn("xia@example.org", true);
        // Both settings are stored on the server under a "0/" key with uid 0; the weight unit's
        // content is "2".
        account.settings.put("0/AccountWeightUnit", new JSONObject().fluentPut("setting_id", 31).fluentPut("uid", 0)
                .fluentPut("cls_name", "AccountWeightUnit").fluentPut("cls_content", "2"));
        account.settings.put("0/WeighingReminder", new JSONObject().fluentPut("setting_id", 32).fluentPut("uid", 0)
                .fluentPut("cls_name", "WeighingReminder").fluentPut("cls_content", "{}"));
        // Empties the local settings first, so a non-null setting afterwards can only come from
        // this sync.
        ICAFCommonlyCenter.getInstance().setHashMapSetting(new ArrayList<>());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetAccountSettingRequest.class.getName(),
                new ICAFNetworkGetAccountSettingRequest());
        AccountTestSupport.settle(() -> ICAFCommonlyCenter.getInstance().getSetting("AccountWeightUnit") != null);

        assertEquals("2", ICAFCommonlyCenter.getInstance().getSetting("AccountWeightUnit").getCls_content());
        // The reminder exists on the server, but the app must still have no setting under that
        // name.
        assertNull(ICAFCommonlyCenter.getInstance().getSetting("WeighingReminder"));
    }
}
