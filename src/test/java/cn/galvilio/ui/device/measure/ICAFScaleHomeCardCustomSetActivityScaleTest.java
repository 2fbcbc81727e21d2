/*
 * Drives the card customisation page that menu row 3 of a freshly opened scale home leads to, and
 * checks that tapping a card's icon moves that card from the active list to the head of the hidden
 * list. The first test then leaves the page and waits for two stores: the account's settings and
 * the commonly center's home sort. It checks that both hold the same list of card ids without the
 * hidden one. The second test reorders the cards with the adapter's move callback first, so the
 * icon tap must hit the moved card at its new position. Each test gets its own ScaleTestSupport,
 * which tearDown closes.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** From the home menu, hiding a home card and leaving the page stores the card order as the account setting the home builds its cards from. */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleHomeCardCustomSetActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("cards@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void hidesAHomeCard() throws Exception {
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(support.bindScale("C8:00:00:00:5C:12", 2));
        ICAFScaleHomeCardCustomSetActivity page = Robolectric.buildActivity(ICAFScaleHomeCardCustomSetActivity.class, ScaleTestSupport.menuRow(home, 3)).setup().get();
        // Both values are read before the tap. The tap should shrink the active list by one and
        // put this first card's id at the head of the hidden list.
        int shown = page.activeCards.size();
        int hidden = page.activeCards.get(0).getId();
        page.activeRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon).performClick();
        assertEquals(shown - 1, page.activeCards.size());
        assertEquals(hidden, page.hiddenCards.get(0).getId());

        // The card order is only stored once the user leaves the page. The wait covers both the
        // account setting and the in-memory sort, since each is asserted on its own below.
        page.onBackPressed();
        ScaleTestSupport.waitFor(() -> !support.account.settings.isEmpty() && !ICAFCommonlyCenter.getInstance().getScaleHomeSort().contains(hidden));
        JSONObject setting = support.account.settings.values().iterator().next();
        assertEquals("AccountScaleCardSort", setting.getString("cls_name"));
        // cls_content holds the order as a JSON array of card ids, one fewer than were shown. For
        // example, 6 cards shown gives 5 stored ids.
        List<Integer> stored = JSONArray.parseArray(setting.getString("cls_content"), Integer.class);
        assertEquals(shown - 1, stored.size());
        assertFalse(stored.contains(hidden));
        assertEquals(stored, ICAFCommonlyCenter.getInstance().getScaleHomeSort());
        assertTrue(page.isFinishing());
    }

    @Test
    public void hidesTheCardThatWasDraggedToANewPlace() throws Exception {
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(support.bindScale("C8:00:00:00:5C:13", 2));
        ICAFScaleHomeCardCustomSetActivity page = Robolectric.buildActivity(ICAFScaleHomeCardCustomSetActivity.class, ScaleTestSupport.menuRow(home, 3)).setup().get();
        int dragged = page.activeCards.get(0).getId();
        // the user drags the first card one place down, as the drag helper does, then taps its icon
        page.activeAdapter.onItemMove(0, 1);
        // Runs the adapter updates posted on the main looper, so the holder at position 1 is the
        // dragged card when its icon is tapped.
        ShadowLooper.idleMainLooper();
        page.activeRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_icon).performClick();
        assertEquals(dragged, page.hiddenCards.get(0).getId());
    }
}
