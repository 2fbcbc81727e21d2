/*
 * Saves a weighing dated a day ago and waits for it to appear locally. On the server side it then
 * removes that record and adds another, dated an hour ago, that this phone never saved. After the
 * increments sync runs, the test waits until the latest weighing is the new one. It reloads the
 * list as the pages do and expects it to hold that record alone, at 64.1 kg.
 */
package weight;

import static org.junit.Assert.assertEquals;

import app.device.WeightIncrementsSender;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast30Request;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The increments sync brings in a weighing saved on another phone and drops one deleted there. */
@RunWith(RobolectricTestRunner.class)
public class WeightCenterScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("sync@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void syncsWeighingsMadeElsewhere() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        ICAFWeight deletedElsewhere = support.save(65.0, 25.0, now - 86400);
        // The local list must hold the saved weighing before the server copy is removed; otherwise
        // nothing would be left for the sync to drop.
        ScaleTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListAllWeightData().size() == 1);
        // Removing the record on the server account is how a deletion on another phone shows up to
        // this one.
        support.account.remove("weights", deletedElsewhere.getData_id());
        // The record is set an hour ago, newer than the one from a day ago, so once synced it
        // becomes the latest weighing.
        support.account.put("weights", new JSONObject().fluentPut("data_id", "other-phone-1").fluentPut("data_flag", "f1")
                .fluentPut("account_id", support.account.id).fluentPut("uid", support.user.getUid())
                .fluentPut("weight_kg", 64.1).fluentPut("weight_g", 64100).fluentPut("kg_div", 1).fluentPut("lb_div", 1)
                .fluentPut("pbf", "24.0").fluentPut("measure_time", now - 3600).fluentPut("sex", 2).fluentPut("height", 168));

        WeightIncrementsSender.getInstance().doSendWeightIncrements(0, "ICAFApiConfigRequestPrefix_", true);
        // A change in the latest weighing shows the increments have been applied.
        ScaleTestSupport.waitFor(() -> "other-phone-1".equals(ICAFCommonlyCenter.getInstance().getWeightLast().getData_id()));
        // the pages reload the list as they open
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightQueryLast30Request.class.getName(),
                new ICAFDBWeightQueryLast30Request(support.user.getUid()));
        // A size of 1 means the deleted weighing is gone and the new one is present.
        ScaleTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListAllWeightData().size() == 1);

        assertEquals(1, ICAFCommonlyCenter.getInstance().getListAllWeightData().size());
        ICAFWeight synced = ICAFCommonlyCenter.getInstance().getWeightLast();
        assertEquals("other-phone-1", synced.getData_id());
        assertEquals(64.1, synced.getWeight_kg(), 0.001);
    }
}
