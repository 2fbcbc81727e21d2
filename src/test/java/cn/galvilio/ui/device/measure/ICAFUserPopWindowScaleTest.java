/*
 * Adds a second member, Bob, to the server account and to the app's user list, then opens the
 * scale home. It picks a row in the home's user pop-up and checks that three ids all become Bob's:
 * the server's active user, the app-wide active user and the home's own active user. Bob's data is
 * entered twice by hand, with the same uid, account id and creation time on the server JSON and on
 * the ICAFUser, so the two sides agree.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.user.entity.ICAFUser;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking another member in the home's user pop-up makes that member the active user, on the server too. */
@RunWith(RobolectricTestRunner.class)
public class ICAFUserPopWindowScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("switch@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void switchesTheActiveMember() throws Exception {
        // Drawn from the same store id sequence that gave Ann her uid.
        long bobId = support.server.store.nextId();
        support.account.users.put(bobId, new JSONObject().fluentPut("uid", bobId).fluentPut("nickname", "Bob")
                .fluentPut("account_id", String.valueOf(support.account.id)).fluentPut("sex", 1).fluentPut("height", 180).fluentPut("created_at", "2024-02-01 08:00:00"));
        ICAFUser bob = new ICAFUser();
        bob.setUid(bobId);
        bob.setNickname("Bob");
        bob.setAccount_id(String.valueOf(support.account.id));
        bob.setCreated_at("2024-02-01 08:00:00");
        // Joins Ann in the shared user list that ScaleTestSupport filled.
        ICAFCommonlyCenter.getInstance().getListUser().add(bob);
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:06", 2);
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFScaleHomeActivity home = Robolectric.buildActivity(ICAFScaleHomeActivity.class, intent).setup().get();

        home.showUserPopWindow();
        // The pop-up is expected to lay out three rows, and the click on index 1 is expected to
        // pick Bob.
        ScaleTestSupport.waitFor(() -> home.userPopWindow.userList.getChildCount() == 3);
        home.userPopWindow.userList.getChildAt(1).performClick();
        // The switch reaches the page and the server asynchronously, so the test waits for both
        // before asserting.
        ScaleTestSupport.waitFor(() -> home.activeUser.getUid() == bobId && support.account.auid == bobId);

        assertEquals(bobId, support.account.auid);
        assertEquals(bobId, ICAFCommonlyCenter.getInstance().getUserActive().getUid());
        assertEquals(bobId, home.activeUser.getUid());
    }
}
