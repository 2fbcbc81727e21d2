package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1/J2: the scale home of a bound scale takes a live reading from the simulated scale and routes to the measuring page. */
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
    public void aReadingOfTheBoundScaleOpensTheMeasuringPage() throws Exception {
        String mac = "C8:00:00:00:5C:01";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICAFDevice device = ScaleTestSupport.deviceOf(bind);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();

        // the bind flow's guide dialog would hold the measuring page back
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFScaleHomeActivity homePage = Robolectric.buildActivity(ICAFScaleHomeActivity.class, home).setup().get();
        ScaleTestSupport.waitFor(() -> false == homePage.isFinishing() && scale.isConnected());

        assertFalse(homePage.pageOpen);
        scale.measure(64.8, 0, 520.0);
        ScaleTestSupport.waitFor(() -> homePage.pageOpen);

        // the home took the reading of its bound scale and routed to the measuring page
        assertTrue(homePage.pageOpen);
        assertEquals(device.getMac(), homePage.device.getMac());
    }
}
