/*
 * Binds a scale by MAC against a local backend, then shows the connected-devices sheet for that
 * MAC and taps the detail control of its only row. The test expects the device detail activity to
 * be started with that device and the sheet to be closed. The app's account and token are set to
 * match the server's, and the bind goes through the event bus. The test then polls until the
 * device appears in the app's MAC-keyed map, before anything is shown.
 */
package cn.galvilio.uikit.dialog.device.device_connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.device.ApiConfig;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** The connected-devices sheet lists a bound scale by its MAC; its detail row opens that scale's detail page. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceConnectedDialogDeviceTest {

    @Test
    public void sheetRowOpensTheDeviceDetail() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            // Every request the app makes in this test goes to the local server started just
            // above.
            ApiConfig.getInstance().setServerUrl(server.url());
            // The server issues the token, and the app's session is set below to the same account
            // id and token.
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "sheet@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            String mac = "C8:00:00:00:13:01";
            // The bind request is posted on the bus under the prefix plus the request class name,
            // the key its handler listens on.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(),
                    new ICAFNetworkDeviceBindRequest().setName("Sheet scale").setMac(mac).setDevice_type(1).setDevice_sub_type(2));
            // Polls for up to 10 seconds: each turn runs pending main-looper work and sleeps 10 ms
            // so background work can go on. On a timeout the map still lacks the MAC, and the
            // assertions below fail.
            long end = System.currentTimeMillis() + 10000;
            while (ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac) == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }

            // A bare activity is enough to host the dialog.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ICAFDeviceConnectedDialog sheet = new ICAFDeviceConnectedDialog(host);
            sheet.setMacs(Collections.singletonList(mac));
            sheet.show();
            // Nothing lays out the dialog's list in this test, so it is measured at an exact 1080
            // width and up to 1920 high and laid out by hand. Without this the RecyclerView has no
            // child rows.
            sheet.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            sheet.recyclerView.layout(0, 0, 1080, 1920);
            // One MAC was given, so exactly one row is expected.
            assertEquals(1, sheet.recyclerView.getChildCount());
            sheet.recyclerView.getChildAt(0).findViewById(R.id.ic_main_available_device_item_detail).performClick();
            ShadowLooper.idleMainLooper();

            // Drains the queue of started activities and keeps the last one. If none was started,
            // opened stays null and the next line throws.
            Intent opened = null;
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened = next;
            }
            assertEquals(ICAFDeviceDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The detail page receives the device as a serializable extra, and its MAC must be the
            // one that was bound.
            assertEquals(mac, ((ICAFDevice) opened.getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE")).getMac());
            // Opening the detail also dismisses the sheet.
            assertFalse(sheet.isShowing());
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
