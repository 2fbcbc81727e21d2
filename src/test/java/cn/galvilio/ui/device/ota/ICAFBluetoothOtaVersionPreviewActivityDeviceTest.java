/*
 * Runs a full Bluetooth firmware upgrade. The backend offers a firmware file for model S2, version
 * 2.0, and a simulated scale reporting 1.0 is switched on. An OTA record pointing at the served
 * file and carrying its MD5 opens the preview page. Once the preview connects to the scale, the
 * test taps upgrade, builds the process page the app starts and waits for the result page. The
 * server is started inside the test and stopped in finally, so it also stops when an assertion or
 * a timeout throws.
 */
package cn.galvilio.ui.device.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.model.ICMOTAData;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;

/** Upgrading a scale over Bluetooth downloads the offered firmware, hands it to the scale and ends on the success page. */
@RunWith(RobolectricTestRunner.class)
public class ICAFBluetoothOtaVersionPreviewActivityDeviceTest {

    /**
     * Polls for up to 15 seconds, idling the main looper 200 ms per round. It returns the first
     * started intent whose component class is the given page. Intents for other pages are taken
     * off the queue and dropped. Throws AssertionError if the page never starts.
     */
    private static Intent nextStarted(String page) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && page.equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(page + " not opened");
    }

    @Test
    public void offeredFirmwareIsUpgradedOnTheScale() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Scan, connect and location permissions, an enabled adapter and location turned on
            // give the pages what their Bluetooth scanning checks for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
            byte[] firmware = "scale firmware 2.0".getBytes(StandardCharsets.UTF_8);
            server.offerFirmware("S2", "2.0", firmware);
            String mac = "C8:00:00:00:1C:01";
            ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
            scale.setFirmware("1.0");
            scale.switchOn();
            ICAFDevice device = new ICAFDevice();
            device.setDevice_id("d-ota");
            device.setMac(mac);
            device.setDevice_type(1);
            device.setDevice_sub_type(2);
            ICMOTAData ota = new ICMOTAData();
            ota.setMac(mac);
            ota.setModel("S2");
            ota.setFirmware_ver("1.0");
            ota.setFirmware_ver_latest("2.0");
            // Points the download at the file just offered on this server.
            ota.setOta_path(server.url() + "/uploads/ota/S2_2.0.bin");
            // The digest as 32 lower-case hex digits: BigInteger with signum 1 reads the bytes as
            // a positive number, and %032x puts back leading zeros the number would drop.
            ota.setFile_md5(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(firmware))));

            Intent intent = new Intent(app, ICAFBluetoothOtaVersionPreviewActivity.class)
                    .putExtra("ICMOTAData", ota).putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
            ICAFBluetoothOtaVersionPreviewActivity preview = Robolectric.buildActivity(ICAFBluetoothOtaVersionPreviewActivity.class, intent).setup().get();
            long end = System.currentTimeMillis() + 10000;
            // Gives up after 10 seconds without failing; if the scale never connected, the test
            // fails further on.
            while (!preview.isConnected(mac) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            preview.upgradeButton.performClick();
            Intent process = nextStarted(ICAFBluetoothOtaProcessActivity.class.getName());
            // Robolectric does not run started activities itself, so the process page is built
            // from the intent the preview started.
            Robolectric.buildActivity(ICAFBluetoothOtaProcessActivity.class, process).setup();

            Intent result = nextStarted(ICAFBluetoothOtaResultActivity.class.getName());
            assertEquals(103, ((ICMOTAData) result.getSerializableExtra("ICMOTAData")).getState_upgrade());
            // The simulated scale must have kept a firmware file, so the bytes really reached it.
            assertNotNull(scale.kept("firmwareFile"));
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
