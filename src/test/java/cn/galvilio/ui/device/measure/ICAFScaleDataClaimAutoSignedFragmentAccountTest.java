/*
 * Covers the auto-signed tab of the claim page. The first test connects a simulated scale and
 * sends an offline weighing close to the test user's weight, which the app assigns to that user by
 * itself; the tab must list it with the user's name, uid and weight. The second test writes two
 * auto-sign records directly through ScaleHistoryManager, one for each account, and checks that
 * only this account's record is listed. setUp clears users and weights that could blur the match.
 * tearDown removes the auto-sign rows of both accounts so later tests start without them.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.dao.DBManager;
import app.scale.ScaleHistoryManager;
import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * An offline weighing that fits one member is assigned to that member by the app itself; the
 * auto-sign record reaches the database and the claim page's auto-signed tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleDataClaimAutoSignedFragmentAccountTest {
    /**
     * A second account id, used only to write a record that the tab must hide and to delete it
     * again afterwards.
     */
    private static final long OTHER_ACCOUNT = 987654321L;
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("autosign@example.org");
        // users that earlier tests stored under the same account id would make the match ambiguous
        DBManager.getInstance().userDao.delete(Collections.singletonMap("account_id", String.valueOf(support.account.id)));
        // so would weights that earlier tests stored under the same user id
        DBManager.getInstance().weightDao.delete(Collections.singletonMap("uid", String.valueOf(support.user.getUid())));
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    @After
    public void tearDown() {
        // Auto-sign rows are deleted for both accounts; without this they would stay in the
        // database for later tests.
        DBManager.getInstance().getDaoByClassName(ICAFAutoSign.class.getName())
                .delete(Collections.singletonMap("account_id", String.valueOf(support.account.id)));
        DBManager.getInstance().getDaoByClassName(ICAFAutoSign.class.getName())
                .delete(Collections.singletonMap("account_id", String.valueOf(OTHER_ACCOUNT)));
        support.close();
    }

    @Test
    public void aWeighingThatFitsAMemberIsAutoSigned() throws Exception {
        String mac = "C8:00:00:00:5C:28";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        Robolectric.buildActivity(ICAFScaleHomeActivity.class, home).setup();
        ScaleTestSupport.waitFor(scale::isConnected);

        // The measure time is kept so that rowAt can find this weighing among any other rows.
        long measured = ScaleTestSupport.unseenMeasureTime();
        // Ann weighs about 70 kg: a 70.4 kg reading is hers
        scale.history(70.4, measured, 480.0);
        // Advances the main looper by seven seconds, running the tasks due in that span.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);

        ICAFScaleDataClaimActivity page = Robolectric.buildActivity(ICAFScaleDataClaimActivity.class).setup().get();
        // Switches to the auto-signed tab before its fragment is taken from index 1.
        page.switchPage(false);
        ICAFScaleDataClaimAutoSignedFragment signed = (ICAFScaleDataClaimAutoSignedFragment) page.fragments.get(1);
        // The row may appear after the page is built, so the test waits for it.
        ScaleTestSupport.waitFor(() -> rowAt(signed, measured) != null);
        ICAFAutoSign row = rowAt(signed, measured);
        assertEquals("Ann", row.getNickName());
        assertEquals(support.user.getUid(), row.getUid());
        assertEquals(70.4, row.getIcafWeight().getWeight_kg(), 0.01);
    }

    @Test
    public void aWeighingOfAnotherAccountIsNotListed() throws Exception {
        // A minute before now, in seconds. The other account's record is one second earlier, so
        // rowAt can tell the two apart.
        long measured = System.currentTimeMillis() / 1000 - 60;
        ScaleHistoryManager.getInstance().postNotificationDBAutoSignedInsert(weighing(OTHER_ACCOUNT, measured - 1), support.user);
        ScaleHistoryManager.getInstance().postNotificationDBAutoSignedInsert(weighing(support.account.id, measured), support.user);

        ICAFScaleDataClaimActivity page = Robolectric.buildActivity(ICAFScaleDataClaimActivity.class).setup().get();
        page.switchPage(false);
        ICAFScaleDataClaimAutoSignedFragment signed = (ICAFScaleDataClaimAutoSignedFragment) page.fragments.get(1);
        ScaleTestSupport.waitFor(() -> rowAt(signed, measured) != null);
        assertEquals(support.account.id, rowAt(signed, measured).getAccount_id());
        // the record that the shared scale wrote for the other account stays off this account's tab
        assertNull(rowAt(signed, measured - 1));
    }

    /**
     * Builds a minimal weight with account, user, time and 70.4 kg. Both records use the test
     * user's uid, so only the account id separates them.
     */
    private ICAFWeight weighing(long accountId, long measured) {
        ICAFWeight weight = new ICAFWeight();
        weight.setAccount_id(accountId);
        weight.setUid(support.user.getUid());
        weight.setMeasure_time(measured);
        weight.setWeight_kg(70.4);
        return weight;
    }

    /**
     * Scans the tab's rows in order and returns the first one whose auto-sign record has exactly
     * this measure time, or null.
     */
    private static ICAFAutoSign rowAt(ICAFScaleDataClaimAutoSignedFragment signed, long measured) {
        for (ICAFRvCommonInfo info : signed.dataList) {
            if (((ICAFAutoSign) info.getData()).getMeasure_time() == measured) {
                return (ICAFAutoSign) info.getData();
            }
        }
        return null;
    }
}
