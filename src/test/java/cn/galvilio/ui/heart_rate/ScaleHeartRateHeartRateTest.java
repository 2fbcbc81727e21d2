/*
 * Checks that a scale weighing carrying a heart rate, inserted straight into the local database,
 * yields a heart-rate record once the scale home page opens. The weighing is built with its
 * composition holding hr 68 and posted as a database insert on the event bus. The home activity is
 * then launched with the device and bind extras. The run waits until both the server's "hrs"
 * records and the local heart-rate list hold a 68. It then checks that the server record's ext
 * links back to the weighing, and checks the local copy's owner and index.
 */
package cn.galvilio.ui.heart_rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.weight.db.request.ICAFDBWeightInsertRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.device.measure.ICAFScaleHomeActivity;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H6: the heart rate of a scale reading not yet synced becomes a heart-rate record from the scale, kept locally and on the server. */
@RunWith(RobolectricTestRunner.class)
public class ScaleHeartRateHeartRateTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("scalehr@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Copies the server's "hrs" records into a new list, which is empty when none exist yet.
     */
    private List<JSONObject> serverRecords() {
        return support.account.records.containsKey("hrs") ? new ArrayList<>(support.account.records.get("hrs").values()) : new ArrayList<>();
    }

    @Test
    public void scaleHeartRateIsSaved() throws Exception {
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:06", 2);
        ICAFWeight weight = new ICAFWeight();
        weight.setData_id("scale-hr-1");
        weight.setUid(support.user.getUid());
        weight.setAccount_id(support.account.id);
        weight.setDevice_id(bind.getDevice_id());
        weight.setWeight_kg(66.0);
        // Measure time is in seconds: the current time divided by 1000.
        weight.setMeasure_time(System.currentTimeMillis() / 1000);
        weight.setSyncState(1);
        // The composition is created, given hr 68 and then written back into the weight's ext, in
        // that order.
        weight.initWeightExt();
        weight.getIcafComposition().setHr(68);
        weight.setExtByWeightExt();
        ICAFDBWeightInsertRequest insert = new ICAFDBWeightInsertRequest();
        List<ICAFWeight> weights = new ArrayList<>();
        weights.add(weight);
        insert.setWeight(weights);
        // The insert goes through the event bus, keyed by the command request class name.
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), insert);

        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        Robolectric.buildActivity(ICAFScaleHomeActivity.class, home).setup();
        // Both stores are polled together, since the upload and the local save may finish at
        // different times.
        ScaleTestSupport.waitFor(() -> serverRecords().stream().anyMatch(r -> r.getIntValue("hr") == 68)
                && ICAFCommonlyCenter.getInstance().getListAllHeartRateData().stream().anyMatch(r -> r.getHr() == 68));

        JSONObject saved = serverRecords().stream().filter(r -> r.getIntValue("hr") == 68).findFirst().get();
        // The server keeps ext as a JSON string, so it is parsed before its fields are read.
        JSONObject ext = JSONObject.parseObject(saved.getString("ext"));
        assertEquals(1, ext.getIntValue("source"));
        // source_data_id ties the heart-rate record to the weighing's data id set above.
        assertEquals("scale-hr-1", ext.getString("source_data_id"));
        ICAFHeartRate local = ICAFCommonlyCenter.getInstance().getListAllHeartRateData().stream().filter(r -> r.getHr() == 68).findFirst().get();
        assertEquals(support.user.getUid(), local.getUid());
        assertTrue(local.getHrIndex() > 0);
    }
}
