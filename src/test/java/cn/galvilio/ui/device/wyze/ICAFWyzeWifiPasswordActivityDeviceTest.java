/*
 * Walks the Wi-Fi setup of a display scale through its pages. The test binds the scale, opens the
 * scale home so the simulated scale connects, opens the device list from the home menu, and goes
 * from there to the detail page, the scan page, and then the password, configuring and result
 * pages. Each step takes the next intent started on the application and builds that page, so pages
 * are opened in the order the app starts them and none may be skipped. The simulated scale offers
 * two networks, one of them secured. After each run the scale's kept "wifi" value holds the
 * network name and password it was given, with null for the open network.
 */
package cn.galvilio.ui.device.wyze;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import app.event.EventBus;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;
import cn.galvilio.ui.device.measure.ICAFDeviceManagerActivity;
import cn.galvilio.ui.device.measure.ICAFScaleHomeActivity;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.device.model.ICAFDeviceData;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Wi-Fi setup from the detail page of a display scale: a secured network the scale found asks
 * its password and the scale joins it with that password; an open one goes on without asking.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFWyzeWifiPasswordActivityDeviceTest {
    /**
     * Created for each test and closed after it; it binds the scale and opens the scale home.
     */
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("wifi@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Polls for up to 15 seconds, running queued main-looper tasks and sleeping 10 ms between
     * checks; on timeout it returns without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The next page the app opens, opened. */
    private static Activity open() throws Exception {
        // A one-slot array lets the lambda keep the intent, since getNextStartedActivity removes
        // each intent it returns.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The class is loaded from the intent's component name, so whatever page the app starts
        // can be built and returned.
        Class<? extends Activity> page = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(page, started[0]).setup().get();
    }

    /** Taps the Wi-Fi row of the scale's detail page and picks the network on the scan page it leads to. */
    private static void pickNetwork(Intent detail, String ssid) throws Exception {
        ICAFDeviceDetailActivity page = Robolectric.buildActivity(ICAFDeviceDetailActivity.class, detail).setup().get();
        // A RecyclerView has no child views until it is measured and laid out, so it is laid out
        // by hand at 1080 px wide before getChildAt is used.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        page.recyclerView.layout(0, 0, 1080, page.recyclerView.getMeasuredHeight());
        // Child i matches data row i only while every row up to it fits in the 4000 px height
        // allowed above.
        for (int i = 0; i < page.dataList.size(); i++) {
            // The detail page row with id 2017 is the one tapped.
            if (((ICAFDeviceData) page.dataList.get(i)).getId() == 2017) {
                page.recyclerView.getChildAt(i).performClick();
            }
        }
        Activity opened = open();
        // the wait page shows until the woken scale reports its Wi-Fi state
        ICAFWyzeWifiScanActivity scan = (ICAFWyzeWifiScanActivity) (opened instanceof ICAFWyzeWifiWaitActiveActivity ? open() : opened);
        // Waits until both simulated networks are in the scan list.
        waitFor(() -> scan.mList.size() == 2);
        // the numbered tips stand one under the other, the second one shown too
        assertTrue(ScreenTestSupport.shoot(scan, "wifi_scan").stream().anyMatch(t -> t.contains("2.4 GHz")));
        scan.mRecycleView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        scan.mRecycleView.layout(0, 0, 1080, 1920);
        // Only the row whose SSID matches is tapped, whatever its position in the list.
        for (int i = 0; i < scan.mList.size(); i++) {
            if (ssid.equals(scan.mList.get(i).getSsid())) {
                scan.mRecycleView.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void securedNetworkAsksItsPasswordAndAnOpenOneDoesNot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        String mac = "C8:00:00:00:1C:01";
        ICAFBindInfo bind = support.bindScale(mac, 4);
        // The SDK init request is posted only when the SDK is not yet initialised.
        if (!ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
        }
        ICSimBodyScale scale = new ICSimBodyScale(mac, 4);
        // The first network is given security value 1; the second gets none, so it is the open
        // one.
        scale.setWifiNetworks("Ljubljana-Home", "Cafe_Gast").setWifiSecurity("Ljubljana-Home", 1);
        scale.switchOn();
        // The scale home connects the scale; its menu's device list opens the scale's detail page.
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(bind);
        // The device list is opened only once the scale is connected.
        waitFor(scale::isConnected);
        ICAFDeviceManagerActivity devices = Robolectric.buildActivity(ICAFDeviceManagerActivity.class, ScaleTestSupport.menuRow(home, 0)).setup().get();
        // Waits for the adapter and two data rows, then taps the first laid-out row to reach the
        // scale's detail page.
        waitFor(() -> devices.adapter != null && devices.deviceDataList.size() == 2);
        devices.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        devices.recyclerView.layout(0, 0, 1080, 1920);
        devices.recyclerView.getChildAt(0).performClick();
        // The detail intent is kept so pickNetwork can build the same detail page again for the
        // second run.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        pickNetwork(detail, "Ljubljana-Home");
        // For the secured network the next page must be the password page.
        ICAFWyzeWifiPasswordActivity password = (ICAFWyzeWifiPasswordActivity) open();
        password.passwordInput.setText("zelena-hisa-7");
        password.nextButton.performClick();
        assertTrue(open() instanceof ICAFWyzeWifiConfiguringActivity);
        ICAFWyzeWifiResultActivity result = (ICAFWyzeWifiResultActivity) open();
        // The scale was sent the network name and the typed password as a two-element array.
        assertArrayEquals(new String[]{"Ljubljana-Home", "zelena-hisa-7"}, (String[]) scale.kept("wifi"));
        result.btSuccess.performClick();

        // Second run from the same detail page: the open network goes straight to configuring,
        // with no password page.
        pickNetwork(detail, "Cafe_Gast");
        assertTrue(open() instanceof ICAFWyzeWifiConfiguringActivity);
        assertTrue(open() instanceof ICAFWyzeWifiResultActivity);
        // The password slot is null for the open network.
        assertArrayEquals(new String[]{"Cafe_Gast", null}, (String[]) scale.kept("wifi"));
    }
}
