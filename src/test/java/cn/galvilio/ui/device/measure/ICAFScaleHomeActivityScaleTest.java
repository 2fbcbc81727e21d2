package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.MessageListDialog;

import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.uikit.scale_item.ICMMessageLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The scale home of a bound scale takes a live reading from the simulated scale and routes to the measuring page. */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleHomeActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("scale@example.org");
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void aReadingOfTheBoundScaleOpensTheMeasuringPage() throws Exception {
        String mac = "C8:00:00:00:5C:01";
        ICAFBindInfo bind = support.bindScale(mac, 2);
        ICAFDevice device = ScaleTestSupport.deviceOf(bind);
        ICSimBodyScale scale = new ICSimBodyScale(mac, 2);
        scale.switchOn();

        // the bind flow's guide dialog would hold the measuring page back
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFScaleHomeActivity homePage = Robolectric.buildActivity(ICAFScaleHomeActivity.class, home).setup().get();
        ScaleTestSupport.waitFor(() -> false == homePage.isFinishing() && scale.isConnected());

        assertFalse(homePage.pageOpen);
        scale.measure(64.8, 0, 520.0);
        ScaleTestSupport.waitFor(() -> homePage.pageOpen);

        // the home took the reading of its bound scale and routed to the measuring page
        assertTrue(homePage.pageOpen);
        assertEquals(device.getMac(), homePage.device.getMac());
    }

    /** Two notices on the scale home: the notice card's count reads on its badge, and its button lists them on a card with padded rows and a close button. */
    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noticeCardListsTheNoticesOnACard() throws Exception {
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:03", 2);
        for (String id : new String[]{"notice-1", "notice-2"}) {
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageInsertRequest.class.getName(),
                    new ICAFDBMessageInsertRequest(new ICAFMessage(id, support.account.id, 1700000000L, 1)));
        }
        ScaleTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListScaleMessage().size() == 2);
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(bind);
        ScaleTestSupport.waitFor(() -> home.findViewById(R.id.layoutMessage) != null);
        ICMMessageLayout notices = home.findViewById(R.id.layoutMessage);
        // the card's count "2" reads on its green badge
        ScreenTestSupport.shoot(home, "scale_home_notices");
        assertEquals("2", notices.countText.getText().toString());
        assertTrue(notices.countText.isShown() && notices.countText.getHeight() > 0);
        double contrast = ScreenTestSupport.contrast(notices.countText.getCurrentTextColor(), ScreenTestSupport.background(notices.countText));
        assertTrue("the count on its badge has contrast " + contrast, contrast >= 4.5);
        // the badge wraps its number, at least as wide as it is high, not a bar across the card
        int badgeWidth = notices.countText.getWidth();
        assertTrue("a badge of " + badgeWidth + " x " + notices.countText.getHeight() + " on a card " + notices.getWidth() + " wide",
                badgeWidth < notices.getWidth() / 4 && badgeWidth >= notices.countText.getHeight());
        notices.actionContainer.performClick();
        MessageListDialog dialog = (MessageListDialog) ShadowDialog.getLatestDialog();
        ScreenTestSupport.shoot(dialog, "message_list");

        View card = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(card.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) card.getBackground()).getColor()) == 255);
        assertTrue(dialog.closeButton.isShown() && dialog.closeButton.getWidth() > 0 && dialog.closeButton.getHeight() > 0);
        assertTrue(dialog.closeButton.getDrawable() != null && dialog.closeButton.getDrawable().getIntrinsicHeight() > 0);
        assertEquals(2, dialog.recyclerView.getChildCount());
        assertTrue(dialog.recyclerView.getChildAt(0).getPaddingLeft() > 0 && dialog.recyclerView.getChildAt(0).getPaddingTop() > 0);
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
        // the notices stay in this JVM's database: swipe them away for the next test
        dialog.adapter.onItemDismiss(1);
        dialog.adapter.onItemDismiss(0);
        ScaleTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListScaleMessage().isEmpty());
    }

    /** A card that showed a notice with its own title shows the usual title and text again for the next notice. */
    @Test
    public void aNoticeCardTakesTheUsualTitleBackAfterANoticeWithItsOwn() {
        ICMMessageLayout card = new ICMMessageLayout(RuntimeEnvironment.getApplication());
        card.setDataMessage(new ICAFMessage("Weigh in before breakfast", 4));
        card.setDataMessage(new ICAFMessage("", 2));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_common_you_have_new_message), card.titleText.getText().toString());
        assertEquals(View.VISIBLE, card.contentText.getVisibility());
    }
}
