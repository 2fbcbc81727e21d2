/*
 * Exercises the history page against a local backend started for each test, signing in a new email
 * account directly in setUp. Two sessions are saved locally and on the server, and the page must
 * list them newest first. Switching to delete mode, checking the first item and confirming then
 * removes it from both stores. Local counts are taken relative to the list size at the start,
 * since that shared list may already hold other sessions.
 */
package cn.galvilio.ui.skip.history;

import static org.junit.Assert.assertEquals;

import app.device.ApiConfig;
import app.device.SkipRequestSender;
import app.dialog.ConfirmDialog2;
import app.skip.SkipRecordFactory;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** S8/S16: saved sessions are listed by day; deleting one removes it on the server and locally. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipHistoryActivitySkipTest {
    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        ApiConfig.getInstance().setServerUrl(server.url());
        account = server.store.create(Store.TYPE_EMAIL, "history@example.org");
        ScaleTestSupport.forgetAccount(account.id);
        String token = server.store.signIn(account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setToken(token);
        // The account and token are set on the shared center, the place that later requests in
        // this test read them from.
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(token);
    }

    @After
    public void tearDown() {
        ServerTestSupport.stop(server);
    }

    /**
     * Polls for up to ten seconds, running main-looper tasks between checks; on timeout it returns
     * quietly, and the assertions that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private int serverCount() {
        // Server-side count of stored skips, zero while no skips list exists yet.
        return account.records.containsKey("skips") ? account.records.get("skips").size() : 0;
    }

    /** Saves a session the way the rope home does: locally and on the server. */
    private static void saveSession(int count, int seconds, long measureTime) {
        ICAFSkip skip = SkipRecordFactory.createSkipRecord(null);
        skip.setSkip_count(count);
        skip.setTime(seconds);
        skip.setMeasure_time(measureTime);
        SkipRequestSender.getInstance().saveSkip(skip);
        SkipRequestSender.getInstance().sendSingleSkipSave(skip, "ICAFApiConfigRequestPrefix_");
    }

    @Test
    public void listsByDayAndDeletesOne() throws Exception {
        int before = ICAFCommonlyCenter.getInstance().getListAllSkipData().size();
        // An hour ahead of now, so both new sessions sort before any existing ones; the second is
        // a minute later still and should be listed first.
        long later = System.currentTimeMillis() / 1000 + 3600;
        saveSession(100, 60, later);
        saveSession(200, 120, later + 60);
        waitFor(() -> serverCount() == 2 && ICAFCommonlyCenter.getInstance().getListAllSkipData().size() == before + 2);

        ICAFSkipHistoryActivity page = Robolectric.buildActivity(ICAFSkipHistoryActivity.class).setup().get();
        waitFor(() -> page.selectableItems.size() == before + 2);
        assertEquals(before + 2, page.selectableItems.size());
        // newest first
        assertEquals(200, ((ICAFSkip) ((history.SkipHistoryItem) page.selectableItems.get(0)).getData()).getSkip_count());

        // Delete mode is set on both the page and its adapter, and the item is added to the
        // checked set directly; onItemSelectionChanged is then called as a tap would call it.
        page.mode = ICAFCommonHistoryRecordMode.DELETE;
        page.adapter.setMode(page.mode);
        page.adapter.getCheckedItems().add(page.selectableItems.get(0));
        page.onItemSelectionChanged(0);
        page.actionButton.performClick();
        assertEquals("Delete", ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.getText().toString());
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        waitFor(() -> serverCount() == 1 && page.allSkips.size() == before + 1);

        assertEquals(1, serverCount());
        assertEquals(before + 1, ICAFCommonlyCenter.getInstance().getListAllSkipData().size());
        // The newest remaining record is the 100-jump session, so the 200-jump one is the one
        // removed.
        assertEquals(100, ((ICAFSkip) page.allSkips.get(0)).getSkip_count());
    }
}
