/*
 * Runs a Wi-Fi scale end to end against a local test server. It binds the scale through the event
 * bus, claims it with a scan-bind request, then opens its detail page and the user manager page
 * reached from it. The cached scale user list in PrefsCache is the signal the test polls after
 * each server round trip, so it is emptied before the page closes and again in tearDown. Order
 * matters: the scale's users must be cached before the detail page opens, and the final count
 * comes from a fresh fetch made when the page is destroyed.
 */
package cn.galvilio.ui.device.remote_scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.device.ApiConfig;
import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.userpicker.MultiUserPickDialog;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanBindRequest;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.device.model.ICAFDeviceData;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The users row of a Wi-Fi scale's detail page lists the scale's users; adding a member puts it on the scale. */
@RunWith(RobolectricTestRunner.class)
public class RemoteScaleUserManagerActivityScaleTest {
    /**
     * Built fresh for each test; it owns the test server, its store and the signed-in account, and
     * is closed after each test.
     */
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("wifi@example.org");
        // Requests the app makes through ApiConfig.openApi go to this test's server from here on.
        ApiConfig.openApi = support.server.url();
    }

    @After
    public void tearDown() {
        // Empties the cached user list so the next test's waits on it cannot pass on content left
        // from this one.
        PrefsCache.getInstance().putString(PrefKeys.deviceScaleUserList, "");
        support.close();
    }

    @Test
    public void addsAMemberToTheScale() throws Exception {
        // The id comes from the server store so the new member cannot clash with ids already
        // stored there.
        long bobId = support.server.store.nextId();
        support.account.users.put(bobId, new JSONObject().fluentPut("uid", bobId).fluentPut("nickname", "Bob")
                .fluentPut("account_id", String.valueOf(support.account.id)).fluentPut("sex", 1).fluentPut("height", 180));
        ICAFUser bob = new ICAFUser();
        bob.setUid(bobId);
        bob.setNickname("Bob");
        bob.setAccount_id(String.valueOf(support.account.id));
        // The member is put both in the server account's users map and in the app's in-memory user
        // list, so the app and the server know the same user.
        ICAFCommonlyCenter.getInstance().getListUser().add(bob);
        String mac = "C8:00:00:00:5C:25";
        // The bind is started by posting the request on the event bus under the prefix plus the
        // request class name; it is handled asynchronously, hence the wait that follows.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(),
                new ICAFNetworkDeviceBindRequest().setName("Wi-Fi scale").setMac(mac).setDevice_type(1).setDevice_sub_type(2)
                        .setCommunication(3).setCommunication_sub(0).setExt("{\"is_setting_update_users\":1}"));
        ScaleTestSupport.waitFor(() -> ScaleTestSupport.bindOf(mac) != null);
        ICAFBindInfo bind = ScaleTestSupport.bindOf(mac);
        ICAFDevice device = ScaleTestSupport.deviceOf(bind);
        // after the bind, the bind flow claims the Wi-Fi scale; its answer has the scale's users fetched
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceScanBindRequest.class.getName(),
                new ICAFNetworkDeviceScanBindRequest().setIs_reset(1).setType(0).setDevice_id(device.getDevice_id()));
        // Waits until the cached user list mentions this device's id, which shows that the user
        // fetch from the scan-bind answer has landed.
        ScaleTestSupport.waitFor(() -> PrefsCache.getInstance().getString(PrefKeys.deviceScaleUserList).contains(device.getDevice_id()));

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ICAFDeviceDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFDeviceDetailActivity detailPage = Robolectric.buildActivity(ICAFDeviceDetailActivity.class, detail).setup().get();
        // Checks every row and keeps the index of the last one whose id is 2011; it stays -1 if no
        // row matches.
        int usersRow = -1;
        for (int i = 0; i < detailPage.dataList.size(); i++) {
            usersRow = ((ICAFDeviceData) detailPage.dataList.get(i)).getId() == 2011 ? i : usersRow;
        }
        detailPage.onItemClick(null, usersRow);
        // The intent the row tap started is taken from the shadow and used to build the user
        // manager page.
        Intent next = shadowOf(detailPage).getNextStartedActivity();
        ActivityController<RemoteScaleUserManagerActivity> controller = Robolectric.buildActivity(RemoteScaleUserManagerActivity.class, next).setup();
        RemoteScaleUserManagerActivity page = controller.get();
        // The title's right text reads 1/8 while only the main user is on the scale, and 2/8 once
        // the member is added.
        assertEquals("1/8", page.titleBar.getRightTextView().getText().toString());
        assertTrue(page.remoteScaleUserCenter.isMainUserLoggedIn());

        page.actionButton.performClick();
        MultiUserPickDialog picker = (MultiUserPickDialog) ShadowDialog.getLatestDialog();
        // The first row of the picker is tapped and confirmed; the test expects that row to be the
        // member added above.
        picker.listView.performItemClick(null, 0, 0);
        picker.confirmButton.performClick();
        // hasChanges turns true once the add has gone through, so the title check after it sees
        // the new count.
        ScaleTestSupport.waitFor(() -> page.hasChanges);
        assertEquals("2/8", page.titleBar.getRightTextView().getText().toString());

        // closing the page fetches the scale's users again: the server now holds Bob on the scale
        PrefsCache.getInstance().putString(PrefKeys.deviceScaleUserList, "");
        // Destroying the page triggers the refetch, so the cache was emptied just before; the wait
        // below then sees only the new answer.
        controller.pause().stop().destroy();
        ScaleTestSupport.waitFor(() -> PrefsCache.getInstance().getString(PrefKeys.deviceScaleUserList).contains(device.getDevice_id()));
        // The fresh answer holds two users on the scale: the main user and the added member.
        assertEquals(2, RemoteScaleUserManager.forDevice(device).getAddedCount());
    }
}
