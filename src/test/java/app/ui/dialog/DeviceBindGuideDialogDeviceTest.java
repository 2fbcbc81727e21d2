/*
 * Binds a scale against a local backend, then walks the bind guide dialog through its pages. The
 * test signs an account into the server store, hands its token to the app, posts a bind request
 * and pumps the main looper until the device appears in the center's MAC map. The bind leaves the
 * new device id in PrefsCache under deviceBindNeedShowGuide. That id is passed to the guide, which
 * is clicked through page by page until it closes.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.device.ApiConfig;
import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** After binding a scale of one's own, the guide shows the electrode page, naming and finish pages, each button moving on, the last closing it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindGuideDialogDeviceTest {

    @Test
    public void guideWalksThroughItsPagesAndCloses() throws Exception {
        BackendServer server = ServerTestSupport.start();
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "guide@example.org");
            // The token from the store is the one the server accepts, so the same value goes into
            // both the account and the center.
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            String mac = "C8:00:00:00:18:01";
            // The prefixed key makes the bind a network request, whose answer is handled
            // asynchronously.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(),
                    new ICAFNetworkDeviceBindRequest().setName("Guide scale").setMac(mac).setDevice_type(1).setDevice_sub_type(2));
            // Idles the main looper, where the answer is handled, for up to ten seconds until the
            // device shows up in the MAC map.
            long end = System.currentTimeMillis() + 10000;
            while (ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac) == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // If the wait timed out, this is null and the next assertion fails on it.
            ICAFDevice scale = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);
            // The scale home reads this after a bind to queue the guide.
            String pending = PrefsCache.getInstance().getString(PrefKeys.deviceBindNeedShowGuide);
            assertEquals(scale.getDevice_id(), pending);

            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DeviceBindGuideDialog guide = new DeviceBindGuideDialog(host);
            // The id read from preferences is passed in, not the scale's own, so the stored value
            // is what opens the guide.
            guide.showForDevice(pending, true, false);
            ShadowLooper.idleMainLooper();
            assertTrue(guide.isShowing());
            // Order matters: each button belongs to the page the previous click opened. Idling
            // after each click lets that page change run before the next lookup, and the last
            // button closes the dialog.
            for (int button : new int[]{R.id.next_button, R.id.bind_scale_set_name_next_btn, R.id.done_button}) {
                guide.findViewById(button).performClick();
                ShadowLooper.idleMainLooper();
            }
            assertFalse(guide.isShowing());
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
