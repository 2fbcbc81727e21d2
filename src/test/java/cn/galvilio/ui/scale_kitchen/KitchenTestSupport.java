package cn.galvilio.ui.scale_kitchen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import app.dao.BaseDao;
import app.dao.DBManager;
import app.device.ApiConfig;
import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** What the kitchen tests share: a signed-in account with one user on the server stand-in, the device SDK started. */
public final class KitchenTestSupport {
    public final BackendServer server;
    public final Store.Account account;
    final ICAFUser user = new ICAFUser();
    /** The pages created since this set-up and not yet destroyed. */
    final List<android.app.Activity> pages = new ArrayList<>();

    public KitchenTestSupport(String email) throws Exception {
        // the framework's fake clock (DateUtils.isToday) on the real date the app stamps records with
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(android.app.Activity page, android.os.Bundle state) { pages.add(page); }
            public void onActivityDestroyed(android.app.Activity page) { pages.remove(page); }
            public void onActivityStarted(android.app.Activity page) { }
            public void onActivityResumed(android.app.Activity page) { }
            public void onActivityPaused(android.app.Activity page) { }
            public void onActivityStopped(android.app.Activity page) { }
            public void onActivitySaveInstanceState(android.app.Activity page, android.os.Bundle state) { }
        });
        // tests share one process (the database and the caches are singletons): start from no records
        BaseDao records = DBManager.getInstance().nutritionRecordDao;
        records.database.delete(records.tableName, null, null);
        // the bundled food database is ready long before a user reaches the kitchen pages
        waitFor(() -> DBManager.getInstance().initialized, 5000);
        if (!DBManager.getInstance().initialized) {  // a copy begun in an earlier test lost its answer with that test's main looper
            DBManager.getInstance().initFoodDbFromZip();
            waitFor(() -> DBManager.getInstance().initialized);
        }
        ICAFCommonlyCenter.getInstance().setListAllKitchenData(new ArrayList<>());
        ICAFCommonlyCenter.getInstance().setLastNutritionRecord(new ArrayList<>());
        PrefsCache.getInstance().putString(PrefKeys.kitchenScaleFoodCardRecord, "");
        server = ServerTestSupport.start();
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
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 10000);
    }

    public static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The first page of that class the app started since the last look (pages started before it are passed over), or null. */
    public static Intent started(Class<?> page) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Binds a kitchen scale (type 1, sub type 3) as the bind flow posts it; the device center caches the answer. */
    public ICAFDevice bindKitchenScale(String mac) throws InterruptedException {
        ICAFNetworkDeviceBindRequest request = new ICAFNetworkDeviceBindRequest().setName("Kitchen Scale").setMac(mac)
                .setDevice_type(1).setDevice_sub_type(3).setCommunication(1).setCommunication_sub(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(), request);
        waitFor(() -> ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac) != null
                && ICAFCommonlyCenter.getInstance().getListMacBindScaleKitchen().contains(mac));
        return ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);
    }

    /** Binds a kitchen scale to the account and switches on a simulated one at its address. */
    public cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale switchedOnKitchenScale(String mac) throws InterruptedException {
        bindKitchenScale(mac);
        cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale scale = new cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale(mac);
        scale.switchOn();
        return scale;
    }

    /** Opens the kitchen home and waits until it has connected the scale and laid out its weighing header. */
    public static ICAFScaleKitchenHomeActivity homeConnectedTo(cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale scale) throws InterruptedException {
        ICAFScaleKitchenHomeActivity home = org.robolectric.Robolectric.buildActivity(ICAFScaleKitchenHomeActivity.class).setup().get();
        waitFor(() -> scale.isConnected() && home.kitchenFragment.adapter != null && home.kitchenFragment.adapter.headerLayout != null);
        return home;
    }

    /** Draws a screen (an activity's or a dialog's decor view) on white into target/screens/NAME.png, for looking at it. */
    public static void shot(android.view.View root, String name) throws java.io.IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2340, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.WHITE);
        root.draw(canvas);
        java.io.File png = new java.io.File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Ends the pages this test opened and left open (each finished and destroyed, as the system ends them), so none still answers the scales or the account in a later test, then stops the server. */
    public void close() {
        for (android.app.Activity page : new ArrayList<>(pages)) {
            page.finish();
            android.app.ActivityThread.currentActivityThread().getInstrumentation().callActivityOnDestroy(page);
        }
        ServerTestSupport.stop(server);
    }
}
