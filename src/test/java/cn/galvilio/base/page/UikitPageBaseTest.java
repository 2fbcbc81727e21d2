/*
 * Exercises the shared page and fragment bases through real screens: start-up and translation
 * refresh, the counted loading overlay, the Bluetooth prerequisite gate, and a fragment's order of
 * views then data. Each check drives a screen with Robolectric and idles the main looper before
 * reading state that posted work may still change.
 */
package cn.galvilio.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBus;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.ui.permission.ICAPermissionConnectConditionActivity;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.common.db.response.ICAFDBCommonQueryTranslationResponse;
import cn.galvilio.ui.ruler_girth.fragment.ICAFRulerGirthMoreFragment;
import cn.galvilio.ui.skip.statistics.ICAFSkipBestStatisticsActivity;
import cn.galvilio.ui.utils.CommonInfoLists;
import cn.galvilio.ui.utils.ToastUtils;

/**
 * A screen on ICMInitBaseActivity gets its initData3 at start, and its onEvent2 from the hub:
 * a translation answer re-runs onInitData, which reads the new text.
 */
@RunWith(RobolectricTestRunner.class)
public class UikitPageBaseTest {
    @Test
    public void screenRunsInitData3AndOnEvent2() {
        ICAFSkipBestStatisticsActivity page = Robolectric.buildActivity(ICAFSkipBestStatisticsActivity.class).setup().get();
        // initData3 builds the list adapter
        assertNotNull(page.adapter);

        // The resource's entry name is the key of the translation map, so the entry put below
        // replaces that string's text.
        String entry = page.getResources().getResourceEntryName(2131822265);
        ICAFCommonlyCenter.getInstance().getHashMapTranslation().put(entry, "Best records");
        // A translation response posted under the page's own request key reaches its onEvent2;
        // idling the looper lets the re-run of onInitData write the new text into the title bar.
        EventBus.getInstance().post(page.requestKey, new ICAFDBCommonQueryTranslationResponse());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Best records", page.titleBar.leftTextView.getText().toString());
    }

    /** The loading overlay stays up until every caller that showed it has hidden it. */
    @Test
    public void loadingOverlayWaitsForEveryCaller() {
        // a screen whose window has focus shows the overlay at once
        ICAFSkipBestStatisticsActivity page = Robolectric.buildActivity(ICAFSkipBestStatisticsActivity.class)
                .setup().windowFocusChanged(true).get();
        // Two calls count as two callers of the overlay.
        page.showLoading(false, 3, 30000);
        page.showLoading(false, 3, 30000);
        assertTrue(ToastUtils.isLoadingShowing());

        // After one hide, one caller still holds the overlay, so it must stay up.
        page.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ToastUtils.isLoadingShowing());

        // The second hide releases the last caller, and the overlay goes.
        page.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ToastUtils.isLoadingShowing());
    }

    /** The Bluetooth gate runs the screen's action only with permissions granted and Bluetooth on. */
    @Test
    public void bluetoothGateRunsTheActionOnlyWhenReady() {
        // All four permissions are granted first, so the Bluetooth state is the only prerequisite
        // this test varies.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] granted = new int[1];
        List<Object> inits = new ArrayList<>();
        // Records every SDK init request posted on the hub, to show that the ready path
        // initialises Bluetooth.
        EventBus.getInstance().register(ICAFBluetoothInitSDKRequest.class.getName(), (key, m) -> inits.add(m.data));

        // With the adapter off, the gate holds the action back, checkPrerequisites gives -3, and
        // the permission condition page is started instead.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.requestPermissionProceed("MainActivity", () -> granted[0]++);
        assertEquals(-3, main.checkPrerequisites());
        assertEquals(0, granted[0]);
        assertEquals(ICAPermissionConnectConditionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With Bluetooth on, the same call runs the action once and posts an SDK init request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.requestPermissionProceed("MainActivity", () -> granted[0]++);
        assertEquals(1, granted[0]);
        assertFalse(inits.isEmpty());
    }

    /** A fragment gets its views before its data, and its overlay follows showLoading/hideLoading. */
    @Test
    public void fragmentBindsItsDataAfterItsViews() {
        // A plain FragmentActivity hosts the fragment, so only the fragment base's own steps are
        // tested.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        ICAFRulerGirthMoreFragment fragment = new ICAFRulerGirthMoreFragment();
        // commitNow runs the fragment's lifecycle at once, so its views and adapter exist by the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "more").commitNow();
        // The list shows one row for each home item.
        assertEquals(CommonInfoLists.getHomeItems().size(), fragment.moreDataLayout.adapter.getItemCount());

        fragment.showLoading();
        assertTrue(ToastUtils.isLoadingShowing());
        fragment.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ToastUtils.isLoadingShowing());
    }
}
