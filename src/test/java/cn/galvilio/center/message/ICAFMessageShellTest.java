/*
 * Stores a notice through the event hub's database insert request and waits until the shared
 * center's scale message list holds it. It then lists that notice in a MessageListDialog, swipes
 * it away, and waits for the list to empty. Both the insert and the delete finish outside the
 * test's call, so each is awaited by polling the list size.
 */
package cn.galvilio.center.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.dialog.MessageListDialog;
import app.event.EventBus;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.center.user.entity.ICAFAccount;

import java.time.Duration;
import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFMessageShellTest {

    /**
     * Polls up to 200 rounds, idling 20 ms of main-looper time and sleeping 5 ms in each, then
     * asserts, so a time-out fails with the actual size.
     */
    private static void waitFor(IntSupplier size, int expected) throws InterruptedException {
        for (int i = 0; i < 200 && size.getAsInt() != expected; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertEquals(expected, size.getAsInt());
    }

    @Test
    public void aStoredNoticeIsListedAndSwipingItAwayDeletesIt() throws Exception {
        ICAFAccount account = new ICAFAccount();
        // The account id matches the notice's owner id given below.
        account.setAccount_id(42L);
        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFMessage lowBattery = new ICAFMessage("m-1", 42L, 1700000000L, 2);
        lowBattery.setContent("Scale battery low");
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageInsertRequest.class.getName(), new ICAFDBMessageInsertRequest(lowBattery));
        waitFor(() -> ICAFCommonlyCenter.getInstance().getListScaleMessage().size(), 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListDialog dialog = new MessageListDialog(host);
        // The dialog lists the center's own list.
        dialog.setMessages(ICAFCommonlyCenter.getInstance().getListScaleMessage());
        dialog.show();
        assertEquals(1, dialog.adapter.getItemCount());
        assertEquals("m-1", ((ICAFMessage) dialog.messages.get(0)).getData_id());

        // onItemDismiss is the swipe-away path; deleting the stored notice shows as the center's
        // list dropping to zero.
        dialog.adapter.onItemDismiss(0);
        waitFor(() -> ICAFCommonlyCenter.getInstance().getListScaleMessage().size(), 0);
    }
}
