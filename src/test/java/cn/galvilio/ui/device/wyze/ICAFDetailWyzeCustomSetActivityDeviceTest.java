/*
 * Binds a display scale through the event bus against a freshly started test server, then opens
 * the custom display settings page for it. The test moves one item into the shown list and one
 * out, saves, and reads the device's ext JSON back from the server store. The account is created
 * and signed in on the server and copied into ICAFCommonlyCenter before the bind, so the bind goes
 * out with that account's token. The server is stopped in finally, so it is stopped even when an
 * assertion fails.
 */
package cn.galvilio.ui.device.wyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.device.ApiConfig;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceExt;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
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

/** Items moved between the shown and hidden lists are saved to the device on the server. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDetailWyzeCustomSetActivityDeviceTest {

    /**
     * Polls for up to 10 seconds, running queued main-looper tasks and sleeping 10 ms between
     * checks; it returns without failing on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void shownItemIsSavedOnTheServer() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            // The server URL must be set before any request, the bind included.
            ApiConfig.getInstance().setServerUrl(server.url());
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "display@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            // Account id and token from the server store are copied into the app's shared state,
            // so the app's requests are made as this account.
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            String mac = "C8:00:00:00:0F:01";
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(),
                    new ICAFNetworkDeviceBindRequest().setName("Display scale").setMac(mac).setDevice_type(1).setDevice_sub_type(4));
            // The bind finishes asynchronously; the device appears in the MAC-keyed map once it is
            // done.
            waitFor(() -> ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac) != null);
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFDetailWyzeCustomSetActivity.class)
                    .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
            ICAFDetailWyzeCustomSetActivity page = Robolectric.buildActivity(ICAFDetailWyzeCustomSetActivity.class, intent).setup().get();
            // Before any change the shown list holds ids 0, 1 and 2.
            assertEquals(Arrays.asList(0, 1, 2), app.model.LevelUtils.toIds(page.showItems));

            // The move methods get a view carrying the iv_operation id, as a tap on that icon
            // would pass.
            View operation = new View(page);
            operation.setId(R.id.iv_operation);
            // From shown 0, 1, 2 the expected end is shown 0, 2, 3 with hidden led by 1: item 3
            // comes in from hidden position 0, then shown position 1, item 1, goes out.
            page.moveToShow(operation, 0);
            page.moveToHide(operation, 1);
            page.saveSettings();
            // The page finishes after saving, so waiting on isFinishing covers the request.
            waitFor(page::isFinishing);

            assertTrue(page.isFinishing());
            // The ext string is read straight from the server store and parsed, so the checks see
            // what the server saved.
            String ext = server.store.devices.get(device.getDevice_id()).getString("ext");
            ICAFDeviceExt saved = JSON.parseObject(ext, ICAFDeviceExt.class);
            assertEquals(Arrays.asList(0, 2, 3), saved.getDevice_wyze_setting_info().getList_custom_display_item_show());
            assertEquals(Integer.valueOf(1), saved.getDevice_wyze_setting_info().getList_custom_display_item_hide().get(0));
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
