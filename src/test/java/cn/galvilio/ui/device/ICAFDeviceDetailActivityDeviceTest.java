/*
 * Robolectric tests of the device detail page, run against the local backend that ScaleTestSupport
 * sets up for each test. Each test first binds a scale by posting a bind request on the event bus,
 * then polls the shared ICAFCommonlyCenter caches until the bind shows up. The page is built from
 * an intent that carries that device and bind. One test checks the listed rows and the screenshot
 * text, then confirms unbinding and expects the page to finish and the bind to be gone from the
 * server account and from the cache. The other test runs the scale home with a simulated body
 * scale so that its battery gets cached, then reads the texts of the detail page.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.ApiConfig;
import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.ui.device.measure.ICAFScaleHomeActivity;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.device.model.ICAFDeviceData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.Store;

/** The detail page of a bound scale lists its rows (the battery row with the day the battery was checked); removing the scale unbinds it on the server and locally. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFDeviceDetailActivityDeviceTest {
    /**
     * Created fresh in setUp and closed in tearDown, so no test reuses another test's support;
     * server and account come from it, so the tests can inspect what the backend stored.
     */
    private ScaleTestSupport support;
    private BackendServer server;
    /**
     * The server-side account; the unbind test expects its binds list to be empty at the end.
     */
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        // the scale home that reports the battery needs an active user
        support = new ScaleTestSupport("detail@example.org");
        server = support.server;
        account = support.account;
        // The page asks for firmware on the open-API host, which setServerUrl leaves alone.
        ApiConfig.openApi = server.url();
    }

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed, so the support created in setUp is
        // closed every time.
        support.close();
    }

    /**
     * Polls the condition for up to 10000 ms. Each round runs the pending main-looper tasks, so
     * callbacks posted to the main thread can update state. It returns quietly on timeout, so
     * callers must assert the outcome themselves.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // The short sleep lets work on other threads, such as the backend answering, move on
            // between idle passes.
            Thread.sleep(10);
        }
    }

    /** Binds a scale the way DeviceBindManager posts it; CalsaFen caches the answer. */
    private ICAFBindInfo bindScale(String mac) throws InterruptedException {
        // The bind request is filled field by field with fixed values; only the MAC differs
        // between tests, and bindOf later matches on it.
        ICAFNetworkDeviceBindRequest request = new ICAFNetworkDeviceBindRequest().setName("Scale").setMac(mac)
                .setDevice_type(1).setDevice_sub_type(2).setCommunication(1).setCommunication_sub(0);
        // The event key is the prefix joined to the request's class name. Whatever is subscribed
        // to that key handles the request asynchronously, so the result is polled for rather than
        // returned.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(), request);
        waitFor(() -> bindOf(mac) != null);
        // The lookup runs again after the wait; it is null if 10 seconds passed without the bind
        // appearing.
        return bindOf(mac);
    }

    /**
     * Walks the cached bind list and resolves each bind's device through the device-ID map. The
     * MAC is compared without regard to case, binds whose device is not cached are skipped, and
     * the first match is returned, or null when none matches.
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
    public void detailListsTheScaleAndRemovingItUnbindsIt() throws Exception {
        ICAFBindInfo bind = bindScale("C8:00:00:00:0D:01");
        ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bind.getDevice_id());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFDeviceDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device)
                .putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFDeviceDetailActivity page = Robolectric.buildActivity(ICAFDeviceDetailActivity.class, intent).setup().get();

        // Rows are found by their ids 2001 and 2002; the cast assumes every entry of dataList is
        // an ICAFDeviceData.
        assertTrue(page.dataList.stream().anyMatch(d -> ((ICAFDeviceData) d).getId() == 2001));
        assertTrue(page.dataList.stream().anyMatch(d -> ((ICAFDeviceData) d).getId() == 2002));
        // shoot returns the words visible on the page, which containsAll checks against the
        // expected labels and values.
        List<String> words = ScreenTestSupport.shoot(page, "device_detail");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Device name", "Scale", "MAC address",
                "C8:00:00:00:0D:01", "Firmware version", "Remove device")));
        ScreenTestSupport.assertRealWords(words);
        ScreenTestSupport.assertReadable(page.recyclerView);

        // Calls the confirm handler directly with a null view, as the removal dialog's confirm
        // would, then waits for the page to finish.
        page.onUnbindConfirm(null);
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        // Removal must reach both sides: the server account keeps no bind, and the local cache no
        // longer resolves this MAC.
        assertTrue(account.binds.isEmpty());
        assertNull(bindOf("C8:00:00:00:0D:01"));
    }

    /** The texts shown in this view and its children. */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void batteryRowShowsTheDayTheBatteryWasChecked() throws Exception {
        String mac = "C8:00:00:00:0D:02";
        ICAFBindInfo bind = bindScale(mac);
        ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bind.getDevice_id());
        // The SDK init request is posted only when the center reports that the SDK is not yet
        // initialised.
        if (!ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
        }
        // The scale home connects the scale, which reports its battery.
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        // The battery is set before the scale is switched on, so the value it reports on
        // connection is 60.
        scale.setBattery(60);
        scale.switchOn();
        // Stores an empty string under the guide key before the home page is opened and reads it.
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device)
                .putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ActivityController<ICAFScaleHomeActivity> home = Robolectric.buildActivity(ICAFScaleHomeActivity.class, intent).setup();
        // Waits until the home page has connected and the cached device for this MAC carries
        // battery 60.
        waitFor(() -> ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac) != null
                && ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac).getBattery() == 60);

        // new Intent(intent) keeps the device and bind extras; setClass only retargets the intent
        // to the detail page.
        ICAFDeviceDetailActivity page = Robolectric.buildActivity(ICAFDeviceDetailActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), ICAFDeviceDetailActivity.class)).setup().get();
        // Measuring at exactly 1080 wide and at most 4000 high, then laying out at the measured
        // height, makes the RecyclerView create its row views so their texts can be read.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        page.recyclerView.layout(0, 0, 1080, page.recyclerView.getMeasuredHeight());
        List<String> shown = new ArrayList<>();
        texts(page.recyclerView, shown);
        // The pattern gives an abbreviated English month, a dot, the day without padding, a comma
        // and a four-digit year; the row only has to start with this text.
        String today = new SimpleDateFormat("MMM.d,yyyy", Locale.ENGLISH).format(new Date());

        // The scale home is torn down before the assertion, so it is closed whatever the
        // assertion's result.
        home.pause().stop().destroy();
        assertTrue(String.valueOf(shown), shown.stream().anyMatch(t -> t.startsWith("Battery checked: " + today)));
    }
}
