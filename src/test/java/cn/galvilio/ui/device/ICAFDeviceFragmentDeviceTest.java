/*
 * Drives the devices tab of MainActivity against a test backend. The test grants Bluetooth and
 * location permissions, enables the adapter and location, signs in a new server account as the app
 * account with an active user, binds a scale through the event bus and polls until the MAC cache
 * holds it. It then selects the second bottom-navigation item and checks that the fragment lists
 * that bind followed by a row of view type 602. After a screenshot, it lays out the list, clicks
 * the add button and drains the started activities to find the search page. The server is stopped
 * in finally, so it stops even when an assertion fails.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;


import app.device.ApiConfig;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import app.event.EventBus;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** The devices tab lists the bound devices, then the "add device" row, which opens the Bluetooth search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFDeviceFragmentDeviceTest {

    @Test
    public void devicesTabListsTheBindAndItsAddRowOpensTheSearch() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            // From here on the app's requests go to the local backend.
            ApiConfig.getInstance().setServerUrl(server.url());
            Context app = RuntimeEnvironment.getApplication();
            // Permissions, an enabled adapter and location are all set up before the add click can
            // open the search page.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

            Store.Account account = server.store.create(Store.TYPE_EMAIL, "tab@example.org");
            // The token from the server's sign-in is set both on the app account and on the
            // center, so the app's requests carry a token the store issued.
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            ScaleTestSupport.forgetAccount(account.id);
            cn.galvilio.center.user.entity.ICAFUser user = new cn.galvilio.center.user.entity.ICAFUser();
            // The same user object serves as both main and active user.
            user.setUid(7);
            ICAFCommonlyCenter.getInstance().setUserMain(user);
            ICAFCommonlyCenter.getInstance().setUserActive(user);
            String mac = "C8:00:00:00:0A:01";
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(),
                    new ICAFNetworkDeviceBindRequest().setName("Bathroom scale").setMac(mac).setDevice_type(1).setDevice_sub_type(2));
            // The same polling as elsewhere, done inline. On timeout the MAC lookup below returns
            // null and the test fails with a NullPointerException.
            long end = System.currentTimeMillis() + 10000;
            while (ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac) == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            String deviceId = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac).getDevice_id();

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Fragment index 1 matches menu item 1, which is the item selected next.
            ICAFDeviceFragment fragment = (ICAFDeviceFragment) main.fragments.get(1);
            BottomNavigationView nav = main.findViewById(R.id.bottomNav);
            nav.setSelectedItemId(nav.getMenu().getItem(1).getItemId());
            // Idling lets the tab switch and the list load run before the list is read.
            ShadowLooper.idleMainLooper();

            // Exactly two rows are expected: the one bind, then the add row identified by view
            // type 602.
            assertEquals(2, fragment.deviceDataList.size());
            assertEquals(deviceId, fragment.deviceDataList.get(0).getBindInfo().getDevice_id());
            assertEquals(602, fragment.deviceDataList.get(1).getViewType());
            List<String> words = ScreenTestSupport.shoot(main, "device_tab");
            assertTrue(words.toString(), words.containsAll(Arrays.asList("Bathroom scale", mac, "Add device")));
            ScreenTestSupport.assertRealWords(words);
            ScreenTestSupport.assertReadable(fragment.recyclerView);

            // Measuring and laying out at 1080 by 1920 creates the row views; child 1 is the add
            // row, because child 0 is the bind row.
            fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            fragment.recyclerView.layout(0, 0, 1080, 1920);
            fragment.recyclerView.getChildAt(1).findViewById(R.id.add_button).performClick();
            ShadowLooper.idleMainLooper();

            String opened = null;
            // Pops started activities until the queue is empty and keeps the last one's class, so
            // any earlier launch is ignored.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened = next.getComponent().getClassName();
            }
            assertEquals(ICAFDeviceGroupSupportActivity.class.getName(), opened);
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
