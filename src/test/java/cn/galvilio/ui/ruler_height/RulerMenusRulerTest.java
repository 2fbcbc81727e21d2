/*
 * Robolectric tests of the menus on the height and girth ruler homes, each started from a fresh
 * RulerTestSupport. tap() clicks a laid-out row and returns the next activity start recorded by
 * the application shadow, which the tests check for target class and extras. The member-switch
 * test seeds a height and a girth record for the active user, replaces the member list with two
 * members known both to the app and to the simulated account, and then switches through each
 * home's user pop-up. After each switch it waits for the server's active id to change and for the
 * home to reload that member's records.
 */
package cn.galvilio.ui.ruler_height;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.bodyindex.HeightFactory;
import app.device.GirthRequests;
import app.device.HeightRequests;
import app.ruler.HeightRecords;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.measure.ICAFDeviceManagerActivity;
import cn.galvilio.ui.ruler_girth.ICAFRulerGirthHomeActivity;
import cn.galvilio.ui.ruler_girth.history.ICAFGirthHistoryActivity;
import cn.galvilio.ui.ruler_height.claim.ICAFHeightDataClaimActivity;
import cn.galvilio.ui.ruler_height.fragment.ICAFRulerHeightMoreFragment;
import cn.galvilio.ui.ruler_height.history.ICAFHeightHistoryActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * H10 / G10: the home menus of both rulers (the history entry, 305, opens the history in compare mode); H10: the
 * More tab marks the claim entry while unclaimed readings exist and opens the claim page; G10: the girth More tab
 * opens the girth ruler's device manager; the user pop-ups of both homes switch the active member, whose records the
 * home then loads.
 */
