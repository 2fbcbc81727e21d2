/*
 * Checks that once the health-sync preference is on and the manager is connected, a weight save
 * request posted on the app event bus for the main user leads to one new weight entry in
 * HealthDataStore's written records. ScaleTestSupport builds the user and account in setUp and is
 * closed in tearDown. The test waits on the written list because the write happens after the post
 * returns.
 */
package app.fitbit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataStore;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O1: with Samsung Health switched on and connected, a weight of the main user saved by the app is written there too. */
@RunWith(RobolectricTestRunner.class)
public class SamsungHealthManagerSkipTest {
    /**
     * Supplies the user and account the weight belongs to. It is closed after each test.
     */
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("samsung@example.org");
        // Setting the account's muid to this user's uid makes the weight below belong to the main
        // user.
        ICAFCommonlyCenter.getInstance().getAccount().setMuid(support.user.getUid());
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void savedWeightIsWrittenToSamsungHealth() throws Exception {
        // The count already written is taken first, so the assertions compare against it rather
        // than against zero.
        int before = HealthDataStore.getWritten("com.samsung.health.weight").size();
        PrefsCache.getInstance().putBoolean(PrefKeys.samsungHealthFlag, true);
        // The singleton is cleared so getInstance() builds a new manager that reads the flag just
        // set.
        SamsungHealthManager.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SamsungHealthManager.getInstance(activity).connect(activity);

        ICAFWeight weight = new ICAFWeight();
        weight.setData_id("samsung-1");
        weight.setUid(support.user.getUid());
        weight.setAccount_id(support.account.id);
        weight.setWeight_kg(64.8);
        // Measure time is given in seconds since the epoch.
        weight.setMeasure_time(System.currentTimeMillis() / 1000);
        weight.initWeightExt();
        // The save request is posted under the api-config request prefix plus the class name, the
        // key on which the save is handled.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightSaveRequest.class.getName(),
                new ICAFNetworkWeightSaveRequest(weight));
        // The write happens after the post returns, so the test polls until the written list
        // grows.
        ScaleTestSupport.waitFor(() -> HealthDataStore.getWritten("com.samsung.health.weight").size() > before);

        List<HealthData> written = HealthDataStore.getWritten("com.samsung.health.weight");
        assertEquals(before + 1, written.size());
        // The stored value is read as a Number and compared to 64.8 within 0.01, since it may come
        // back as a float.
        assertEquals(64.8f, ((Number) written.get(written.size() - 1).get("weight")).floatValue(), 0.01f);
    }
}
