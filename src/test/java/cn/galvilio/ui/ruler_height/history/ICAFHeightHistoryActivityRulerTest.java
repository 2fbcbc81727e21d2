package cn.galvilio.ui.ruler_height.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.device.HeightRequests;
import app.dialog.ConfirmDialog2;
import app.ruler.HeightRecords;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.ruler_height.RulerTestSupport;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * H4: in the height history, a checked record is deleted (locally and on the server) or exported as a CSV file
 * offered to other apps; opened in compare mode (as the home menu opens it), two checked records open the compare page.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFHeightHistoryActivityRulerTest {
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
    }

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * Looks only at the local height list, whatever user owns the record.
     */
    private static boolean stored(long distance) {
        return ICAFCommonlyCenter.getInstance().getListAllHeightData().stream().anyMatch(h -> h.getDistance() == distance);
    }

    /**
     * Index 0 is the first row in view order; with no row laid out this throws
     * IndexOutOfBoundsException.
     */
    private static ICMHeightHistoryItemLayout firstRecord(ViewGroup group) {
        return records(group, new ArrayList<>()).get(0);
    }

    /** The row of the record with this height (0.01 cm). */
    private static ICMHeightHistoryItemLayout row(ICAFHeightHistoryActivity page, long distance) {
        // findFirst().get() throws NoSuchElementException when no laid-out row has that distance,
        // failing at the lookup rather than at a later click.
        return records(page.recyclerView, new ArrayList<>()).stream()
                .filter(r -> ((ICAFHeight) r.currentItem.getData()).getDistance() == distance).findFirst().get();
    }

    /** The record rows in list order. */
    private static List<ICMHeightHistoryItemLayout> records(ViewGroup group, List<ICMHeightHistoryItemLayout> found) {
        // Children are visited in order and nested groups searched before later siblings, so the
        // found list keeps the on-screen sequence.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ICMHeightHistoryItemLayout) {
                found.add((ICMHeightHistoryItemLayout) child);
            } else if (child instanceof ViewGroup) {
                records((ViewGroup) child, found);
            }
        }
        return found;
    }

    @Test
    public void checkedRecordIsDeleted() throws Exception {
        HeightRequests.getInstance().saveNetworkHeight(HeightRecords.createRecord(15000, 1920000000,
                ICAFCommonlyCenter.getInstance().getUserActive()), "ICAFApiConfigRequestPrefix_");
        // The record must be on the server first; otherwise the server check after deletion would
        // pass without anything being removed.
        RulerTestSupport.waitFor(() -> stored(15000) && s.onServer("heights", r -> r.getLongValue("distance") == 15000));
        ICAFHeightHistoryActivity page = s.open(ICAFHeightHistoryActivity.class, null);
        ShadowLooper.idleMainLooper();

        // Filter menu entry 1: delete mode.
        page.titleBar.getRightIconByScaleHome().performClick();
        // Calls the popup's listener directly with position 1 instead of clicking a popup row.
        page.historyPopWindow.listener.onItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        ICMHeightHistoryItemLayout record = firstRecord(page.recyclerView);
        // The newest record (measured in 2030, after the others) is listed first.
        assertEquals(15000, ((ICAFHeight) record.currentItem.getData()).getDistance());
        record.performClick();
        // Checking one record is what enables the action button.
        assertTrue(page.actionButton.isEnabled());
        page.actionButton.performClick();
        ConfirmDialog2 dialog = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        // In this dialog the negative button goes ahead with the deletion, as the checks below
        // expect.
        dialog.negativeButton.performClick();
        RulerTestSupport.waitFor(() -> !stored(15000) && !s.onServer("heights", r -> r.getLongValue("distance") == 15000));

        assertFalse(stored(15000));
        assertFalse(s.onServer("heights", r -> r.getLongValue("distance") == 15000));
    }

    @Test
    public void checkedRecordIsExported() throws Exception {
        HeightRequests.getInstance().saveNetworkHeight(HeightRecords.createRecord(15600, 1910000000,
                ICAFCommonlyCenter.getInstance().getUserActive()), "ICAFApiConfigRequestPrefix_");
        // Export reads only the local store, so the server is not awaited.
        RulerTestSupport.waitFor(() -> stored(15600));
        ICAFHeightHistoryActivity page = s.open(ICAFHeightHistoryActivity.class, null);
        ShadowLooper.idleMainLooper();

        // Filter menu entry 2: export mode; the newest record checked, then "share" in the export dialog.
        page.titleBar.getRightIconByScaleHome().performClick();
        page.historyPopWindow.listener.onItemClick(null, 2, 1);
        ShadowLooper.idleMainLooper();
        firstRecord(page.recyclerView).performClick();
        page.actionButton.performClick();
        // The lines below read the chooser and the file without idling the looper, so the share
        // choice must write the CSV and start the chooser within this call.
        page.exportDialog.onMenuItemClick(null, 1);

        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        String csv = new String(Files.readAllBytes(Paths.get(PrefsCache.getInstance().getString("excel_path"))));
        // 15600 hundredths of a cm is 156 cm, so the exported height contains "156".
        assertTrue(csv.contains("156"));
    }

    @Test
    public void twoCheckedRecordsOpenTheComparePage() throws Exception {
        // Each record is awaited before the next is saved, so both are stored before the page
        // loads.
        for (int[] record : new int[][] {{16100, 1930000000}, {16200, 1940000000}}) {
            HeightRequests.getInstance().saveNetworkHeight(HeightRecords.createRecord(record[0], record[1],
                    ICAFCommonlyCenter.getInstance().getUserActive()), "ICAFApiConfigRequestPrefix_");
            RulerTestSupport.waitFor(() -> stored(record[0]));
        }
        ICAFHeightHistoryActivity page = s.open(ICAFHeightHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), ICAFHeightHistoryActivity.class)
                .putExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 2));
        // The mode is polled because it may not be set yet when setup returns.
        RulerTestSupport.waitFor(() -> page.mode == ICAFCommonHistoryRecordMode.COMPARE);
        ShadowLooper.idleMainLooper();

        row(page, 16200).performClick();
        // One checked record is not enough; compare needs two.
        assertFalse(page.compareButton.isEnabled());
        row(page, 16100).performClick();
        assertTrue(page.compareButton.isEnabled());
        page.compareButton.performClick();

        // The earlier record (161 cm) on the left.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The start is read from the application shadow rather than the page's.
        assertEquals(ICAFHeightDataCompareActivity.class.getName(), opened.getComponent().getClassName());
        // 16100 is left although clicked second: the order follows measure time, 1930000000 before
        // 1940000000, not click order.
        assertEquals(16100, ((ICAFHeight) opened.getSerializableExtra("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT")).getDistance());
        assertEquals(16200, ((ICAFHeight) opened.getSerializableExtra("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT")).getDistance());
    }
}
