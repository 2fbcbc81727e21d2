/*
 * Drives the Wi-Fi setting page against a simulated body scale, through to the result page. The
 * test grants permissions, switches on Bluetooth and location, powers on a simulator that sees one
 * network, and opens the setting page with a device carrying the scale's MAC. It waits for the
 * connection, types a network name and password, and follows the started intent into the pairing
 * page. It then waits until the simulator has recorded the network before it checks the result
 * intent and what the scale kept.
 */
package cn.galvilio.ui.device.ap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.device.ApiConfig;

import cn.galvilio.ScreenTestSupport;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The network typed on the Wi-Fi setting page reaches the connected scale, with the upload URL, and the result page reports success. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFDeviceApSettingActivityDeviceTest {

    /**
     * Polls for up to 10 seconds, draining the main looper and then popping the next started
     * activity. It returns that intent once one exists and stop holds, or null when time runs out.
     * getNextStartedActivity removes the intent it returns, so an intent popped while stop is
     * still false is dropped: the awaited start must happen when stop already holds.
     */
    private static Intent waitForStart(BooleanSupplier stop) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && stop.getAsBoolean()) {
                return next;
            }
            // The short sleep lets work on other threads move on between looper passes.
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void typedNetworkIsConfiguredOnTheScale() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        String mac = "C8:00:00:00:17:01";
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.setWifiNetworks("HomeNet");
        scale.switchOn();
        ICAFDevice device = new ICAFDevice();
        device.setDevice_id("d-ap");
        device.setMac(mac);
        device.setDevice_type(1);
        device.setDevice_sub_type(2);

        Intent intent = new Intent(app, ICAFDeviceApSettingActivity.class).putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
        ICAFDeviceApSettingActivity setting = Robolectric.buildActivity(ICAFDeviceApSettingActivity.class, intent).setup().get();
        setting.addDevice(mac);
        // Uses the same 10-second polling as waitForStart, here until the page reports the MAC
        // connected; the loop ends without failing on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!setting.isConnected(mac) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        setting.ssidInput.setText("HomeNet");
        setting.passwordInput.setText("secret12");
        setting.nextButton.performClick();
        // The first activity started after Next is taken as it is, and it must be the pairing
        // page.
        Intent pairing = waitForStart(() -> true);
        assertEquals(ICAFDeviceApParingActivity.class.getName(), pairing.getComponent().getClassName());

        Robolectric.buildActivity(ICAFDeviceApParingActivity.class, pairing).setup();
        // Accepts the result intent only once the simulator holds a wifi entry whose first element
        // is the typed name.
        Intent result = waitForStart(() -> scale.kept("wifi") != null && "HomeNet".equals(((String[]) scale.kept("wifi"))[0]));
        assertEquals(ICAFDeviceApPariResultActivity.class.getName(), result.getComponent().getClassName());
        // The -1 default makes a missing pariResult extra fail rather than pass as 0.
        assertEquals(0, result.getIntExtra("pariResult", -1));
        assertArrayEquals(new String[]{"HomeNet", "secret12"}, (String[]) scale.kept("wifi"));
        // Besides the network, the scale must have received the device upload URL, which the
        // simulator keeps under command7.
        assertEquals(ApiConfig.getDeviceUploadUrl(), scale.kept("command7"));

        // the result page of this state fills no tips, so it shows no tips heading
        ICAFDeviceApPariResultActivity page = Robolectric.buildActivity(ICAFDeviceApPariResultActivity.class, result).setup().get();
        ScreenTestSupport.shoot(page, "ap_result");
        assertFalse(page.findViewById(R.id.tc_connect_tip).isShown());
    }
}
