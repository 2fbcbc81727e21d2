package cn.galvilio.ui.heart_rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.device.HeartRateRequests;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import heartrate.HeartRateFactory;

import cn.galvilio.ui.device.measure.ScaleTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H4: a record's delete button removes it on the server, locally and from the history list. */
@RunWith(RobolectricTestRunner.class)
public class ICAFHeartRateHistoryActivityHeartRateTest {
    private ScaleTestSupport support;

    private int serverCount() {
        return support.account.records.containsKey("hrs") ? support.account.records.get("hrs").size() : 0;
    }

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("hrhistory@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    private static boolean hasRecord(String dataId) {
        return ICAFCommonlyCenter.getInstance().getListAllHeartRateData().stream().anyMatch(r -> dataId.equals(r.getData_id()));
    }

    @Test
    public void deleteRemovesTheRecordEverywhere() throws Exception {
        ICAFHeartRate model = HeartRateFactory.create(support.user, 77, 70.0, System.currentTimeMillis() / 1000);
        HeartRateRequests.getInstance().saveDbHeartRate(model);
        HeartRateRequests.getInstance().saveNetworkHeartRate(model, "ICAFApiConfigRequestPrefix_");
        ScaleTestSupport.waitFor(() -> serverCount() == 1 && hasRecord(model.getData_id()));

        ICAFHeartRateHistoryActivity page = Robolectric.buildActivity(ICAFHeartRateHistoryActivity.class).setup().get();
        ICAFHeartRate shown = page.adapter.heartRateList.stream().filter(r -> model.getData_id().equals(r.getData_id())).findFirst().get();
        page.adapter.uploadHeartRate(shown, null);
        ScaleTestSupport.waitFor(() -> serverCount() == 0 && !hasRecord(model.getData_id()));

        assertEquals(0, serverCount());
        assertFalse(hasRecord(model.getData_id()));
        assertFalse(page.adapter.getList().stream().anyMatch(r -> r != null && model.getData_id().equals(r.getData_id())));
    }
}
