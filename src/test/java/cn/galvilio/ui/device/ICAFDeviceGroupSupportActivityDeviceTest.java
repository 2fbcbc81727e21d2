/*
 * Checks the add-device page against a simulated scale: permissions are granted, the adapter and
 * location are enabled, and a body-scale simulator is switched on before the page is built, so the
 * page's search can find it. The main looper is then idled for up to 5000 ms until scannedMacs is
 * not empty, stopping at the first MAC found. The test expects at least five adapter items and the
 * scale's MAC in both scannedMacs and the scan header's data.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The add-device page lists the device categories and shows a switched-on scale found by its Bluetooth search. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceGroupSupportActivityDeviceTest {

    @Test
    public void searchFindsTheSwitchedOnScale() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // The simulator is switched on before the page starts searching.
        new ICSimBodyScale("C8:00:00:00:0C:01", 2).switchOn();

        ICAFDeviceGroupSupportActivity page = Robolectric.buildActivity(ICAFDeviceGroupSupportActivity.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (page.scannedMacs.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(page.adapter.getItemCount() >= 5);
        assertTrue(page.scannedMacs.contains("C8:00:00:00:0C:01"));
        assertTrue(page.scanHeader.datas.stream().anyMatch(d -> "C8:00:00:00:0C:01".equals(d.getMac())));
    }
}
