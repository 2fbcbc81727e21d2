/*
 * Starts a measure session for the account's user with a callback, then opens the step-on page
 * while a simulated scale is switched on. Next it opens the measuring page with the bind and
 * device and has the scale report the same reading again. The weight must come back through the
 * callback, the session must mark it received, and the server must hold no weighing. setUp posts
 * the Bluetooth SDK init request before any page opens. tearDown resets the session singleton
 * before closing support, so no session is left open for the next test.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.event.EventBus;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.ui.utils.device_bind.MeasureSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In a guided test measure the "step on the scale" page connects the bound scale and takes its
 * reading to the measuring page, which hands the weight back to the caller instead of saving it.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleTestMeasureActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("testmeasure@example.org");
        // Posted on the bus before any page exists, so the SDK is set up by the time the step-on
        // page connects.
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    @After
    public void tearDown() {
        MeasureSessionManager.getInstance().reset();
        support.close();
    }

    @Test
    public void theWeightGoesBackToTheCaller() throws Exception {
        String mac = "C8:00:00:00:5C:09";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();
        // A one-element array lets the callback lambda store the weight it is handed.
        ICAFWeight[] received = new ICAFWeight[1];
        MeasureSessionManager.getInstance().startUserMeasure(support.user, w -> received[0] = w);
        ICAFScaleTestMeasureActivity stepOn = Robolectric.buildActivity(ICAFScaleTestMeasureActivity.class).setup().get();
        ScaleTestSupport.waitFor(scale::isConnected);
        // This first reading only has to reach the step-on page, which must still be open
        // afterwards.
        scale.measure(63.2, 0, 500.0);
        assertTrue(stepOn.isPageOpen);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleFatBodyOrWeightMeasuringActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_BIND", bind).putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind));
        Robolectric.buildActivity(ICAFScaleFatBodyOrWeightMeasuringActivity.class, intent).setup();
        // The same reading again, now while the measuring page is listening.
        scale.measure(63.2, 0, 500.0);
        ScaleTestSupport.waitFor(() -> received[0] != null);

        assertEquals(63.2, received[0].getWeight_kg(), 0.01);
        assertTrue(MeasureSessionManager.getInstance().isWeightReceived());
        // The account's weights list stays empty, so the measuring page passed the weight to the
        // callback rather than posting it.
        assertTrue(support.account.since("weights", 0).isEmpty());
    }
}
