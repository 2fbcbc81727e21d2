/*
 * Starts a BackendServer, signs in a new account, sets that account and token on
 * ICAFCommonlyCenter with the bind list reset, and adds user 31 to the account's users on the
 * server. A network bind request posted over EventBus then creates a scale, which the test awaits
 * in the mac-keyed device map. Next it registers a listener for the add-user response, builds an
 * ICAFDeviceColorScaleSettingActivity as the page argument, and calls autoAddUsers with that user.
 * The first response must name the scale's device id and list uid 31 among its users. The finally
 * block stops the server even when an assertion fails.
 */
package cn.galvilio.ui.utils.device_bind;

import static org.junit.Assert.assertTrue;

import app.device.ApiConfig;
import app.device.DeviceManager;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceAddUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceAddUserResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.ICAFDeviceColorScaleSettingActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** A family member added to the account is added to the shared (Wi-Fi) scale on the server. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceAutoAddUserManagerMangerDeviceTest {

    /**
     * Polls for at most 10 seconds, running main-looper tasks between checks. It returns without
     * error on timeout, so the assertions after it catch a missing result.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void newFamilyMemberIsAddedToTheSharedScale() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "family@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            // Resets the bind list held by the common center before the bind below.
            ICAFCommonlyCenter.getInstance().setListBind(null);
            // The user is added on the server under uid 31, the same uid that is set on the
            // ICAFUser passed to autoAddUsers.
            account.users.put(31L, new JSONObject().fluentPut("uid", 31L).fluentPut("nickname", "Kid"));
            String mac = "C8:00:00:00:15:01";
            // The bind goes through the prefixed request key; the setters chain and set the name,
            // mac, device type 1, sub-type 2 and communication 3.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(),
                    new ICAFNetworkDeviceBindRequest().setName("Wi-Fi scale").setMac(mac).setDevice_type(1).setDevice_sub_type(2).setCommunication(3));
            // The bind is done once the mac-keyed device map has an entry for this mac.
            waitFor(() -> ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac) != null);
            ICAFDevice scale = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);

            List<ICAFNetworkDeviceAddUserResponse> added = new ArrayList<>();
            // The listener is registered before autoAddUsers so that the response is caught. Each
            // message's data is an ICAFResponse whose data is the add-user response.
            EventBus.getInstance().register(DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceAddUserRequest.class.getName()),
                    (key, message) -> added.add((ICAFNetworkDeviceAddUserResponse) ((ICAFResponse) message.data).getData()));
            ICAFUser kid = new ICAFUser();
            kid.setUid(31);
            ICAFDeviceColorScaleSettingActivity page = Robolectric.buildActivity(ICAFDeviceColorScaleSettingActivity.class).setup().get();
            // The page is passed as the first argument, together with the user to add.
            ICAFDeviceAutoAddUserManagerManger.getInstance().autoAddUsers(page, kid);
            waitFor(() -> !added.isEmpty());

            // getDevice_users maps to collections of uids, and the check passes if any collection
            // holds 31.
            assertTrue(added.get(0).getDevice_users().values().stream().anyMatch(uids -> uids.contains(31L)));
            // The response must refer to the scale created by the bind request.
            assertTrue(scale.getDevice_id().equals(added.get(0).getDevice_id()));
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
