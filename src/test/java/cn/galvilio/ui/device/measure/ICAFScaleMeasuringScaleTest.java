package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ProgressBar;

import app.event.EventBus;

import app.support.PrefKeys;
import app.support.PrefsCache;
import app.ui.PhoneScreen;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.uikit.scale_item.ICMScaleItemHeaderLayout;

import com.galvilio.icerreport.model.ICERReportInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** J2: a reading of the simulated scale on the measuring page is saved to the database and the server stand-in; the home's header card shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFScaleMeasuringScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("weigh@example.org");
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void aStableReadingIsSavedAndThePageCloses() throws Exception {
        String mac = "C8:00:00:00:5C:02";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleFatBodyOrWeightMeasuringActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_BIND", bind).putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind));
        ICAFScaleFatBodyOrWeightMeasuringActivity page =
                Robolectric.buildActivity(ICAFScaleFatBodyOrWeightMeasuringActivity.class, intent).setup().get();
        ScaleTestSupport.waitFor(scale::isConnected);

        scale.measure(64.8, 0, 520.0);
        ScaleTestSupport.waitFor(() -> !support.account.since("weights", 0).isEmpty()
                && !ICAFCommonlyCenter.getInstance().getListAllWeightData().isEmpty());

        assertTrue(page.isFinishing());
        assertEquals(1, support.account.since("weights", 0).size());
        assertEquals(64.8, support.account.since("weights", 0).get(0).getDoubleValue("weight_kg"), 0.01);
        ICAFWeight saved = ICAFCommonlyCenter.getInstance().getListAllWeightData().get(0);
        assertEquals(64.8, saved.getWeight_kg(), 0.01);
        assertTrue(saved.getDoublePbf() > 0);
        // the SDK's standard ranges and body type reach the saved record
        ICAFComposition c = saved.getIcafComposition();
        assertTrue(c.getBfmMin() > 0 && c.getBfmMin() < c.getBfmMax());
        assertTrue(c.getMuscleMassMin() > 0 && c.getSmmMin() > 0 && c.getSmmStandard() > c.getSmmMin());
        assertEquals(ICERReportInfo.BODY_TYPE_SLIM, c.getBodyType()); // normal fat and muscle: "standard"

        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        ICAFScaleHomeActivity home = Robolectric.buildActivity(ICAFScaleHomeActivity.class, intent).setup().get();
        ScaleTestSupport.waitFor(() -> home.findViewById(R.id.item_scale_head) != null);
        ICMScaleItemHeaderLayout header = home.findViewById(R.id.item_scale_head);
        assertEquals("64.80", header.weightText.getText().toString());
    }

    /**
     * An 8-electrode scale's reading on its home opens the 8-electrode measuring page; that page, and the older one
     * the route table keeps for the same reading, open and show the weight with their progress bar.
     */
    @Test
    public void theEightElectrodePagesOpenOnTheirReading() throws Exception {
        // the phone's Bluetooth is on and the app may use it, or the measuring page closes
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        String mac = "C8:00:00:00:5C:08";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ScaleTestSupport.deviceOf(bind).setListProperty(2);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(bind);
        ScaleTestSupport.waitFor(scale::isConnected);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        scale.measure(64.8, 0, 520, 510, 500, 490, 480, 470, 460, 450, 440, 430);
        Intent[] started = new Intent[1];
        ScaleTestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ICAFScaleEleMeasuringActivity2.class.getName(), started[0].getComponent().getClassName());
        Intent old = new Intent(started[0]).setClass(home, ICAFScaleEleMeasuringActivity.class);

        for (Intent intent : new Intent[]{started[0], old}) {
            Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            View shown = PhoneScreen.of(page);
            PhoneScreen.save(shown, page.getClass().getSimpleName());
            assertFalse(page.isFinishing());
            assertNotNull(((ProgressBar) page.findViewById(R.id.icmeasuring_value_progress_bar)).getProgressDrawable());
            assertTrue(PhoneScreen.texts(shown).containsAll(Arrays.asList("64.80", "kg")));
        }
    }
}
