/*
 * Saves two weighings two days apart, opens the history and waits for both to load, newest first.
 * It then picks delete from the popup menu, selects all, deletes and confirms in the dialog. Once
 * the list is empty, it checks the server, the local store and the empty-state layout.
 */
package cn.galvilio.ui.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.dialog.ConfirmDialog2;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.history.widget.ICAFWeightHistoryRecordPopupWindowWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The history lists the saved weighings by day; deleting the selected ones removes them from the server, the database and the list. */
@RunWith(RobolectricTestRunner.class)
public class ICAFWeightHistoryRecordActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("history@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void listsAndDeletesWeighings() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        support.save(64.8, 24.5, now - 2 * 86400);
        support.save(64.2, 24.1, now);
        ICAFWeightHistoryRecordActivity page = Robolectric.buildActivity(ICAFWeightHistoryRecordActivity.class).setup().get();
        ScaleTestSupport.waitFor(() -> page.allItems.size() == 2);
        assertEquals(2, page.allItems.size());
        // Index 0 holds the later weighing, 64.2 kg, so the newest comes first.
        assertEquals(64.2, page.allItems.get(0).origin.getWeight_kg(), 0.01);
        assertEquals(View.VISIBLE, page.dataLayout.getVisibility());

        // menu "delete", select all, delete and confirm
        ((ICAFWeightHistoryRecordPopupWindowWidget) page.popupWindow.getContentView()).deleteOption.performClick();
        assertEquals(View.VISIBLE, page.deleteBar.getVisibility());
        page.selectAllLayoutBottom.performClick();
        // With everything selected, the delete button is enabled.
        assertTrue(page.deleteButton.isEnabled());
        page.deleteButton.performClick();
        // In this dialog the "Confirm" label sits on the negative button, which is why that button
        // is clicked next.
        assertEquals("Confirm", ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.getText().toString());
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        ScaleTestSupport.waitFor(() -> page.allItems.isEmpty());

        // Asking for weights since time 0 covers every saved time, so the result must be empty.
        assertTrue(support.account.since("weights", 0).isEmpty());
        assertTrue(ICAFCommonlyCenter.getInstance().getListAllWeightData().isEmpty());
        assertEquals(View.VISIBLE, page.noDataLayout.getVisibility());
    }
}
