package cn.galvilio.ui.ruler_height;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.device.HeightRequests;
import app.ruler.HeightRecords;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.ruler_girth.ICAFRulerGirthHomeActivity;
import cn.galvilio.ui.ruler_girth.history.ICAFGirthHistoryActivity;
import cn.galvilio.ui.ruler_height.claim.ICAFHeightDataClaimActivity;
import cn.galvilio.ui.ruler_height.fragment.ICAFRulerHeightMoreFragment;
import cn.galvilio.ui.ruler_height.history.ICAFHeightHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * H10 / G10: the home menus of both rulers (the history entry, 305, opens the history in compare mode); H10: the
 * More tab marks the claim entry while unclaimed readings exist and opens the claim page.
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
        HeightRequests.getInstance().saveDbHeight(reading);
        ICAFRulerHeightHomeActivity height = s.open(ICAFRulerHeightHomeActivity.class, null);
        // Tab 1: more.
        height.bottomNavigationView.setSelectedItemId(height.bottomNavigationView.getMenu().getItem(1).getItemId());
        ICAFRulerHeightMoreFragment more = height.moreFragment;
        RulerTestSupport.waitFor(() -> more.hasData);

        // Row 1 (9906) is the claim entry, with its dot on.
        ICAFRvCommonInfo claim = (ICAFRvCommonInfo) more.dataLayout.items.get(1);
        assertEquals(9906, claim.getId());
        assertTrue(claim.hasDot());
        Intent opened = tap(height, more.dataLayout.recyclerView, 1);
        assertEquals(ICAFHeightDataClaimActivity.class.getName(), opened.getComponent().getClassName());
    }
}
