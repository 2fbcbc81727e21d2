package cn.galvilio.ui.heart_rate;

import app.device.ApiConfig;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.Store;

/** What the heart-rate tests share: a signed-in account with one active user, on the server stand-in. */
final class HeartRateTestSupport {
    final BackendServer server;
    final Store.Account account;
    final ICAFUser user = new ICAFUser();

    HeartRateTestSupport(String email) throws Exception {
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

    int serverCount() {
        return account.records.containsKey("hrs") ? account.records.get("hrs").size() : 0;
    }
}
