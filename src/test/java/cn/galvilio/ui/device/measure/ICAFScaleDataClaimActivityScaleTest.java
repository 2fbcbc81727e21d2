/*
 * Connects a simulated scale through the scale home page, then makes it send a stored offline
 * weighing that fits no member, so the app keeps it unclaimed. The claim page's first fragment
 * must list that one weighing. Selecting all, assigning and confirming the member picker must then
 * upload it as a weight of the test user and empty the list.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.userpicker.SingleUserPickDialog;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A weighing the scale stored offline that fits no member is kept unassigned; the
 * claim page lists it and assigns it to the member picked, on the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleDataClaimActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("claim@example.org");
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void anOfflineWeighingIsClaimedForAMember() throws Exception {
        String mac = "C8:00:00:00:5C:03";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();
        // Clears the bind guide flag before the home page opens.
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        Robolectric.buildActivity(ICAFScaleHomeActivity.class, home).setup();
        ScaleTestSupport.waitFor(scale::isConnected);

        // Ann weighs about 70 kg: a 52 kg reading is nobody's
        scale.history(52.0, ScaleTestSupport.unseenMeasureTime(), 480.0);
        // Advances the main looper's clock by seven seconds, running the tasks due in that span,
        // before waiting for the unclaimed flag.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        ScaleTestSupport.waitFor(ICAFCommonlyCenter.getInstance()::hasNotClaimData);
        assertTrue(ICAFCommonlyCenter.getInstance().hasNotClaimData());

        ICAFScaleDataClaimActivity page = Robolectric.buildActivity(ICAFScaleDataClaimActivity.class).setup().get();
        // Index 0 of the page's fragments is the unsigned list.
        ICAFScaleDataClaimUnsignedFragment unsigned = (ICAFScaleDataClaimUnsignedFragment) page.fragments.get(0);
        ScaleTestSupport.waitFor(() -> unsigned.allItems.size() == 1);
        // Select all, then Assign, opens a SingleUserPickDialog; confirming it without a pick
        // keeps its default member, which the later asserts require to be the test user.
        unsigned.selectAllLayout.performClick();
        unsigned.assignButton.performClick();
        ((SingleUserPickDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // Waits for both the server copy and the emptied list, since either may come first.
        ScaleTestSupport.waitFor(() -> support.account.since("weights", 0).size() == 1 && unsigned.allItems.isEmpty());

        JSONObject claimed = support.account.since("weights", 0).get(0);
        assertEquals(support.user.getUid(), claimed.getLongValue("uid"));
        assertEquals(52.0, claimed.getDoubleValue("weight_kg"), 0.01);
        // A positive pbf shows that body fat, and not only the weight, was worked out for the
        // claimed weighing.
        assertTrue(claimed.getDoubleValue("pbf") > 0);
        assertTrue(unsigned.allItems.isEmpty());
    }
}
