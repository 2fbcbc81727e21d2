package cn.galvilio.ui.device.measure;

import app.device.ApiConfig;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.Store;

/** What the scale tests share: a signed-in account with one active user, on the server stand-in. */
final class ScaleTestSupport {
    final BackendServer server;
    final Store.Account account;
    final ICAFUser user = new ICAFUser();

    ScaleTestSupport(String email) throws Exception {
        server = BackendServer.start(0);
        ApiConfig.getInstance().setServerUrl(server.url());
        account = server.store.create(Store.TYPE_EMAIL, email);
        String token = server.store.signIn(account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(token);
        user.setUid(7);
        user.setAccount_id(String.valueOf(account.id));
        user.setNickname("Ann");
        user.setSex(2);
        user.setHeight(168);
        user.setBirthday("1990-05-01");
        user.setWeight("70");
        List<ICAFUser> users = new ArrayList<>();
        users.add(user);
        ICAFCommonlyCenter.getInstance().setListUser(users);
        ICAFCommonlyCenter.getInstance().setUserMain(user);
        ICAFCommonlyCenter.getInstance().setUserActive(user);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Binds a scale of this sub type as the bind flow posts it; the device center caches the answer. */
    ICAFBindInfo bindScale(String mac, int subType) throws InterruptedException {
        ICAFNetworkDeviceBindRequest request = new ICAFNetworkDeviceBindRequest().setName("Scale").setMac(mac)
                .setDevice_type(1).setDevice_sub_type(subType).setCommunication(1).setCommunication_sub(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(), request);
        waitFor(() -> bindOf(mac) != null);
        return bindOf(mac);
    }

    static ICAFBindInfo bindOf(String mac) {
        for (ICAFBindInfo bind : ICAFCommonlyCenter.getInstance().getListBind()) {
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bind.getDevice_id());
            if (device != null && mac.equalsIgnoreCase(device.getMac())) {
                return bind;
            }
        }
        return null;
    }

    static ICAFDevice deviceOf(ICAFBindInfo bind) {
        return ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bind.getDevice_id());
    }

    void close() {
        server.stop();
    }
}
