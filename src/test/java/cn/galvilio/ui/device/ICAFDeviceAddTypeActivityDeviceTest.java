/*
 * Follows the manual-add path for the first supported device category. The add-type chooser starts
 * the add-detail guide, and the guide's confirm button starts the scan page with the same
 * category.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.ui.device.model.ICAFSupportDeviceCategoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** "add manually" on the add-type chooser opens the switch-on guide, whose button opens the search of that category. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceAddTypeActivityDeviceTest {

    /**
     * Runs pending main looper work, then drains every activity start the application recorded and
     * returns the last one, or null when none was started.
     */
    private static Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        Intent last = null;
        // Earlier starts are dropped, so only the newest page is checked.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void manualAddLeadsThroughTheGuideToTheSearch() {
        Context app = RuntimeEnvironment.getApplication();
        // Grants the scan, connect and location permissions, then turns on Bluetooth and location
        // before any page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // The first category from the factory is used, and its name is compared at the end.
        ICAFSupportDeviceCategoryData category = (ICAFSupportDeviceCategoryData) DeviceItemFactory.getCategoryInfoList().get(0).getData();

        Intent intent = new Intent(app, ICAFDeviceAddTypeActivity.class).putExtra("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA", category);
        // setup takes the activity through create, start and resume so its views can be clicked.
        ICAFDeviceAddTypeActivity chooser = Robolectric.buildActivity(ICAFDeviceAddTypeActivity.class, intent).setup().get();
        chooser.manualLayout.performClick();
        Intent guide = nextStarted();
        assertEquals(ICAFDeviceAddDetailActivity.class.getName(), guide.getComponent().getClassName());

        ICAFDeviceAddDetailActivity detail = Robolectric.buildActivity(ICAFDeviceAddDetailActivity.class, guide).setup().get();
        detail.confirmButton.performClick();
        Intent search = nextStarted();
        assertEquals(ICAFDeviceScanActivity.class.getName(), search.getComponent().getClassName());
        // The category travels as a serialized extra, so names are compared instead of references.
        assertEquals(category.getName(), ((ICAFSupportDeviceCategoryData) search.getSerializableExtra("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA")).getName());
    }
}
