/*
 * Starts a BackendServer through ServerTestSupport and points ApiConfig at it. It signs in a new
 * account there and copies the account id and token into ICAFCommonlyCenter, so the app's requests
 * go out as that account. The test switches on a simulated ICSimBodyScale, starts the Bluetooth
 * SDK and a scan over EventBus, and collects scan responses until the scale's mac appears; the
 * scale is then passed to DeviceBindManager.bindDevice. The bind is checked in three places: the
 * common center's bind list and device map, the server store's binds for the account, and the
 * database, which is queried with a prefixed EventBus request.
 */
package cn.galvilio.ui.utils.device_bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.device.ApiConfig;
import app.device.DeviceManager;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.device.db.response.ICAFDeviceBindBothQueryResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/**
 * A simulated scale found by the Bluetooth search is bound through DeviceBindManager: the
 * server stand-in keeps the bind, the caches and the database hold it afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindManagerDeviceTest {
    /**
     * A server is started for each test and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * The server-side record for the signed-in account; its binds map is read after binding.
     */
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        ApiConfig.getInstance().setServerUrl(server.url());
        account = server.store.create(Store.TYPE_EMAIL, "dev@example.org");
        String token = server.store.signIn(account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        // The token is set on the common center as well as on the account object.
        ICAFCommonlyCenter.getInstance().setToken(token);
    }

    @After
    public void tearDown() {
        ServerTestSupport.stop(server);
    }

    /**
     * Polls for at most 10 seconds, running queued main-looper tasks between checks so that
     * callbacks posted to the main thread can complete. On timeout it returns quietly, and the
     * assertions that follow report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Tasks posted to the main looper do not run while the test thread sleeps, so each
            // pass drains them first.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Joins the bind list to the id-keyed device map and matches the mac without regard to case.
     * Binds whose device is not in the map are skipped, and null is returned when nothing matches.
     */
    private static ICAFBindInfo bindOf(String mac) {
        for (ICAFBindInfo bind : ICAFCommonlyCenter.getInstance().getListBind()) {
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bind.getDevice_id());
            if (device != null && mac.equalsIgnoreCase(device.getMac())) {
                return bind;
            }
        }
        return null;
    }

    @Test
    public void scannedScaleIsBoundOnTheServerAndStored() throws Exception {
        String mac = "C8:00:00:00:0B:01";
        new ICSimBodyScale(mac, 2).switchOn();
        // The SDK starts with the first Bluetooth page; this test has none.
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
        List<ICAFDevice> found = new ArrayList<>();
        // The listener is registered before the scan request is posted, so that no response is
        // missed; each response adds one device to the list.
        EventBus.getInstance().register(ICAFBluetoothScanDeviceResponse.class.getName(),
                (key, message) -> found.add(((ICAFBluetoothScanDeviceResponse) message.data).getDevice()));
        EventBus.getInstance().post(ICAFBluetoothScanDeviceRequest.class.getName(), new ICAFBluetoothScanDeviceRequest());
        waitFor(() -> found.stream().anyMatch(d -> mac.equals(d.getMac())));
        // findFirst takes the first scanned device with this mac; null here fails the next
        // assertion.
        ICAFDevice scale = found.stream().filter(d -> mac.equals(d.getMac())).findFirst().orElse(null);
        assertNotNull(scale);

        // The other two arguments are an empty string and null.
        DeviceBindManager.getInstance().bindDevice(scale, "", null);
        // bindOf becomes non-null once the bind reaches the common center's bind list and device
        // map.
        waitFor(() -> bindOf(mac) != null);

        ICAFBindInfo bind = bindOf(mac);
        assertNotNull(bind);
        // The server must hold exactly one bind for the account, with the same device_id as the
        // app's bind.
        assertEquals(1, account.binds.size());
        JSONObject serverBind = account.binds.values().iterator().next();
        assertEquals(bind.getDevice_id(), serverBind.getString("device_id"));

        List<Object> stored = new ArrayList<>();
        // The response name comes from DeviceManager.toResponseName, and the listener is
        // registered before the query is posted.
        EventBus.getInstance().register(DeviceManager.getInstance().toResponseName(ICAFDeviceBindBothQueryRequest.class.getName()),
                (key, message) -> stored.add(message.data));
        // The request is posted under "ICAFApiConfigRequestPrefix_" plus the class name, with the
        // account id as a string.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDeviceBindBothQueryRequest.class.getName(),
                new ICAFDeviceBindBothQueryRequest(String.valueOf(account.id)));
        waitFor(() -> !stored.isEmpty());
        // The first response is cast to an ICAFDBCommandResponse whose data holds the bind query
        // result.
        ICAFDeviceBindBothQueryResponse rows = (ICAFDeviceBindBothQueryResponse) ((ICAFDBCommandResponse) stored.get(0)).getData();
        assertTrue(rows.getDevices().stream().anyMatch(d -> mac.equals(d.getMac())));
    }
}
