package cn.galvilio.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.device.ApiConfig;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** When a bound scale connects on a Bluetooth page, it gets the units, and its reported firmware is saved to the device on the server. */
@RunWith(RobolectricTestRunner.class)
public class ICAFBluetoothSDKManagerActivityDeviceTest {

    /**
     * Polls for up to 10 s, idling the main looper every 10 ms so posted work can run; on time-out
     * it returns quietly and the assertions that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void connectedScaleIsKeptInStep() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Both the scan and connect permissions and the location ones are granted, so no
            // permission prompt stops the connection.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
            ApiConfig.getInstance().setServerUrl(server.url());
            ApiConfig.openApi = server.url();
            // The account is created and signed in on the server, and its token is then handed to
            // the app, so the app's requests are authorised as that account.
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "sync@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            String mac = "C8:00:00:00:1B:01";
            // The firmware is set before the scale is switched on, so the version it reports on
            // connecting is 2.5.
            ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
            scale.setFirmware("2.5");
            scale.switchOn();
            // The bind request is posted under the request prefix plus its class name; the device
            // appears in the MAC map only once the bind has finished, hence the wait.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(),
                    new ICAFNetworkDeviceBindRequest().setName("Sync scale").setMac(mac).setDevice_type(1).setDevice_sub_type(2));
            waitFor(() -> ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac) != null);
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);
            // The device and its bind record are the two extras the detail page reads.
            ICAFBindInfo bind = ICAFCommonlyCenter.getInstance().findBindByDeviceId(device.getDevice_id());

            // The detail page connects the scale on opening; the shared Bluetooth page base does the rest.
            Intent intent = new Intent(app, ICAFDeviceDetailActivity.class)
                    .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
            Robolectric.buildActivity(ICAFDeviceDetailActivity.class, intent).setup();
            // setup() runs the page through create, start and resume; the server record changes
            // only after the scale connects and reports, so the test waits for it.
            waitFor(() -> "2.5".equals(server.store.devices.get(device.getDevice_id()).getString("firmware_ver")));

            // A stored weightUnit shows the scale was sent the units on connecting.
            assertNotNull(scale.kept("weightUnit"));
            assertEquals("2.5", server.store.devices.get(device.getDevice_id()).getString("firmware_ver"));
            // The app's cached device must carry the new firmware as well as the server record.
            assertEquals("2.5", ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac).getFirmware_ver());
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
