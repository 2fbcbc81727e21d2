/*
 * Each test gets an account from ScaleTestSupport and starts the Bluetooth SDK in setUp. The first
 * test marks a freshly bound scale's guide as pending in prefs and opens ICAFScaleHomeActivity
 * with the device and bind as extras. It expects the guide to show and clear the pref, and expects
 * a reading to leave pageOpen false until the guide is dismissed. The second test enqueues an
 * upgrade prompt and then a bind guide on the home's dialogTool, and checks that the guide shows
 * only after the prompt is skipped.
 */
package cn.galvilio.ui.utils.scale_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.measure.ICAFScaleHomeActivity;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a bind the home shows the bind guide once; while it shows, readings open no measuring page. */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleHomeDialogToolScaleTest {
    /**
     * The account context for the current test; it is closed in tearDown.
     */
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("guide@example.org");
        // Starts the Bluetooth SDK for each test before any simulated scale is switched on.
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void theBindGuideHoldsTheMeasuringPageBack() throws Exception {
        String mac = "C8:00:00:00:5C:0B";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();
        // The pref holds the mac whose guide is pending.
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, mac);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFScaleHomeActivity home = Robolectric.buildActivity(ICAFScaleHomeActivity.class, intent).setup().get();
        // Both the connection and the dialog are awaited, so the reading below arrives while the
        // guide is on screen.
        ScaleTestSupport.waitFor(() -> scale.isConnected() && home.dialogTool.isDialogShowing());

        assertTrue(home.dialogTool.isDialogShowing());
        // Showing the guide resets the pref to "", which keeps the guide from showing again.
        assertEquals("", PrefsCache.getInstance().getString(PrefKeys.deviceBindNeedShowGuide));
        scale.measure(64.8, 0, 520.0);
        // A reading taken while the guide is showing must not open the measuring page.
        assertFalse(home.pageOpen);

        home.dialogTool.dialog.dismiss();
        // After dismissal the same reading is sent again, and pageOpen is polled because it is not
        // set synchronously.
        scale.measure(64.8, 0, 520.0);
        ScaleTestSupport.waitFor(() -> home.pageOpen);
        assertTrue(home.pageOpen);
    }

    @Test
    public void theBindGuideWaitingBehindTheUpgradePromptShowsWhenTheUserSkipsIt() throws Exception {
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:0C", 2);
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(bind);
        // The cache pairs local firmware "1.0" with remote "1.1" for the upgrade prompt's data.
        ICMDeviceCache cache = new ICMDeviceCache();
        cache.setFirmware_ver("1.0");
        cache.setRemote_firmware_ver("1.1");
        home.dialogTool.enqueue(new ICAFScaleHomeDialogTool.ICAFScaleDialogData(ScaleTestSupport.deviceOf(bind), cache));
        // The bind-guide data is enqueued after the upgrade data, for the same device.
        home.dialogTool.enqueue(new ICAFScaleHomeDialogTool.ICAFScaleDialogData(bind.getDevice_id(), true));
        // Only the first queued dialog is shown, so the current dialog must be the upgrade dialog.
        assertSame(home.dialogTool.otaDialog, home.dialogTool.dialog);

        home.dialogTool.otaDialog.skipButton.performClick();
        // bindGuideDialog can be null until the queue reaches it, hence the null check before
        // isShowing.
        ScaleTestSupport.waitFor(() -> home.dialogTool.bindGuideDialog != null && home.dialogTool.bindGuideDialog.isShowing());
        assertTrue(home.dialogTool.bindGuideDialog != null && home.dialogTool.bindGuideDialog.isShowing());
    }
}
