/*
 * Exercises weighing with the simulated scale. measuringPageConnectedTo binds a scale, switches it
 * on and builds the weight measuring page. A reading sent with measure() then ends in a saved
 * record. The checks wait on two stores before asserting: the account's weights since time 0 and
 * the commonly center's weight list. Other tests build records without Bluetooth through
 * filledAsTheMeasuringPageDoes, which copies the reading into a new record and then fills it for
 * the account and user. setUp posts the Bluetooth SDK init request before every test.
 */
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
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;

import app.support.PrefKeys;
import app.support.PrefsCache;
import app.userpicker.SingleUserPickDialog;
import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.MeasurementData;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.uikit.scale_item.ICMScaleItemEleInfoLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A reading of the simulated scale on the measuring page is saved to the database and the server stand-in; the home's header card shows it.
 * The home's electrode card of an 8-electrode record fits on the screen and its report link opens the report.
 */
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
        ICSimBodyScale scale = new ICSimBodyScale("C8:00:00:00:5C:02", 2);
        ICAFScaleFatBodyOrWeightMeasuringActivity page = measuringPageConnectedTo(scale, "C8:00:00:00:5C:02");

        // This single reading is expected to give exactly one saved record; both stores are
        // checked below.
        scale.measure(64.8, 0, 520.0);
        ScaleTestSupport.waitFor(() -> !support.account.since("weights", 0).isEmpty()
                && !ICAFCommonlyCenter.getInstance().getListAllWeightData().isEmpty());

        // The page finishes by itself after the save. No back press or button is used.
        assertTrue(page.isFinishing());
        assertEquals(1, support.account.since("weights", 0).size());
        assertEquals(64.8, support.account.since("weights", 0).get(0).getDoubleValue("weight_kg"), 0.01);
        ICAFWeight saved = ICAFCommonlyCenter.getInstance().getListAllWeightData().get(0);
        assertEquals(64.8, saved.getWeight_kg(), 0.01);
        // A positive body fat shows that the reading produced composition data, not only a weight.
        assertTrue(saved.getDoublePbf() > 0);
        // the SDK's standard ranges and body type reach the saved record
        ICAFComposition c = saved.getIcafComposition();
        assertTrue(c.getBfmMin() > 0 && c.getBfmMin() < c.getBfmMax());
        assertTrue(c.getMuscleMassMin() > 0 && c.getSmmMin() > 0 && c.getSmmStandard() > c.getSmmMin());
        assertEquals(ICERReportInfo.BODY_TYPE_SLIM, c.getBodyType()); // normal fat and muscle: "standard"

        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        // The home is built from the measuring page's own intent, so it carries the same bind and
        // device extras. Its header shows the saved weight with two decimals, 64.8 as "64.80".
        ICAFScaleHomeActivity home = Robolectric.buildActivity(ICAFScaleHomeActivity.class, page.getIntent()).setup().get();
        ScaleTestSupport.waitFor(() -> home.findViewById(R.id.item_scale_head) != null);
        ICMScaleItemHeaderLayout header = home.findViewById(R.id.item_scale_head);
        assertEquals("64.80", header.weightText.getText().toString());
    }

    /**
     * With an 8-electrode record the home's electrode card fits on the phone's screen, shows each value under its
     * label, and a tap 20 px under its words "Body composition report" opens the report page on that record.
     */
    @Test
    public void theElectrodeCardFitsAndItsReportLinkOpensTheReport() throws Exception {
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:09", 2);
        // An eight-electrode reading, computed by the scale SDK and filled in as the measuring page does, saved.
        ICAFWeight reading = new ICAFWeight();
        reading.setWeight_kg(72.5);
        reading.setWeight_lb(159.835);
        reading.setElectrode(8);
        reading.setImps("520.0,480.0,300.0,310.0,250.0,500.0,470.0,290.0,300.0,240.0");
        ICAFWeight weight = filledAsTheMeasuringPageDoes(reading);
        // The measure time is a minute before now, counted in seconds like the other records.
        weight.setMeasure_time(System.currentTimeMillis() / 1000 - 60);
        weight.setExtByWeightExt();
        // The save request is posted under its prefixed class name. The wait below ends once the
        // account's weights list holds the record.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightSaveRequest.class.getName(), new ICAFNetworkWeightSaveRequest(weight));
        ScaleTestSupport.waitFor(() -> !support.account.since("weights", 0).isEmpty());

        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(bind);
        ScaleTestSupport.waitFor(() -> home.findViewById(R.id.scale_item_eleoct_info) != null);
        RecyclerView cards = home.findViewById(R.id.rv_item);
        View header = home.findViewById(R.id.scale_measure_adapter_electrode_header);
        PhoneScreen.save(PhoneScreen.of(home), "scale_home_electrode");
        // The card must have a height and be shorter than the list, so it fits in the list's
        // visible height.
        assertTrue("electrode card " + header.getHeight() + " px in a list of " + cards.getHeight(),
                header.getHeight() > 0 && header.getHeight() < cards.getHeight());

        // The user scrolls to the link and taps 20 px under its words.
        ICMScaleItemEleInfoLayout info = home.findViewById(R.id.scale_item_eleoct_info);
        // The scroll distance is the link row's on-screen bottom minus the list's bottom. After
        // the scroll the two bottoms line up. If the row was already higher, the value is negative
        // and the list scrolls back up.
        cards.scrollBy(0, ScreenTestSupport.onScreen(info.extraLayout).bottom - ScreenTestSupport.onScreen(cards).bottom);
        PhoneScreen.save(PhoneScreen.of(home), "scale_home_electrode_report");
        // each value and its unit stand under their label, the three columns side by side
        View[][] columns = {{info.tvLabel1, info.tvWeight, info.tvUnit}, {info.tvLabel2, info.tvSmPercent, info.tvPercentSign1},
                {info.tvLabel3, info.tvPbf, info.tvPercentSign2}};
        for (int i = 0; i < columns.length; i++) {
            Rect label = ScreenTestSupport.onScreen(columns[i][0]);
            Rect value = ScreenTestSupport.onScreen(columns[i][1]);
            Rect unit = ScreenTestSupport.onScreen(columns[i][2]);
            // Each label sits straight over its value: they share a left edge and the value starts
            // where the label ends.
            assertTrue(label + " over " + value, label.left == value.left && value.top == label.bottom && value.height() > 0);
            // The unit follows the value on the same top, starting at the value's right edge.
            assertTrue(value + " then " + unit, unit.top == value.top && unit.left == value.right && unit.width() > 0);
            // For later columns, each label's top equals the previous label's top. Column i's
            // label starts at or past i/3 of the screen width: on a 1080 px screen, column 1 at
            // 360 px or more and column 2 at 720 px or more.
            assertTrue(i == 0 || ScreenTestSupport.onScreen(columns[i - 1][0]).top == label.top && label.left >= home.getResources().getDisplayMetrics().widthPixels * i / 3);
        }
        assertEquals("Body composition report", info.tvLabel4.getText().toString());
        Rect words = ScreenTestSupport.onScreen(info.tvLabel4);
        Rect row = ScreenTestSupport.onScreen(info.extraLayout);
        // 48 * 3 = 144 px is the least height of the row. The row must also lie wholly inside the
        // list's on-screen rect, so the tap below lands on it.
        assertTrue("report row " + row, row.height() >= 48 * 3 && ScreenTestSupport.onScreen(cards).contains(row));
        // Drops activities started earlier, so the next one read is the one this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        long now = SystemClock.uptimeMillis();
        // Both events land at the words' centre x, 20 px below their bottom. The tap only counts
        // if the clickable area reaches beyond the text itself. The events go through the home's
        // dispatch, as a real touch would.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, words.exactCenterX(), words.bottom + 20, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, words.exactCenterX(), words.bottom + 20, 0));
        // Runs the click posted by the up event before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened nothing", report);
        assertEquals(ICAFReportDataShowActivity.class.getName(), report.getComponent().getClassName());
    }

    /**
     * An eight-electrode reading of algorithm 24, filled in as the measuring page does, is saved with algorithm 25's
     * results: its body type follows BMI 19.5 and body fat 27.3 %.
     */
    @Test
    public void anAlgorithm24ReadingIsSavedWithAlgorithm25sResults() throws Exception {
        ICAFWeight reading = new ICAFWeight();
        // At 55 kg with algorithm type 24, the filled record must come back as type 25, with BMI
        // and body fat computed from the reading and the support user.
        reading.setWeight_kg(55);
        reading.setElectrode(8);
        reading.setBfa_type(24);
        reading.setImps("520.0,480.0,300.0,310.0,250.0,500.0,470.0,290.0,300.0,240.0");
        ICAFWeight weight = filledAsTheMeasuringPageDoes(reading);
        assertEquals(25, weight.getBfa_type());
        assertEquals("19.5", weight.getBmi());
        assertEquals("27.3", weight.getPbf());
        assertEquals(ICERReportInfo.BODY_TYPE_ALL_CALLED, weight.getIcafComposition().getBodyType());
    }

    /**
     * Runs the same two converter steps in order. createWeightData copies the reading into a fresh
     * record. fillWeightRecord then completes it with the account, the support user and weight
     * data built from the same reading. The fresh record is returned, not the reading.
     */
    private ICAFWeight filledAsTheMeasuringPageDoes(ICAFWeight reading) {
        ICAFWeight weight = new ICAFWeight();
        WeightDataConverter.createWeightData(weight, reading);
        WeightDataConverter.fillWeightRecord(weight, ICAFCommonlyCenter.getInstance().getAccount(), support.user,
                new MeasurementData().withWeightData(WeightDataConverter.buildWeightData(reading, support.user)));
        return weight;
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
        // The bind's device gets list property 2 before the home opens. The assertion below
        // expects an 8-electrode reading then to route to ICAFScaleEleMeasuringActivity2.
        String mac = "C8:00:00:00:5C:08";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ScaleTestSupport.deviceOf(bind).setListProperty(2);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(bind);
        ScaleTestSupport.waitFor(scale::isConnected);
        // Drops activities started earlier, so the wait picks up the one this reading starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // After 64.8 and 0 come ten values, where the other tests' readings carry one.
        scale.measure(64.8, 0, 520, 510, 500, 490, 480, 470, 460, 450, 440, 430);
        // A one-element array lets the lambda pass the found intent back out, because a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        ScaleTestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ICAFScaleEleMeasuringActivity2.class.getName(), started[0].getComponent().getClassName());
        // Copies the started intent with its extras and points it at the older page, so both pages
        // get the same reading.
        Intent old = new Intent(started[0]).setClass(home, ICAFScaleEleMeasuringActivity.class);

        for (Intent intent : new Intent[]{started[0], old}) {
            // Each page class is loaded by name from its intent and built with that intent. The
            // page must stay open, keep its progress drawable and show "64.80" and "kg".
            Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            View shown = PhoneScreen.of(page);
            PhoneScreen.save(shown, page.getClass().getSimpleName());
            assertFalse(page.isFinishing());
            assertNotNull(((ProgressBar) page.findViewById(R.id.icmeasuring_value_progress_bar)).getProgressDrawable());
            assertTrue(PhoneScreen.texts(shown).containsAll(Arrays.asList("64.80", "kg")));
        }
    }

    /** A reading far from the active member's weight, in a family of special-type members only, is saved for the member picked. */
    @Test
    public void aReadingOfAnotherSizeIsSavedForThePickedMember() throws Exception {
        // The active user and Bob are both people type 2. Bob's weight of 90 matches the reading
        // below, while the active user's last record is 70 kg, 20 kg away.
        support.user.setPeople_type(2);
        ICAFUser bob = new ICAFUser();
        bob.setUid(support.user.getUid() + 1);
        bob.setNickname("Bob");
        bob.setPeople_type(2);
        bob.setWeight("90");
        ICAFCommonlyCenter.getInstance().getListUser().add(bob);
        // The 70 kg record from an hour ago must be in the weight list before measuring, so the 90
        // kg reading has a known last weight to differ from.
        support.save(70.0, 20.0, System.currentTimeMillis() / 1000 - 3600);
        ScaleTestSupport.waitFor(() -> !ICAFCommonlyCenter.getInstance().getListAllWeightData().isEmpty());
        ICSimBodyScale scale = new ICSimBodyScale("C8:00:00:00:5C:03", 2);
        measuringPageConnectedTo(scale, "C8:00:00:00:5C:03");

        scale.measure(90.0, 0, 520.0);
        ScaleTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleUserPickDialog);
        ((SingleUserPickDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        ScaleTestSupport.waitFor(() -> support.account.since("weights", 0).size() > 1);
        // Two weights are expected: the earlier 70 kg record and the 90 kg one saved after the
        // pick.
        assertEquals(2, support.account.since("weights", 0).size());
    }

    /** Binds the simulated scale at mac, switches it on and opens the measuring page once it is connected. */
    private ICAFScaleFatBodyOrWeightMeasuringActivity measuringPageConnectedTo(ICSimBodyScale scale, String mac) throws Exception {
        // The page gets the bind and device as extras. The helper returns only once the scale
        // reports connected, so a measure() call right after it has a link.
        ICAFBindInfo bind = support.bindScale(mac, 2);
        scale.switchOn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleFatBodyOrWeightMeasuringActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_BIND", bind).putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind));
        ICAFScaleFatBodyOrWeightMeasuringActivity page =
                Robolectric.buildActivity(ICAFScaleFatBodyOrWeightMeasuringActivity.class, intent).setup().get();
        ScaleTestSupport.waitFor(scale::isConnected);
        return page;
    }
}
