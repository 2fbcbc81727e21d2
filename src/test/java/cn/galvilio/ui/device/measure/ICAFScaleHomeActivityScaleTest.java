package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1/J2: the scale home opens the measuring page on a reading; the measured weight is saved locally and on the server. */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleHomeActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("scale@example.org");
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void aReadingOpensTheMeasuringPageAndIsSaved() throws Exception {
        String mac = "C8:00:00:00:5C:01";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICAFDevice device = ScaleTestSupport.deviceOf(bind);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();

        Intent home = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFScaleHomeActivity homePage = Robolectric.buildActivity(ICAFScaleHomeActivity.class, home).setup().get();
        ScaleTestSupport.waitFor(() -> false == homePage.isFinishing() && scale.isConnected());

        scale.measure(64.8, 0, 520.0);
        Intent measuring = ScaleTestSupport.nextStarted(homePage);
        assertNotNull(measuring);
        assertEquals(ICAFScaleFatBodyOrWeightMeasuringActivity.class.getName(), measuring.getComponent().getClassName());

        ICAFScaleFatBodyOrWeightMeasuringActivity page =
                Robolectric.buildActivity(ICAFScaleFatBodyOrWeightMeasuringActivity.class, measuring).setup().get();
        scale.measure(64.8, 0, 520.0);
        ScaleTestSupport.waitFor(() -> !support.account.records.get("weights").isEmpty()
                && !ICAFCommonlyCenter.getInstance().getListAllWeightData().isEmpty());

        assertTrue(page.isFinishing());
        JSONObject onServer = support.account.records.get("weights").values().iterator().next();
        assertEquals(64.8, onServer.getDoubleValue("weight_kg"), 0.01);
        assertEquals(7, onServer.getLongValue("uid"));
        ICAFWeight stored = (ICAFWeight) ICAFCommonlyCenter.getInstance().getListAllWeightData().get(0);
        assertEquals(64.8, stored.getWeight_kg(), 0.01);
        assertFalse(stored.getPbf() == null || stored.getPbf().isEmpty());
    }
}
