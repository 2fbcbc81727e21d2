package cn.galvilio.ui.ruler_height;

import android.app.Activity;
import android.content.Intent;

import app.device.ApiConfig;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.simulator.ICSimRuler;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** What the ruler tests share: the server stand-in with a signed-in account and a child user, bound simulated rulers. */
public final class RulerTestSupport {
    public BackendServer server;
    public Store.Account account;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the server stand-in, signs an account in and makes a girl born 2015-05-01 the active user; height unit cm. */
    public static RulerTestSupport start() throws Exception {
        RulerTestSupport s = new RulerTestSupport();
        s.server = ServerTestSupport.start();
        ApiConfig.getInstance().setServerUrl(s.server.url());
        s.account = s.server.store.create(Store.TYPE_EMAIL, "ruler@example.org");
        ScaleTestSupport.forgetAccount(s.account.id);
        String token = s.server.store.signIn(s.account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(s.account.id);
        appAccount.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(token);
        ICAFUser user = new ICAFUser();
        user.setUid(7);
        user.setAccount_id(String.valueOf(s.account.id));
        user.setNickname("Ann");
        user.setSex(2);
        user.setHeight(168);
        user.setBirthday("2015-05-01");
        ICAFCommonlyCenter.getInstance().setUserActive(user);
        // Each test starts in centimetres (the app keeps its settings across tests).
        ICAFCommonlyCenter.getInstance().getSettingWithInit("AccountHeightUnit").setCls_content("1");
        return s;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Binds a ruler (type 2; sub type 2 height, 1 girth) to the account through the app's bind request. */
    public void bind(String mac, int subType) throws InterruptedException {
        ICAFNetworkDeviceBindRequest bind = new ICAFNetworkDeviceBindRequest().setName("Ruler").setMac(mac)
                .setDevice_type(2).setDevice_sub_type(subType).setCommunication(1).setCommunication_sub(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(), bind);
        waitFor(() -> (subType == 2 ? ICAFCommonlyCenter.getInstance().getListMacBindRulerHeight()
                : ICAFCommonlyCenter.getInstance().getListMacBindRulerGirth()).contains(mac));
    }

    /** Switches the simulated ruler on and has the SDK connect it. */
    public static ICSimRuler connect(String mac, int subType) {
        ICSimRuler ruler = new ICSimRuler(mac, subType);
        ruler.switchOn();
        if (!ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
        }
        EventBus.getInstance().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(mac));
        ShadowLooper.idleMainLooper();
        return ruler;
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** A record the server holds ("heights" or "rulers") that matches. */
    public boolean onServer(String kind, Predicate<JSONObject> match) {
        return account.records.get(kind).values().stream().anyMatch(match);
    }

    /** Destroys the opened screens, so that they stop listening on the hub, and stops the server. */
    public void close() {
        ToastUtils.dismissLoading();
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        ServerTestSupport.stop(server);
        ScaleTestSupport.forgetAccount(account.id);
    }
}
