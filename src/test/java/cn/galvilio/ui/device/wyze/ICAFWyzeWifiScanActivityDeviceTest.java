/*
 * Starts the Wi-Fi setup through WyzeWifiConfigDispatcher directly, with a hand-built device and a
 * simulated scale that offers one network. The test then follows the wait, scan, configuring and
 * result pages. The next helper drops started intents for other pages and fails after 15 seconds
 * if the wanted page never opens. Besides the rendered texts and which result views show, it
 * checks the dispatcher's success flag and what the scale received: the network name and the
 * server address.
 */
package cn.galvilio.ui.device.wyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import java.util.Arrays;

import app.device.ApiConfig;
import app.model.WyzeWifiConfigDispatcher;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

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

/**
 * Wi-Fi setup of a display scale from its detail page: the woken scale scans, the network
 * picked from its list is configured on it (after the server address), and the result page reports success.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFWyzeWifiScanActivityDeviceTest {

    /**
     * Each started intent is taken once and one for another class is dropped, so pages must be
     * asked for in the order they open; an AssertionError naming the page is thrown on timeout.
     */
    private static <T extends Activity> T next(Class<T> page) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && page.getName().equals(started.getComponent().getClassName())) {
                return Robolectric.buildActivity(page, started).setup().get();
            }
            Thread.sleep(10);
        }
        throw new AssertionError(page.getSimpleName() + " not opened");
    }

    @Test
    public void pickedNetworkIsConfiguredOnTheScale() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BackendServer server = ServerTestSupport.start();
        // The server URL is set before the flow starts; the scale is later expected to receive it.
        ApiConfig.getInstance().setServerUrl(server.url());
        String mac = "C8:00:00:00:19:01";
        ICSimBodyScale scale = new ICSimBodyScale(mac, 4);
        // A single network, so the first row of the scan list must be this one.
        scale.setWifiNetworks("HomeNet");
        scale.switchOn();
        ICAFDevice device = new ICAFDevice();
        device.setDevice_id("d-wyze");
        device.setMac(mac);
        device.setDevice_type(1);
        device.setDevice_sub_type(4);

        // As the detail page's Wi-Fi row does.
        WyzeWifiConfigDispatcher.getInstance().startWifiConfig2(device, "PAGE_TRANSPORT_FROM_VALUE_DEVICE");
        ICAFWyzeWifiWaitActiveActivity wait = next(ICAFWyzeWifiWaitActiveActivity.class);
        // addDevice is called with the MAC so the wait page takes up the woken scale and moves on
        // to the scan page.
        wait.addDevice(mac);
        ICAFWyzeWifiScanActivity scan = next(ICAFWyzeWifiScanActivity.class);
        // Unlike next, this loop does not fail on timeout; if the list stays empty, get(0) below
        // throws.
        long end = System.currentTimeMillis() + 10000;
        while (scan.mList.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("HomeNet", scan.mList.get(0).getSsid());
        // The list is laid out by hand so that child 0 exists to be tapped.
        scan.mRecycleView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        scan.mRecycleView.layout(0, 0, 1080, 1920);
        scan.mRecycleView.getChildAt(0).performClick();

        // The configuring page must open before the result page; its instance is not used.
        next(ICAFWyzeWifiConfiguringActivity.class);
        ICAFWyzeWifiResultActivity result = next(ICAFWyzeWifiResultActivity.class);
        // the success views show inside their panel; the failure panel with its views is hidden
        assertEquals(Arrays.asList("Wi-Fi setup", "The scale is connected to Wi-Fi", "Continue"),
                ScreenTestSupport.shoot(result, "wifi_result"));
        // The success tips text must sit inside the success panel, two parents up.
        assertTrue(result.btSuccess.isShown() && result.tvSuccessTips.getParent().getParent() == result.rlSuccessTips);
        // The operation button, the tips container and the failure icon must all be hidden.
        assertFalse(result.btOperation.isShown() || result.tipsInfoContainer.isShown() || result.ivStateFail.isShown());
        assertTrue(WyzeWifiConfigDispatcher.getInstance().isResultSuccess());
        assertEquals("HomeNet", ((String[]) scale.kept("wifi"))[0]);
        // the scale is given the app's server address before the network
        assertEquals(server.url() + "/", scale.kept("command7"));
        ServerTestSupport.stop(server);
    }
}
