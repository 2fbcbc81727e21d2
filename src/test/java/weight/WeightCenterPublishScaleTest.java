/*
 * Checks that a weighing of the main user is written to Health Connect when the account's
 * HealthConnect setting is on. The test makes the support user the main user, adds the setting
 * with content "1" and notes the number of records already in the shared store. After saving a
 * weighing, it waits for more than one new record. It then expects exactly one weight record of
 * about 64800 g and one body-fat record.
 */
package weight;

import static org.junit.Assert.assertEquals;

import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.records.BodyFatRecord;
import androidx.health.connect.client.records.Record;
import androidx.health.connect.client.records.WeightRecord;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A weighing of the main user is written to Health Connect when the account has it switched on. */
@RunWith(RobolectricTestRunner.class)
public class WeightCenterPublishScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("publish@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void publishesTheMainUsersWeighing() throws Exception {
        // Only the main user's weighings are expected to be written, so the support user is made
        // the main user.
        ICAFCommonlyCenter.getInstance().getAccount().setMuid(support.user.getUid());
        ICAFAccountSetting healthConnect = new ICAFAccountSetting();
        healthConnect.setCls_name("HealthConnect");
        healthConnect.setCls_content("1");
        ICAFCommonlyCenter.getInstance().addHashMapSetting("HealthConnect", healthConnect);
        // The store is a single shared instance that may already hold records, so only records
        // after this count are examined.
        int before = HealthConnectClient.Store.INSTANCE.records().size();

        support.save(64.8, 24.5, System.currentTimeMillis() / 1000);
        // The wait needs at least two new records, the weight and the body fat.
        ScaleTestSupport.waitFor(() -> HealthConnectClient.Store.INSTANCE.records().size() > before + 1);

        List<Record> written = HealthConnectClient.Store.INSTANCE.records().subList(before, HealthConnectClient.Store.INSTANCE.records().size());
        List<WeightRecord> weights = written.stream().filter(r -> r instanceof WeightRecord).map(r -> (WeightRecord) r).collect(Collectors.toList());
        assertEquals(1, weights.size());
        // 64.8 kg is 64800 g, with 1 g allowed for conversion.
        assertEquals(64800.0, weights.get(0).getWeight().getInGrams(), 1.0);
        assertEquals(1, written.stream().filter(r -> r instanceof BodyFatRecord).count());
    }
}
