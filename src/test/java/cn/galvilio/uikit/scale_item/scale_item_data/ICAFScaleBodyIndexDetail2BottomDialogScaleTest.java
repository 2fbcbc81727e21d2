/*
 * Saves a weighing, opens its data-detail page and waits until the index list has rows. It then
 * taps the second clickable view, which the test's own comment names as the body-fat row. The
 * sheet held by the layout must then be showing, with selected type 4 and two fragments, and its
 * pager must end on page 1.
 */
package cn.galvilio.uikit.scale_item.scale_item_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.history.activity.ICAFDataDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping a body index of a record opens the explanation sheet, one page per index, at the index tapped. */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleBodyIndexDetail2BottomDialogScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("explain@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void opensTheSheetAtTheTappedIndex() throws Exception {
        // The measure time is passed in seconds, hence the division by 1000.
        ICAFWeight weight = support.save(64.8, 24.5, System.currentTimeMillis() / 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFDataDetailActivity.class).putExtra("PAGE_TRANSPORT_ICAF_WEIGHT", weight);
        ICAFDataDetailActivity page = Robolectric.buildActivity(ICAFDataDetailActivity.class, intent).setup().get();
        ICMScaleItemDataLayout indexes = page.findViewById(R.id.scaleItemDataLayout);
        // The rows are bound asynchronously, so the test waits for the RecyclerView to have
        // children before searching it.
        ScaleTestSupport.waitFor(() -> indexes.recyclerView.getChildCount() > 0);
        // the rows (one or more a line, by the configured style): BMI, then the body fat rate
        List<View> rows = new ArrayList<>();
        clickable(indexes.recyclerView, rows);
        // Index 1 is the second clickable found in layout order; index 0 would be BMI.
        rows.get(1).performClick();

        ICAFScaleBodyIndexDetail2BottomDialog sheet = indexes.detailDialog;
        assertTrue(sheet.isShowing());
        assertEquals(4, sheet.selectedIndexType);
        // One fragment per index page, so two entries here.
        assertEquals(2, sheet.mFragments.size());
        // The pager reaches the tapped page after the sheet shows, so the current item is awaited
        // rather than read at once.
        ScaleTestSupport.waitFor(() -> sheet.viewPager.getCurrentItem() == 1);
        assertEquals(1, sheet.viewPager.getCurrentItem());
    }

    /** The innermost views that take a click, in layout order. */
    private static void clickable(View view, List<View> found) {
        // The size before the children are searched tells whether any descendant was collected.
        int before = found.size();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickable(((ViewGroup) view).getChildAt(i), found);
            }
        }
        // A view is added only when none of its descendants were. For a clickable row holding a
        // clickable button, the button is collected and the row is not; a clickable row with no
        // clickable children is collected itself.
        if (found.size() == before && view.hasOnClickListeners()) {
            found.add(view);
        }
    }
}
