/*
 * Connects a simulated scale through the scale home page, then opens the baby mode page and feeds
 * it two readings. The page is at step 2 after the first reading and at step 3 after the second.
 * The test waits for a weight to be saved on the account and checks that it is the difference,
 * that it belongs to the test user and that the page shows it.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** For a baby member, the adult weighs alone and then with the baby; the difference is saved as the baby's weight. */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleBabyModeActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("baby@example.org");
        support.user.setPeople_type(2);
        // Posts the SDK init request on the event bus before any page opens or the scale is bound.
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void savesTheDifferenceForTheBaby() throws Exception {
        String mac = "C8:00:00:00:5C:08";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        // Clears the bind guide flag and sets the baby mode dialog flag, whose key is the account
        // id followed by the pref key.
        PrefsCache.getInstance().putBoolean(ICAFCommonlyCenter.getInstance().getAccountID() + PrefKeys.scaleBabyModeDialogNoShow, true);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        Robolectric.buildActivity(ICAFScaleHomeActivity.class, home).setup();
        ScaleTestSupport.waitFor(scale::isConnected);
        // The baby mode page is built without an intent.
        ICAFScaleBabyModeActivity page = Robolectric.buildActivity(ICAFScaleBabyModeActivity.class).setup().get();

        scale.measure(60.0, 0);
        assertEquals(2, page.measureStep);
        // Waits just over three seconds of real time before the second reading.
        Thread.sleep(3100);
        scale.measure(64.5, 0);
        assertEquals(3, page.measureStep);
        ScaleTestSupport.waitFor(() -> !support.account.since("weights", 0).isEmpty());

        JSONObject saved = support.account.since("weights", 0).get(0);
        // The saved weight is 64.5 - 60.0 = 4.5 kg, and the page shows it with two decimals as
        // 4.50.
        assertEquals(4.5, saved.getDoubleValue("weight_kg"), 0.001);
        assertEquals(support.user.getUid(), saved.getLongValue("uid"));
        assertEquals("4.50", page.weightText.getText().toString());
    }
}
