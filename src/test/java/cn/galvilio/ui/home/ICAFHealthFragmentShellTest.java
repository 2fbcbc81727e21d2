/*
 * Exercises the health tab's card list through the shared ICAFCommonlyCenter singleton. Two cases
 * set binds and devices directly and call loadCards on a bare fragment. They check the card view
 * types and, for a bound scale, the card's route and bind. The third case signs in, stores a
 * message through the event bus, clears the in-memory copy and opens the main activity to find the
 * message card on top. Where a case leaves bound devices or stored messages behind, a finally
 * block removes them.
 */
package cn.galvilio.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.event.EventBus;

import cn.galvilio.ScreenShot;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageDeleteRequest;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives views real pixels, which the screenshot of the main window needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ICAFHealthFragmentShellTest {

    @Test
    public void withoutDevicesTheTabShowsTheHintAndTheAddRow() {
        // The singleton keeps state across cases, so binds and the last heart rate are cleared
        // first.
        ICAFCommonlyCenter.getInstance().setListBind(new java.util.ArrayList<>());
        ICAFCommonlyCenter.getInstance().setMainUserLastHeartRateData(null);
        ICAFHealthFragment fragment = new ICAFHealthFragment();
        fragment.loadCards();
        // With nothing bound, exactly two cards result, of view types 3 then 602.
        assertEquals(2, fragment.cards.size());
        assertEquals(3, fragment.cards.get(0).getViewType());
        assertEquals(602, fragment.cards.get(1).getViewType());
    }

    @Test
    public void aBoundScaleGetsTheScaleCardThatOpensTheScaleHome() {
        ICAFDevice scale = new ICAFDevice();
        scale.setDevice_id("d-1");
        scale.setMac("AA:BB:CC:DD:EE:01");
        scale.setDevice_type(1);
        scale.setDevice_sub_type(1);
        ICAFBindInfo bind = new ICAFBindInfo();
        bind.setDevice_id("d-1");
        ICAFCommonlyCenter.getInstance().setHashMapDevice(Collections.singletonList(scale));
        ICAFCommonlyCenter.getInstance().addListBind(bind);

        try {
            ICAFHealthFragment fragment = new ICAFHealthFragment();
            fragment.loadCards();
            ICAFRvCommonInfo card = fragment.cards.get(0);
            assertEquals(11, card.getViewType());
            assertEquals("/ic_common/page/device_scale_home", card.getStrRoutePath());
            // assertSame checks that the card holds the very bind instance that was added.
            assertSame(bind, card.getData2());
            assertEquals(602, fragment.cards.get(fragment.cards.size() - 1).getViewType());
        } finally {
            // Removing the d-1 bind and device keeps the scale out of later cases.
            ICAFCommonlyCenter.getInstance().removeListBindAndHashMapDeviceByDataID("d-1");
        }
    }
    /**
     * JUnit applies this rule to every case in the class, not only to those declared after it.
     */
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void aStoredMessageShowsOnTopOfTheHealthTab() throws Exception {
        support.signIn("mel@example.org", true);
        // stored as the scale page stores its notice, then the app starts afresh with nothing in memory
        ICAFMessage notice = ICAFCommonlyCenter.getInstance().getMessageWithInit(4);
        notice.setContent("The scale's battery is low");
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageInsertRequest.class.getName(), new ICAFDBMessageInsertRequest(notice));
        // The run settles until the stored message shows up in the message map.
        AccountTestSupport.settle(() -> !ICAFCommonlyCenter.getInstance().getHashMapMessage().isEmpty());
        ICAFCommonlyCenter.getInstance().setMessageData(null);
        try {
            MainActivity main = AccountTestSupport.open(MainActivity.class, null);
            ICAFHealthFragment health = (ICAFHealthFragment) main.fragments.get(0);
            // The fragment's cards arrive after the activity opens, so the run settles until the
            // first card has view type 7.
            AccountTestSupport.settle(() -> health.cards.get(0).getViewType() == 7);
            View card = health.recyclerView.getChildAt(0);
            ScreenShot.save(main.getWindow().getDecorView(), "health-tab-message");
            assertEquals(7, health.cards.get(0).getViewType());
            assertEquals("The scale's battery is low", ((TextView) card.findViewById(R.id.icmessage_title_text)).getText().toString());
            assertTrue(card.getHeight() > 0);
        } finally {
            // Deleting the message by its data id, then waiting for the map to empty, keeps it out
            // of other cases.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageDeleteRequest.class.getName(), new ICAFDBMessageDeleteRequest(notice.getData_id()));
            AccountTestSupport.settle(() -> ICAFCommonlyCenter.getInstance().getHashMapMessage().isEmpty());
        }
    }
}
