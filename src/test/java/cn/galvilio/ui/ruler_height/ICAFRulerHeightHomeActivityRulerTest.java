package cn.galvilio.ui.ruler_height;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.device.ApiConfig;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.simulator.ICSimRuler;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.Store;

/** H1: a stable reading of the simulated height ruler is saved locally and on the server; H3: a height set by hand is saved and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class ICAFRulerHeightHomeActivityRulerTest {
    private static final String MAC = "C8:00:00:00:4E:01";
    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.getInstance().setServerUrl(server.url());
        account = server.store.create(Store.TYPE_EMAIL, "ruler@example.org");
        String token = server.store.signIn(account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(token);
        ICAFUser user = new ICAFUser();
        user.setUid(7);
        user.setAccount_id(String.valueOf(account.id));
        user.setNickname("Ann");
        user.setSex(2);
        user.setHeight(168);
        user.setBirthday("2015-05-01");
        ICAFCommonlyCenter.getInstance().setUserActive(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void stableReadingIsSaved() throws Exception {
        ICAFNetworkDeviceBindRequest bind = new ICAFNetworkDeviceBindRequest().setName("Height").setMac(MAC)
                .setDevice_type(2).setDevice_sub_type(2).setCommunication(1).setCommunication_sub(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(), bind);
        waitFor(() -> ICAFCommonlyCenter.getInstance().getListMacBindRulerHeight().contains(MAC));
        int before = ICAFCommonlyCenter.getInstance().getListAllHeightData().size();

        ICAFRulerHeightHomeActivity page = Robolectric.buildActivity(ICAFRulerHeightHomeActivity.class).setup().get();
        ICSimRuler ruler = new ICSimRuler(MAC, 2);
        ruler.switchOn();
        if (!ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
        }
        EventBus.getInstance().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(MAC));
        ShadowLooper.idleMainLooper();

        ruler.measure(172.5);
        waitFor(() -> page.ruler != null);
        assertNotNull(page.ruler);
        page.saveCurrentHeight();
        waitFor(() -> account.records.containsKey("heights") && !account.records.get("heights").isEmpty()
                && ICAFCommonlyCenter.getInstance().getListAllHeightData().size() == before + 1);

        List<ICAFHeight> local = ICAFCommonlyCenter.getInstance().getListAllHeightData();
        assertEquals(before + 1, local.size());
        assertTrue(local.stream().anyMatch(h -> h.getDistance() == 17250));
        assertEquals(1, account.records.get("heights").size());
    }

    @Test
    public void manualHeightIsSavedAndPageCloses() throws Exception {
        int before = ICAFCommonlyCenter.getInstance().getListAllHeightData().size();
        ICAFHeightManualSetActivity page = Robolectric.buildActivity(ICAFHeightManualSetActivity.class).setup().get();
        // The ruler reports the distance it was scrolled to.
        page.rulerLayout.listener.onDistanceChanged(16800);
        assertTrue(page.confirmButton.isEnabled());
        page.confirmButton.performClick();
        waitFor(() -> page.isFinishing() && account.records.containsKey("heights") && !account.records.get("heights").isEmpty());

        assertTrue(page.isFinishing());
        assertTrue(ICAFCommonlyCenter.getInstance().getListAllHeightData().stream().anyMatch(h -> h.getDistance() == 16800));
        assertEquals(before + 1, ICAFCommonlyCenter.getInstance().getListAllHeightData().size());
        assertEquals(1, account.records.get("heights").size());
    }
}
