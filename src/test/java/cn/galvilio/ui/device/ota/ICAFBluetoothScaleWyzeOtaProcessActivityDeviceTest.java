/*
 * Signs an account in on the backend and binds a sub-type 4 scale through the bind request. It
 * takes the device from the app's mac-keyed cache, then switches on a simulated scale with
 * firmware 1.0.0 and a remembered network. The preview page opens with an OTA record offering
 * 1.1.0. Tapping upgrade must lead to the network upgrade process page and hand the target version
 * to the scale. Restarting the simulated scale on 1.1.0 must then bring up the result page with
 * upgrade state 103. The server is stopped in finally whatever happens.
 */
package cn.galvilio.ui.device.ota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.device.ApiConfig;
import app.device.BluetoothActions;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.model.ICMOTAData;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/**
 * A display scale on Wi-Fi is told to fetch the new firmware itself; when it comes back
 * reporting that version, the upgrade page ends on the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFBluetoothScaleWyzeOtaProcessActivityDeviceTest {

    /** Builds each page the app starts until the one asked for, and returns that one's intent. */
    @SuppressWarnings("unchecked")
    private static Intent open(String page) throws Exception {
        // Polls for up to 15 seconds, idling the looper 100 ms per round.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                // Every started page is built, not just the one wanted, so pages that start
                // further pages keep the chain going. The cast from Class.forName is unchecked,
                // hence the annotation.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup();
                if (page.equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError(page + " not opened");
    }

    @Test
    public void scaleReportingTheNewFirmwareEndsTheUpgrade() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
            // Both the request base URL and openApi point at this server, so every call the pages
            // make reaches it.
            ApiConfig.getInstance().setServerUrl(server.url());
            // openApi is a static field, so this setting outlives the test.
            ApiConfig.openApi = server.url();
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "wifiota@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            String mac = "C8:00:00:00:1D:01";
            // The bind goes through the same bus route the bind flow uses; the device cache fills
            // only when the reply comes back.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(),
                    new ICAFNetworkDeviceBindRequest().setName("Display scale").setMac(mac).setDevice_type(1).setDevice_sub_type(4));
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 seconds for the cache entry; if it never appears, device is null and
            // the test fails further on.
            while (ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac) == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);
            // A scale already joined to the home network.
            ICSimBodyScale scale = new ICSimBodyScale(mac, 4);
            scale.setFirmware("1.0.0");
            scale.setWifiNetworks("HomeNet");
            // Stores a network name and password on the simulated scale, as a scale that has
            // already joined that network would hold them.
            scale.keep("wifi", new String[]{"HomeNet", "secret12"});
            scale.switchOn();
            ICMOTAData ota = new ICMOTAData();
            ota.setMac(mac);
            ota.setFirmware_ver("1.0.0");
            ota.setFirmware_ver_latest("1.1.0");

            Intent intent = new Intent(app, ICAFBluetoothOtaVersionPreviewActivity.class)
                    .putExtra("ICMOTAData", ota).putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
            ActivityController<ICAFBluetoothOtaVersionPreviewActivity> controller = Robolectric.buildActivity(ICAFBluetoothOtaVersionPreviewActivity.class, intent).setup();
            ICAFBluetoothOtaVersionPreviewActivity preview = controller.get();
            end = System.currentTimeMillis() + 10000;
            while (!preview.isConnected(mac) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            preview.upgradeButton.performClick();
            open(ICAFBluetoothScaleWyzeOtaProcessActivity.class.getName());
            // The preview is paused once the process page is up, as it would be when covered by
            // that page.
            controller.pause();
            // The start-upgrade action must have handed the scale the version to fetch, 1.1.0.
            assertEquals("1.1.0", scale.kept(BluetoothActions.scaleWyzeStartUpgradeAction));

            // The scale restarts with the new firmware.
            scale.setFirmware("1.1.0");
            // Switching off and on makes the scale come back reporting the new version, which the
            // process page waits for before starting the result page.
            scale.switchOff();
            scale.switchOn();
            Intent result = open(ICAFBluetoothOtaResultActivity.class.getName());
            assertEquals(103, ((ICMOTAData) result.getSerializableExtra("ICMOTAData")).getState_upgrade());
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
