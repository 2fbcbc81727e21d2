package cn.galvilio.ui.device.measure;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiConfig;
import app.dao.BaseDao;
import app.dao.DBManager;
import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.icdevicemanager.simulator.ICSimulator;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import weight.WeightLastManager;
import server.Store;

/** What the scale, heart-rate and rope tests share: a signed-in account with one active user, on the server stand-in. */
public final class ScaleTestSupport {
    public final BackendServer server;
    public final Store.Account account;
    public final ICAFUser user = new ICAFUser();

    public ScaleTestSupport(String email) throws Exception {
        server = ServerTestSupport.start();
        ApiConfig.getInstance().setServerUrl(server.url());
        account = server.store.create(Store.TYPE_EMAIL, email);
        String token = server.store.signIn(account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(token);
        long uid = server.store.nextId();
        account.users.put(uid, JSONObject.parseObject("{\"nickname\":\"Ann\",\"sex\":2,\"height\":168,\"birthday\":\"1990-05-01\",\"weight\":\"70\",\"created_at\":\"2024-01-01 08:00:00\"}")
                .fluentPut("uid", uid).fluentPut("account_id", String.valueOf(account.id)));
        account.muid = uid;
        account.auid = uid;
        user.setUid(uid);
        user.setAccount_id(String.valueOf(account.id));
        user.setNickname("Ann");
        user.setSex(2);
        user.setHeight(168);
        user.setBirthday("1990-05-01");
        user.setWeight("70");
        user.setCreated_at("2024-01-01 08:00:00");
        List<ICAFUser> users = new ArrayList<>();
        users.add(user);
        ICAFCommonlyCenter.getInstance().setListUser(users);
        ICAFCommonlyCenter.getInstance().setUserMain(user);
        ICAFCommonlyCenter.getInstance().setUserActive(user);
        forgetAccount(account.id);
        WeightLastManager.getInstance().userLastWeights.clear();
        WeightLastManager.getInstance().userDeviceLastWeights.clear();
    }

    /**
     * Drops what a test leaves under this account id in the app's database and caches (both outlive a test in this
     * JVM, and each new server stand-in gives out the same ids): records, settings, binds and devices.
     */
    public static void forgetAccount(long accountId) {
        Map<String, String> ofAccount = Collections.singletonMap("account_id", String.valueOf(accountId));
        DBManager db = DBManager.getInstance();
        for (BaseDao dao : Arrays.asList(db.weightDao, db.skipDao, db.heightDao, db.heartRateDao, db.accountSettingDao, db.bindInfoDao, db.deviceDao)) {
            dao.delete(ofAccount);
        }
        ICAFCommonlyCenter c = ICAFCommonlyCenter.getInstance();
        c.setAllWeightList(new ArrayList<>());
        c.setAllSkipList(new ArrayList<>());
        c.setAllHeightList(new ArrayList<>());
        c.setAllGirthList(new ArrayList<>());
        c.setAllHeartRateList(new ArrayList<>());
        c.setHashMapSetting(new ArrayList<>());
        c.setListBind(new ArrayList<>());
        c.getHashMapDeviceKeyID().clear();
        c.getHashMapDeviceKeyMac().clear();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Binds a scale of this sub type as the bind flow posts it; the device center caches the answer. */
    public ICAFBindInfo bindScale(String mac, int subType) throws InterruptedException {
        ICAFNetworkDeviceBindRequest request = new ICAFNetworkDeviceBindRequest().setName("Scale").setMac(mac)
                .setDevice_type(1).setDevice_sub_type(subType).setCommunication(1).setCommunication_sub(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(), request);
        waitFor(() -> bindOf(mac) != null);
        return bindOf(mac);
    }

    /** Saves a weighing as the manual entry page builds it (measure time in seconds) and waits for the server to hold it. */
    public ICAFWeight save(double kg, double bodyFat, long measureTime) throws InterruptedException {
        ICAFWeight w = new ICAFWeight();
        WeightDataConverter.createWeightData(w, null);
        WeightDataConverter.fillWeightRecord(w, ICAFCommonlyCenter.getInstance().getAccount(), user, null);
        WeightDataConverter.applyScaleMeasurement(w, kg, bodyFat, ICAFCommonlyCenter.getInstance());
        w.setExtByWeightExt();
        w.setMeasure_time(measureTime);
        int before = account.since("weights", 0).size();
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightSaveRequest.class.getName(), new ICAFNetworkWeightSaveRequest(w));
        waitFor(() -> account.since("weights", 0).size() > before);
        return w;
    }

    /** Opens the scale home of a bound scale as the device list does (the bind guide already seen). */
    public static ICAFScaleHomeActivity openHome(ICAFBindInfo bind) {
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        return Robolectric.buildActivity(ICAFScaleHomeActivity.class, intent).setup().get();
    }

    /** Taps this row of the home's title-bar menu; answers the page it started by route. */
    public static Intent menuRow(ICAFScaleHomeActivity home, int row) {
        home.titleBar.getRightIconByScaleHome().performClick();
        RecyclerView rows = home.scaleHomePopWindow.recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, 1200);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rows.getChildAt(row).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the view of this id on the page once its cards are laid out; answers the page it started by route. */
    public static Intent tap(android.app.Activity page, int viewId) throws InterruptedException {
        waitFor(() -> page.findViewById(viewId) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(viewId).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static ICAFBindInfo bindOf(String mac) {
        for (ICAFBindInfo bind : ICAFCommonlyCenter.getInstance().getListBind()) {
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bind.getDevice_id());
            if (device != null && mac.equalsIgnoreCase(device.getMac())) {
                return bind;
            }
        }
        return null;
    }

    public static ICAFDevice deviceOf(ICAFBindInfo bind) {
        return ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bind.getDevice_id());
    }

    /** Stops the server and drops what the test left in the shared caches, the database and the simulator. */
    public void close() {
        ServerTestSupport.stop(server);
        ICSimulator.clear();
        ICAFCommonlyCenter.getInstance().setNotClaimWeightList(new ArrayList<>());
        forgetAccount(account.id);
    }

    /**
     * Ten minutes ago, or the latest second before it that no offline weighing of this process took:
     * the history manager drops a record whose measure time it has already handled.
     */
    public static long unseenMeasureTime() {
        long time = System.currentTimeMillis() / 1000 - 600;
        while (app.scale.ScaleHistoryManager.getInstance().listWeightDataTime.contains(time)) {
            time--;
        }
        return time;
    }
}
