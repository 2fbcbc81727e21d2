/*
 * Checks the offsets of the list decoration: none while no line is enabled, and a bottom offset
 * equal to the line thickness once the bottom line is on.
 */
package cn.galvilio.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galvilio.ui.utils.CommonUtils;

/**
 * The list decoration reserves room only for the lines it shows, as thick as each line.
 */
@RunWith(RobolectricTestRunner.class)
public class UikitDividerTest {
    @Test
    public void offsetsFollowTheShownLines() {
        Context context = RuntimeEnvironment.getApplication();
        ICAFRvCommonDecoration decoration = new ICAFRvCommonDecoration(context);
        View row = new View(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
        RecyclerView list = new RecyclerView(context);
        // The same Rect is reused, so the second call must overwrite every side set by the first.
        Rect out = new Rect();

        decoration.getItemOffsets(out, row, list, new RecyclerView.State());
        // With no line enabled, no room is reserved on any side.
        assertEquals(new Rect(0, 0, 0, 0), out);

        decoration.setDrawBottom(true);
        decoration.setThickness(4);
        decoration.getItemOffsets(out, row, list, new RecyclerView.State());
        // Thickness is given in dp: 4 becomes dpToPx(4) pixels at the bottom, and the other sides
        // stay 0.
        assertEquals(new Rect(0, 0, 0, CommonUtils.dpToPx(context, 4)), out);
    }
}
