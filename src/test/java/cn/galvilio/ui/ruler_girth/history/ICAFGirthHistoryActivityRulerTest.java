package cn.galvilio.ui.ruler_girth.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.bodyindex.HeightFactory;
import app.device.GirthRequests;
import app.dialog.ConfirmDialog2;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.ruler_height.RulerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** G4: in the girth history, delete mode, the newest record checked and the delete confirmed removes it locally and on the server. */
@RunWith(RobolectricTestRunner.class)
public class ICAFGirthHistoryActivityRulerTest {
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
    }

    @After
    public void tearDown() {
        s.close();
    }

    private static boolean stored(int head) {
        return ICAFCommonlyCenter.getInstance().getListAllGirthData().stream()
                .anyMatch(h -> h.getGirthExt() != null && h.getGirthExt().getHead() == head);
    }

    private boolean onServer() {
        return s.onServer("rulers", r -> String.valueOf(r.get("ext")).contains("4810"));
    }

    private static ICMGirthHistoryItemLayout firstRecord(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ICMGirthHistoryItemLayout found = child instanceof ICMGirthHistoryItemLayout ? (ICMGirthHistoryItemLayout) child
                    : child instanceof ViewGroup ? firstRecord((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void checkedRecordIsDeleted() throws Exception {
        ICAFHeight girth = HeightFactory.createHeight();
        HeightFactory.setMeasureInfo(true, girth, null);
        HeightFactory.fillUserInfo(girth, ICAFCommonlyCenter.getInstance().getUserActive());
        girth.getGirthExt().setHead(4810);
        girth.setExtByGirthExt();
        GirthRequests.getInstance().saveNetworkGirth(girth, "ICAFApiConfigRequestPrefix_");
        RulerTestSupport.waitFor(() -> stored(4810) && onServer());
        ICAFGirthHistoryActivity page = s.open(ICAFGirthHistoryActivity.class, null);
        ShadowLooper.idleMainLooper();

        // Filter menu entry 1: delete mode.
        page.titleBar.getRightIconByScaleHome().performClick();
        page.filterPopWindow.listener.onItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        ICMGirthHistoryItemLayout record = firstRecord(page.recyclerView);
        assertEquals(4810, ((ICAFHeight) record.item.getData()).getGirthExt().getHead());
        record.performClick();
        assertTrue(page.actionButton.isEnabled());
        page.actionButton.performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        RulerTestSupport.waitFor(() -> !stored(4810) && !onServer());

        assertFalse(stored(4810));
        assertFalse(onServer());
    }
}
