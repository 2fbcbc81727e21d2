/*
 * Binds a simulated Wi-Fi body scale through the confirm page against a local backend server. The
 * test signs in an account on the server, puts its token and a user with uid 7 into the app's
 * shared state, and switches on a simulator with the device's MAC. It then confirms and waits for
 * the test weighing page. Once the app connects, two readings are sent, and the test polls until
 * the server records a bind whose device carries that MAC.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.device.ApiConfig;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** Confirming a new Wi-Fi scale opens the test weighing; the weight read from the scale binds it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceBindConfirmActivityDeviceTest {

    /** Builds the next page the app starts (the one asked for, or any once it is null). */
    @SuppressWarnings("unchecked")
    private static Activity next(String page) throws Exception {
        // Gives up after ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Started intents that do not match the page asked for are taken off the queue and
            // dropped.
            if (started != null && (page == null || page.equals(started.getComponent().getClassName()))) {
                // Loads the class named by the intent so the page is built as the activity the app
                // started.
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                return Robolectric.buildActivity(cls, started).setup().get();
            }
            // A short sleep lets background work progress between idles of the main looper.
            Thread.sleep(10);
        }
        throw new AssertionError("no page opened");
    }

    @Test
    public void weighingTheNewScaleBindsIt() throws Exception {
        // The server is stopped in finally, so a failing assertion does not leave it running.
        BackendServer server = ServerTestSupport.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
            // Points the app's API calls at the local server.
            ApiConfig.getInstance().setServerUrl(server.url());
            // Creates the account on the server and signs it in; the app's account and token are
            // then set from it so requests are made as that account.
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "confirm@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            ICAFUser user = new ICAFUser();
            user.setUid(7);
            // The same user with uid 7 is set as both main and active user.
            ICAFCommonlyCenter.getInstance().setUserMain(user);
            ICAFCommonlyCenter.getInstance().setUserActive(user);
            String mac = "C8:00:00:00:1A:01";
            // The simulator and the device record share the MAC, and the device's sub type 2 and
            // communication 3 match the values given to the simulator.
            ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
            scale.setCommunication(3);
            // The scale is switched on before the pages open, so it is present when the app looks
            // for it.
            scale.switchOn();
            ICAFDevice device = new ICAFDevice();
            device.setName("Wi-Fi scale");
            device.setMac(mac);
            device.setDevice_type(1);
            device.setDevice_sub_type(2);
            device.setCommunication(3);

            Intent intent = new Intent(app, ICAFDeviceBindConfirmActivity.class).putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
            ICAFDeviceBindConfirmActivity page = Robolectric.buildActivity(ICAFDeviceBindConfirmActivity.class, intent).setup().get();
            page.confirmButton.performClick();
            // onLeaveConfirm is called directly with null instead of through a dialog.
            page.onLeaveConfirm(null);
            // Waits for the scale test measure page by class name; other started pages are
            // dropped.
            next("cn.galvilio.ui.device.measure.ICAFScaleTestMeasureActivity");
            long end = System.currentTimeMillis() + 10000;
            // Readings are sent only after the app has connected to the simulator, waiting up to
            // ten seconds.
            while (!scale.isConnected() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // The first reading opens the weighing page; the next one is weighed there to its end.
            scale.measure(70.0, 0);
            // Builds whatever page the first reading starts.
            next(null);
            scale.measure(70.0, 0);
            end = System.currentTimeMillis() + 10000;
            while (account.binds.isEmpty() && System.currentTimeMillis() < end) {
                // Each idle also advances the main looper clock by 200 milliseconds, so delayed
                // tasks run too.
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            // Exactly one bind is expected, and its device_id leads to a stored device with the
            // simulator's MAC.
            assertEquals(1, account.binds.size());
            assertEquals(mac, server.store.devices.get(account.binds.values().iterator().next().getString("device_id")).getString("mac"));
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
