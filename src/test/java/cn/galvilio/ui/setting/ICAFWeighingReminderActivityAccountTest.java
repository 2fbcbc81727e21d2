package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.ui.account.AccountTestSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFWeighingReminderActivityAccountTest {

    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        account = AccountTestSupport.account(server, "lee@example.org", "Secret123", true);
        String token = server.store.signIn(account);
        ICAFAccount signedIn = new ICAFAccount();
        signedIn.setAccount_id(account.id);
        signedIn.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(signedIn);
        ICAFCommonlyCenter.getInstance().setToken(token);
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    @Test
    public void switchingTheReminderOnIsSavedToTheAccountSettingsOnLeaving() throws Exception {
        ActivityController<ICAFWeighingReminderActivity> controller = Robolectric.buildActivity(ICAFWeighingReminderActivity.class).setup();
        controller.get().reminderToggleItem.getViewToggle().performClick();
        controller.pause().stop().destroy();

        AccountTestSupport.settle(() -> !account.settings.isEmpty());
        JSONObject saved = account.settings.values().iterator().next();
        assertEquals("WeighingReminder", saved.getString("cls_name"));
        JSONObject reminder = JSON.parseObject(saved.getString("cls_content"));
        assertNotNull(reminder);
        assertEquals("1", reminder.getString("isOpen"));
        assertEquals("12:00", reminder.getString("time"));
    }
}
