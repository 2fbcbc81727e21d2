/*
 * Checks that feedback held by the backend reaches the history list: the list fetched from the
 * server is stored on the device, FeedbackRequests.queryDbFeedbackList loads that copy into
 * FeedbackCenter, and ICAFFeedbackListActivity shows it. The first test also deletes the row
 * through the page and waits until both the server and FeedbackCenter are empty. Both tests sign
 * in by putting the server account's id and token into ICAFCommonlyCenter, then poll while idling
 * the main looper, because fetching, storing and loading finish asynchronously.
 */
package cn.galvilio.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;
import app.device.FeedbackRequests;
import app.feedback.FeedbackCenter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackListRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.ui.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.Store;

/**
 * Native graphics give rows real sizes, which the second test checks.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ICAFFeedbackListShellTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        try {
            // A loading overlay left by an earlier test class belongs to a dead window; clear it.
            ToastUtils.dismissLoading();
        } catch (IllegalStateException staleWindow) {
            // the overlay is marked dismissed before its window removal fails
        }
        // The server starts only after any stale overlay is cleared.
        server = AccountTestSupport.startServer();
    }

    @After
    public void stopServer() {
        AccountTestSupport.close(server);
    }

    @Test
    public void feedbackOnTheServerIsListedAndDeletedThere() throws Exception {
        Store.Account account = server.store.create(Store.TYPE_EMAIL, "ann@example.org");
        // FB7 is stored with the account id and a feedback time in seconds.
        account.feedback.put("FB7", new JSONObject().fluentPut("feedback_no", "FB7").fluentPut("account_id", account.id)
                .fluentPut("content", "The scale does not connect").fluentPut("type", 1).fluentPut("feedback_time", 1700000000L));
        String token = server.store.signIn(account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(token);

        // As the splash does: the list is fetched from the server and stored on the device.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFeedbackListRequest.class.getName(), new ICAFNetworkFeedbackListRequest());
        // Polls up to ten seconds, reloading the device copy each pass since the stored list can
        // appear after the fetch; the loop ends without failing, so an empty list shows up in the
        // row count below.
        long end = System.currentTimeMillis() + 10000;
        while (FeedbackCenter.getInstance().getFeedbackList().isEmpty() && System.currentTimeMillis() < end) {
            FeedbackRequests.getInstance().queryDbFeedbackList(account.id, "ICAFApiConfigRequestPrefix_");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }

        ICAFFeedbackListActivity list = AccountTestSupport.open(ICAFFeedbackListActivity.class, null);
        // One second of idling lets the page bind its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("FB7", ((ICAFFeedback) list.adapter.getItem(0)).getFeedback_no());

        // Right icon, then row, then delete button: the order this test follows to select a row
        // and delete it.
        list.titleBar.getRightIcon().performClick();
        rows.getChildAt(0).performClick();
        list.deleteButton.performClick();
        // On this dialog the negativeButton confirms the deletion, as the wait below relies on.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        end = System.currentTimeMillis() + 10000;
        // Unlike the first wait this one fails at the deadline, and it needs the server map and
        // FeedbackCenter both empty.
        while (!account.feedback.isEmpty() || !FeedbackCenter.getInstance().getFeedbackList().isEmpty()) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The adapter follows the now empty list.
        assertEquals(0, rows.getAdapter().getItemCount());
    }
    @Test
    public void historyListsTheFeedbackTheServerHoldsForTheAccountAfterTheStart() throws Exception {
        // as the server keeps a feedback sent from the form: no account id in what was sent
        Store.Account account = server.store.create(Store.TYPE_EMAIL, "bea@example.org");
        // FB9 carries no account_id, so the server must still list it for this account.
        account.feedback.put("FB9", new JSONObject().fluentPut("feedback_no", "FB9")
                .fluentPut("content", "The rope count stops at 99").fluentPut("type", 2).fluentPut("feedback_time", 1700000000L));
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setMuid(7L);
        appAccount.setToken(server.store.signIn(account));
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(appAccount.getToken());

        // the app starts: the splash fetches the feedback list and stores it on the device
        org.robolectric.Robolectric.buildActivity(cn.galvilio.fitdayspro.ICAFSplashActivity.class).setup();
        long end = System.currentTimeMillis() + 10000;
        while (FeedbackCenter.getInstance().getFeedbackList().isEmpty() && System.currentTimeMillis() < end) {
            FeedbackRequests.getInstance().queryDbFeedbackList(account.id, "ICAFApiConfigRequestPrefix_");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The finally deletes FB9 from the device store even when an assertion fails, so it does
        // not stay for later tests; the idling lets that removal run.
        try {
            ICAFFeedbackListActivity list = AccountTestSupport.open(ICAFFeedbackListActivity.class, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecyclerView rows = list.findViewById(R.id.recyclerview);
            // Saves a picture of the page under "feedback-history".
            cn.galvilio.ScreenShot.save(list.getWindow().getDecorView(), "feedback-history");
            assertEquals(1, rows.getAdapter().getItemCount());
            android.widget.TextView number = rows.getChildAt(0).findViewById(R.id.feedback_no);
            assertEquals("FB9", number.getText().toString());
            // A laid-out row has height above zero, which catches rows that bind but do not show.
            assertTrue(rows.getChildAt(0).getHeight() > 0);
        } finally {
            FeedbackRequests.getInstance().deleteDbFeedback("FB9", "ICAFApiConfigRequestPrefix_");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
