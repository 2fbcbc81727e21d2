/*
 * Opens the body-index custom page from the edit icon on the home card of a newly bound scale,
 * then hides the first selected index by tapping its row. It checks that the row moved to the
 * front of the unselected list. It also checks that both recyclers lay out their rows under the
 * title bar and apart from each other. Leaving with back stores the order; the test waits until
 * the account holds a setting and the default sort ids no longer include the hidden one.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import source.BodyIndexConfig;

/** From the home body-index card's edit icon, hiding a body index and leaving the page stores the new order as the account setting the home reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFScaleBodyIndexCustomSetActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("indexes@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void hidesABodyIndex() throws Exception {
        ICAFScaleBodyIndexCustomSetActivity page = Robolectric.buildActivity(ICAFScaleBodyIndexCustomSetActivity.class,
                ScaleTestSupport.tap(ScaleTestSupport.openHome(support.bindScale("C8:00:00:00:5C:11", 2)), R.id.scale_item_data_edit)).setup().get();
        int shown = page.selectedList.size();
        int hidden = page.selectedList.get(0).getId();
        // Tapping the colour text of the first selected row moves that index to the unselected
        // list.
        page.selectedRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.color_text_view).performClick();
        assertEquals(shown - 1, page.selectedList.size());
        assertEquals(hidden, page.unselectedList.get(0).getId());
        // both lists, one under the other, lay out every row with a height under the title
        ScreenTestSupport.shoot(page, "body_index_custom_set");
        ScreenTestSupport.assertAtTop(page.titleBar);
        // For example, with 10 indexes shown, 9 selected rows and 1 unselected row must each have
        // a height.
        assertEquals(shown - 1, PhoneScreen.rowsWithHeight(page.selectedRecycler).size());
        assertEquals(1, PhoneScreen.rowsWithHeight(page.unselectedRecycler).size());
        ScreenTestSupport.assertApart(page.selectedRecycler, page.unselectedRecycler);

        page.onBackPressed();
        // Both the account setting and BodyIndexConfig change after back, so the wait covers both.
        ScaleTestSupport.waitFor(() -> !support.account.settings.isEmpty() && !BodyIndexConfig.getDefaultSortIds().contains(hidden));
        JSONObject setting = support.account.settings.values().iterator().next();
        assertEquals("AccountScaleBodyIndexSort", setting.getString("cls_name"));
        // cls_content holds a JSON array of index ids. Because it equals getDefaultSortIds, the
        // home reads the same order that was stored.
        List<Integer> stored = JSONArray.parseArray(setting.getString("cls_content"), Integer.class);
        assertEquals(shown - 1, stored.size());
        assertFalse(stored.contains(hidden));
        assertEquals(stored, BodyIndexConfig.getDefaultSortIds());
        assertTrue(page.isFinishing());
    }
}
