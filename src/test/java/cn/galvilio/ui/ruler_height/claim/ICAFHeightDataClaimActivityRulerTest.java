package cn.galvilio.ui.ruler_height.claim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.device.HeightRequests;
import app.ruler.HeightRecords;
import app.ui.PhoneScreen;
import app.userpicker.SingleUserPickDialog;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.ruler_height.RulerTestSupport;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** H9: an unclaimed ruler reading, selected and assigned to the active user, moves to her locally and on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFHeightDataClaimActivityRulerTest {
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
        // A one-element list, so the picker built later shows only this user and its adapter count
        // is 1.
        ICAFCommonlyCenter.getInstance().setListUser(Collections.singletonList(ICAFCommonlyCenter.getInstance().getUserActive()));
        // signed in, the account's own user is its main user
        ICAFCommonlyCenter.getInstance().setUserMain(ICAFCommonlyCenter.getInstance().getUserActive());
    }

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * True when the local height list holds a reading with this distance owned by uid 7, the uid
     * RulerTestSupport.start gives the active user.
     */
    private static boolean mine(long distance) {
        return ICAFCommonlyCenter.getInstance().getListAllHeightData().stream().anyMatch(h -> h.getDistance() == distance && h.getUid() == 7);
    }

    @Test
    public void unclaimedReadingIsAssigned() throws Exception {
        // An offline reading of the ruler: no user yet.
        ICAFHeight reading = HeightRecords.createRulerRecord();
        reading.setDistance(14300);
        reading.setMeasure_time(1800000000);
        reading.setExtByHeightExt();
        HeightRequests.getInstance().saveDbHeight(reading);
        ICAFHeightDataClaimActivity page = s.open(ICAFHeightDataClaimActivity.class, null);
        // The items may not be there straight after setup; polling until the seeded 14300 reading
        // is listed keeps the clicks below from acting on an empty list.
        RulerTestSupport.waitFor(() -> page.allItems.stream().anyMatch(i -> i.origin.getDistance() == 14300));
        ScreenTestSupport.shoot(page, "height_claim");
        ScreenTestSupport.assertAtTop(page.titleBar);

        page.selectAllLayout.performClick();
        page.assignButton.performClick();
        // The picker lists the users, each row laid out with a height, and preselects the active user.
        SingleUserPickDialog picker = (SingleUserPickDialog) ShadowDialog.getLatestDialog();
        View shown = PhoneScreen.of(picker);
        PhoneScreen.save(shown, "height_claim_user_picker");
        // Each adapter row must be laid out with a height, since a row collapsed to zero drops out
        // of the right-hand count.
        assertEquals(picker.adapter.getCount(), PhoneScreen.rowsWithHeight(picker.listView).size());
        assertTrue(PhoneScreen.texts(shown).contains(ICAFCommonlyCenter.getInstance().getUserActive().getNickname()));
        ScreenTestSupport.assertApart(picker.titleView, picker.listView);
        ScreenTestSupport.assertApart(picker.listView, picker.confirmButton);
        ScreenTestSupport.assertApart(picker.confirmButton, picker.cancelButton);
        picker.confirmButton.performClick();
        // Waits for the local and the server change together, since either can land first.
        RulerTestSupport.waitFor(() -> mine(14300) && s.onServer("heights", r -> r.getLongValue("distance") == 14300 && r.getLongValue("uid") == 7));

        assertTrue(mine(14300));
        assertTrue(s.onServer("heights", r -> r.getLongValue("distance") == 14300 && r.getLongValue("uid") == 7));
    }
}
