/*
 * Drives ICAFSkipHistoryPopWindow under Robolectric, with a bare Activity whose only content is
 * one View used as the anchor and with rows taken from SkipDetailBuilder.getLevelItems(). The
 * window is shown relative to that anchor, and its RecyclerView is then laid out by hand so that a
 * row can be clicked. The click listener records the id and the position, and the assertions read
 * them back.
 */
package cn.galvilio.ui.skip.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.skip2.SkipDetailBuilder;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

/** The history menu pops up by its anchor, and a tapped row gives its id and closes the menu. */
@RunWith(RobolectricTestRunner.class)
public class UikitPopupTest {
    @Test
    public void tappedRowReportsItsIdAndClosesTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        ICAFSkipHistoryPopWindow pop = new ICAFSkipHistoryPopWindow(activity, SkipDetailBuilder.getLevelItems());
        // A lambda can only capture effectively final locals, so results go into this array: slot
        // 0 holds the id and slot 1 the position.
        int[] chosen = new int[2];
        pop.setOnItemClickListener((view, id, position) -> {
            chosen[0] = id;
            chosen[1] = position;
        });
        pop.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        pop.showPopupWindow(anchor);
        assertTrue(pop.isShowing());

        // A RecyclerView has no child rows until it is laid out, so getChildAt(1) depends on this
        // layout at the list's measured size.
        pop.recyclerView.layout(0, 0, pop.recyclerView.getMeasuredWidth(), pop.recyclerView.getMeasuredHeight());
        pop.recyclerView.getChildAt(1).performClick();
        // The row at position 1 is expected to report id 2.
        assertArrayEquals(new int[]{2, 1}, chosen);
        assertFalse(pop.isShowing());
    }
}
