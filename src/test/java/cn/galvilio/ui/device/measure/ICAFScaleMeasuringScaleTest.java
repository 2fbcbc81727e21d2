package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.event.EventBus;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.uikit.scale_item.ICMScaleItemHeaderLayout;

import com.galvilio.icerreport.model.ICERReportInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: a reading of the simulated scale on the measuring page is saved to the database and the server stand-in; the home's header card shows it. */
@RunWith(RobolectricTestRunner.class)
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
}
