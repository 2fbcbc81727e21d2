/*
 * Robolectric tests drive the girth history page against the simulated server kept in
 * RulerTestSupport. Each test saves girth records through GirthRequests and waits until they reach
 * the local list. It then opens the page and works its widgets directly: the title-bar icon, the
 * filter pop-up listener, the record rows and the action or compare button. Records are told apart
 * by their head girth in hundredths of a centimetre, which is how stored() and row() find them.
 * Saves, deletes and uploads finish asynchronously, so every check follows a waitFor poll.
 */
package cn.galvilio.ui.ruler_girth.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.bodyindex.HeightFactory;
import app.device.GirthRequests;
import app.dialog.ConfirmDialog2;
import app.support.PrefsCache;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.ruler_height.RulerTestSupport;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * G4: in the girth history, a checked record is deleted (locally and on the server) or exported as a CSV file offered
 * to other apps; opened in compare mode (as the home menu opens it), two checked records open the compare page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFGirthHistoryActivityRulerTest {
    /**
     * The support for the current test. setUp replaces it and tearDown closes it, and the helpers
     * read the simulated server through it.
     */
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
     * True when any locally stored girth record has this head value. Records without a girth
     * extension are skipped rather than dereferenced.
     */
    private static boolean stored(int head) {
        return ICAFCommonlyCenter.getInstance().getListAllGirthData().stream()
                .anyMatch(h -> h.getGirthExt() != null && h.getGirthExt().getHead() == head);
    }

    private boolean onServer() {
        // Matches a server "rulers" record whose ext text contains 4810, the head saved by
        // checkedRecordIsDeleted, so only that test uses it.
        return s.onServer("rulers", r -> String.valueOf(r.get("ext")).contains("4810"));
    }

    /** The record rows in list order. */
    private static List<ICMGirthHistoryItemLayout> records(ViewGroup group, List<ICMGirthHistoryItemLayout> found) {
        // Walks the view tree depth-first, adding rows in child order and descending into any
        // other ViewGroup, so rows inside wrapper views are still found. The list passed in is
        // filled and returned.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ICMGirthHistoryItemLayout) {
                found.add((ICMGirthHistoryItemLayout) child);
            } else if (child instanceof ViewGroup) {
                records((ViewGroup) child, found);
            }
        }
        return found;
    }

    /** The row of the record with this head girth. */
    private static ICMGirthHistoryItemLayout row(ICAFGirthHistoryActivity page, int head) {
        // get() throws when no laid-out row has this head, so a missing record fails the test
        // here. The cast expects each row's item to hold an ICAFHeight.
        return records(page.recyclerView, new ArrayList<>()).stream()
                .filter(r -> ((ICAFHeight) r.item.getData()).getGirthExt().getHead() == head).findFirst().get();
    }

    /** Saves a girth record of the active user with this head girth (0.01 cm), measured now plus the offset (s). */
    private static void save(int head, int offset) throws InterruptedException {
        ICAFHeight girth = HeightFactory.createHeight();
        HeightFactory.setMeasureInfo(true, girth, null);
        // The offset gives records distinct measure times; for example, 5020 is saved 60 s after
        // 5010, which fixes their order in the compare test.
        girth.setMeasure_time(girth.getMeasure_time() + offset);
        HeightFactory.fillUserInfo(girth, ICAFCommonlyCenter.getInstance().getUserActive());
        girth.getGirthExt().setHead(head);
        // The ext field is rebuilt after the head is set, so the new head is part of what gets
        // saved (onServer finds 4810 in ext).
        girth.setExtByGirthExt();
        GirthRequests.getInstance().saveNetworkGirth(girth, "ICAFApiConfigRequestPrefix_");
        // Returns only once the record is in the local list, so the page opened next can load it.
        RulerTestSupport.waitFor(() -> stored(head));
    }

    @Test
    public void checkedRecordIsDeleted() throws Exception {
        save(4810, 0);
        // Waiting for the upload means the later "not on server" check proves a delete, not a
        // record that never arrived.
        RulerTestSupport.waitFor(this::onServer);
        ICAFGirthHistoryActivity page = s.open(ICAFGirthHistoryActivity.class, null);
        // Runs queued main-thread work so the rows are laid out before row() searches them.
        ShadowLooper.idleMainLooper();

        // Filter menu entry 1: delete mode.
        page.titleBar.getRightIconByScaleHome().performClick();
        page.filterPopWindow.listener.onItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        row(page, 4810).performClick();
        assertTrue(page.actionButton.isEnabled());
        page.actionButton.performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        RulerTestSupport.waitFor(() -> !stored(4810) && !onServer());

        assertFalse(stored(4810));
        assertFalse(onServer());
    }

    @Test
    public void checkedRecordIsExported() throws Exception {
        save(5230, 0);
        ICAFGirthHistoryActivity page = s.open(ICAFGirthHistoryActivity.class, null);
        ShadowLooper.idleMainLooper();

        // Filter menu entry 2: export mode; the record checked, then "share" in the export dialog.
        page.titleBar.getRightIconByScaleHome().performClick();
        page.filterPopWindow.listener.onItemClick(null, 2, 1);
        ShadowLooper.idleMainLooper();
        row(page, 5230).performClick();
        page.actionButton.performClick();
        page.exportDialog.onMenuItemClick(null, 1);

        // The started intent wraps the actual send intent in EXTRA_INTENT, and that inner intent
        // carries the CSV type.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        // The export stores the file's path under the "excel_path" preference, and the file is
        // read back from that path.
        String csv = new String(Files.readAllBytes(Paths.get(PrefsCache.getInstance().getString("excel_path"))));
        // 52.30 is head 5230 written in centimetres with two decimals. Passing csv as the message
        // prints the file if the check fails.
        assertTrue(csv, csv.contains("52.30,20.59"));
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void twoCheckedRecordsOpenTheComparePage() throws Exception {
        save(5010, 0);
        save(5020, 60);
        // Flag 2 in PAGE_TRANSPORT_HISTORY_RECORD_FLAG is the value that puts the page in compare
        // mode, as the next wait confirms.
        ICAFGirthHistoryActivity page = s.open(ICAFGirthHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ICAFGirthHistoryActivity.class).putExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 2));
        RulerTestSupport.waitFor(() -> page.recordMode == ICAFCommonHistoryRecordMode.COMPARE);
        ShadowLooper.idleMainLooper();
        // The screenshot returns the words read from the screen, so the list checks rendered text
        // rather than view fields.
        List<String> words = ScreenTestSupport.shoot(page, "girth_history");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Head", "50.1", "50.2", "Compare records")));
        ScreenTestSupport.assertRealWords(words);

        row(page, 5020).performClick();
        // After one check the compare button stays disabled; it turns on after the second.
        assertFalse(page.compareButton.isEnabled());
        row(page, 5010).performClick();
        assertTrue(page.compareButton.isEnabled());
        page.compareButton.performClick();

        // The earlier record (head 50.10 cm) on the left.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ICAFGirthDataCompareActivity.class.getName(), opened.getComponent().getClassName());
        // The left side gets 5010 although 5020 was checked first, so the sides follow measure
        // time, not click order.
        assertEquals(5010, ((ICAFHeight) opened.getSerializableExtra("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT")).getGirthExt().getHead());
        assertEquals(5020, ((ICAFHeight) opened.getSerializableExtra("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT")).getGirthExt().getHead());
    }
}
