/*
 * Links a third-party setting by posting the account-setting request the app posts. It then checks
 * that ICAFFitbitActivity shows the link and that its action button removes it. Each step arrives
 * asynchronously, so the test waits in turn for the server copy, the local setting's content and
 * the page's token-check answer. Unlinking must clear page.linked and empty cls_content in the
 * server's stored object.
 */
package cn.galvilio.ui.setting.threepart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.event.EventBus;

import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.user.request.ICAFNetworkFitbitTokenCheckRequest;
import cn.galvilio.ui.account.AccountTestSupport;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFFitbitActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void aLinkedFitbitShowsOnlineAndUnlinkingRevokesItOnTheServer() throws Exception {
        Store.Account account = support.signIn("fin@example.org", true);
        // The content is JSON with access and refresh token fields.
        ICAFNetworkAccountSettingRequest link = new ICAFNetworkAccountSettingRequest().setCls_name("SettingFitbit")
                .setCls_content("{\"accessToken\":\"a1\",\"refreshToken\":\"r1\"}");
        // Posting under the prefixed request class name sends the request through the app's
        // request handling to the test server.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), link);
        AccountTestSupport.settle(() -> !account.settings.isEmpty());
        // The later assertions read this same object, so the server must update it in place when
        // the link is removed.
        JSONObject stored = account.settings.values().iterator().next();
        // The app's own copy must also hold content before the page is opened.
        AccountTestSupport.settle(() -> cn.galvilio.base.common.ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit") != null
                && !android.text.TextUtils.isEmpty(cn.galvilio.base.common.ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit").getCls_content()));

        // the page asks the server whether the grant holds; unlink once that answer is in
        boolean[] checked = {false};
        // A one-element array lets the lambda set a flag that the test can read after it runs.
        app.event.EventListener checkAnswer = (key, event) -> checked[0] = true;
        // The listener is registered under the response name for the token-check request before
        // the page opens, so the answer cannot arrive unheard.
        String checkKey = app.device.ApiNameResolver.getInstance().toResponseName(ICAFNetworkFitbitTokenCheckRequest.class.getName());
        EventBus.getInstance().register(checkKey, checkAnswer);
        ICAFFitbitActivity page = AccountTestSupport.open(ICAFFitbitActivity.class, null);
        AccountTestSupport.settle(() -> checked[0]);
        // Unregistered once the answer has arrived, so the listener does not outlive this test.
        EventBus.getInstance().unregister(checkKey, checkAnswer);
        assertTrue(page.linked);
        page.actionButton.performClick();
        // Both conditions are polled together because the page flag and the server copy change at
        // different times.
        AccountTestSupport.settle(() -> !page.linked && "".equals(stored.getString("cls_content")));

        assertFalse(page.linked);
        assertEquals("", stored.getString("cls_content"));
    }
}
