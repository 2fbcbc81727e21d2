/*
 * Binds ICAFConnectHelpAdapter to a plain RecyclerView inside a bare Activity. It checks that the
 * type 1 rows show their step text and that a replaced step is shown after notifyItemChanged.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The connect-help list: one row per step, shown in a RecyclerView and rebound when a step changes. */
@RunWith(RobolectricTestRunner.class)
public class ICAFConnectHelpAdapterAndroidxTest {

    @Test
    public void listShowsEachStepAndRebindsAChangedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ICAFRvCommonInfo> steps = new ArrayList<>();
        steps.add(new ICAFRvCommonInfo("Turn on Bluetooth", 1));
        // An empty row of type 2 sits between the text rows and still counts as a child, so the
        // third step is read at index 2.
        steps.add(new ICAFRvCommonInfo("", 2));
        steps.add(new ICAFRvCommonInfo("Stand on the scale barefoot", 1));
        ICAFConnectHelpAdapter adapter = new ICAFConnectHelpAdapter(activity, steps);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout so the rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("Turn on Bluetooth", text(list, 0));
        assertEquals("Stand on the scale barefoot", text(list, 2));

        // Replacing the list entry alone does not redraw the row; notifyItemChanged makes the
        // adapter rebind position 2.
        steps.set(2, new ICAFRvCommonInfo("Wait for the reading", 1));
        adapter.notifyItemChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wait for the reading", text(list, 2));
    }

    /**
     * Reads tv_content from the laid-out child at that index, so the row must be on screen.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
    }
}