@RunWith(RobolectricTestRunner.class)
public class RulerMenusRulerTest {
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
    }

    @After
    public void tearDown() {
        s.close();
    }

    /** Taps the menu row at the position (the rows are RulerConfig.getItems(): 303 devices, 304 latest, 305 history, 306 FAQ). */
    private static Intent tap(Activity page, androidx.recyclerview.widget.RecyclerView menu, int position) {
        // Idling first lets the menu lay out its rows; getChildAt counts laid-out children, so
        // position means the row's place on screen. getNextStartedActivity takes starts in order,
        // so each call returns the next one.
        ShadowLooper.idleMainLooper();
        View row = menu.getChildAt(position);
        row.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void historyEntryOpensHistoryInCompareMode() {
        ICAFRulerHeightHomeActivity height = s.open(ICAFRulerHeightHomeActivity.class, null);
        ICAFRulerHeightHomeActivity.openHomePopWindow(height);
        // Row 2 is entry 305, the history.
        Intent opened = tap(height, height.homePopWindow.recyclerView, 2);
        assertEquals(ICAFHeightHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 0));

        ICAFRulerGirthHomeActivity girth = s.open(ICAFRulerGirthHomeActivity.class, null);
        ICAFRulerGirthHomeActivity.openHomePopWindow(girth);
        opened = tap(girth, girth.homePopWindow.recyclerView, 2);
        assertEquals(ICAFGirthHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 0));
    }

    @Test
    public void moreTabMarksAndOpensUnclaimedReadings() throws Exception {
        ICAFHeight reading = HeightRecords.createRulerRecord();
        reading.setDistance(12100);
        reading.setMeasure_time(1700000100);
        reading.setExtByHeightExt();
        // The record is saved only to the local database, and fillUserInfo is never called, so it
        // stays an unclaimed reading that should light the claim dot.
        HeightRequests.getInstance().saveDbHeight(reading);
        ICAFRulerHeightHomeActivity height = s.open(ICAFRulerHeightHomeActivity.class, null);
        // Tab 1: more.
        height.bottomNavigationView.setSelectedItemId(height.bottomNavigationView.getMenu().getItem(1).getItemId());
        ICAFRulerHeightMoreFragment more = height.moreFragment;
        // The More tab loads its rows asynchronously, so the test waits for hasData before reading
        // items.
        RulerTestSupport.waitFor(() -> more.hasData);

        // Row 1 (9906) is the claim entry, with its dot on.
        ICAFRvCommonInfo claim = (ICAFRvCommonInfo) more.dataLayout.items.get(1);
        assertEquals(9906, claim.getId());
        assertTrue(claim.hasDot());
        Intent opened = tap(height, more.dataLayout.recyclerView, 1);
        assertEquals(ICAFHeightDataClaimActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void girthMoreTabOpensTheGirthDeviceManager() {
        ICAFRulerGirthHomeActivity girth = s.open(ICAFRulerGirthHomeActivity.class, null);
        // Tab 2: more; row 1 (9909) is the device manager.
        girth.bottomNavigation.setSelectedItemId(girth.bottomNavigation.getMenu().getItem(2).getItemId());
        ShadowLooper.idleMainLooper();
        Intent opened = tap(girth, girth.icmGirthMoreFragment.moreDataLayout.recyclerView, 1);
        assertEquals(ICAFDeviceManagerActivity.class.getName(), opened.getComponent().getClassName());
        // These two extras tell the device manager which device kind to show; the test checks only
        // their values.
        assertEquals(2, opened.getIntExtra("PAGE_TRANSPORT_DEVICE_TYPE", 0));
        assertEquals(1, opened.getIntExtra("PAGE_TRANSPORT_DEVICE_TYPE_SUB", 0));
    }

    @Test
    public void userPopUpsSwitchTheActiveMember() throws Exception {
        HeightRequests.getInstance().saveNetworkHeight(HeightRecords.createRecord(12300, 1700000200,
                ICAFCommonlyCenter.getInstance().getUserActive()), "ICAFApiConfigRequestPrefix_");
        ICAFHeight girthRecord = HeightFactory.createHeight();
        HeightFactory.setMeasureInfo(true, girthRecord, null);
        HeightFactory.fillUserInfo(girthRecord, ICAFCommonlyCenter.getInstance().getUserActive());
        girthRecord.getGirthExt().setHead(4620);
        girthRecord.setExtByGirthExt();
        GirthRequests.getInstance().saveNetworkGirth(girthRecord, "ICAFApiConfigRequestPrefix_");
        // Waits for both records, so that later their absence means the switch unloaded them, not
        // that they never loaded.
        RulerTestSupport.waitFor(() -> heights().contains(12300L) && girths().contains(4620));
        // The account's members: Ann (active) and Bob.
        ICAFUser ann = ICAFCommonlyCenter.getInstance().getUserActive();
        long annId = ann.getUid();
        // Bob takes his uid from the simulated server's store, so the server and the app list use
        // the same id for him.
        long bobId = s.server.store.nextId();
        ICAFUser bob = new ICAFUser();
        bob.setUid(bobId);
        bob.setNickname("Bob");
        bob.setAccount_id(ann.getAccount_id());
        // Ann is created before Bob; the clicks below expect Ann at row 0 and Bob at row 1.
        ann.setCreated_at("2024-01-01 08:00:00");
        bob.setCreated_at("2024-02-01 08:00:00");
        List<ICAFUser> users = ICAFCommonlyCenter.getInstance().getListUser();
        // The list is cleared so that Ann and Bob are its only members.
        users.clear();
        users.add(ann);
        users.add(bob);
        for (ICAFUser user : users) {
            // The same members go into the simulated account, so the server accepts a switch to
            // either uid.
            s.account.users.put(user.getUid(), new JSONObject().fluentPut("uid", user.getUid()).fluentPut("nickname", user.getNickname())
                    .fluentPut("account_id", user.getAccount_id()).fluentPut("created_at", user.getCreated_at()));
        }

        ICAFRulerHeightHomeActivity height = s.open(ICAFRulerHeightHomeActivity.class, null);
        ICAFRulerHeightHomeActivity.openUserPopWindow(height);
        // The pop-up holds one child more than the two members; the wait checks only that count.
        RulerTestSupport.waitFor(() -> height.userPopWindow.userList.getChildCount() == 3);
        height.userPopWindow.userList.getChildAt(1).performClick();
        // The switch is done once the account's active id is Bob's and Ann's height has left the
        // loaded list.
        RulerTestSupport.waitFor(() -> s.account.auid == bobId && !heights().contains(12300L));
        assertEquals(bobId, ICAFCommonlyCenter.getInstance().getUserActive().getUid());
        assertFalse(heights().contains(12300L));

        ICAFRulerGirthHomeActivity girth = s.open(ICAFRulerGirthHomeActivity.class, null);
        // Bob is still active, so the girth home first loads none of Ann's girth records.
        RulerTestSupport.waitFor(() -> !girths().contains(4620));
        ICAFRulerGirthHomeActivity.openUserPopWindow(girth);
        RulerTestSupport.waitFor(() -> girth.userPopWindow.userList.getChildCount() == 3);
        // Row 0 switches back to Ann, whose girth record should load again.
        girth.userPopWindow.userList.getChildAt(0).performClick();
        RulerTestSupport.waitFor(() -> s.account.auid == annId && girths().contains(4620));
        assertEquals(annId, ICAFCommonlyCenter.getInstance().getUserActive().getUid());
        assertTrue(girths().contains(4620));
    }

    private static List<Integer> girths() {
        // A record without a girth extension maps to 0 rather than being skipped, so the list
        // keeps one entry per record.
        return ICAFCommonlyCenter.getInstance().getListAllGirthData().stream().map(g -> g.getGirthExt() == null ? 0 : g.getGirthExt().getHead()).collect(Collectors.toList());
    }

    private static List<Long> heights() {
        // Distances of all loaded height records, in list order, as Long values for the contains
        // checks.
        return ICAFCommonlyCenter.getInstance().getListAllHeightData().stream().map(ICAFHeight::getDistance).collect(Collectors.toList());
    }
}
