/*
 * Opens the main activity, taps its right icon and checks the popup menu it shows: two rows, the
 * first labeled "Product feedback". Clicking that row must close the popup and start the product
 * feedback activity.
 */
package cn.galvilio.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.ui.R;
import cn.galvilio.ui.feedback.ICAFFeedbackProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ICAFHomePopWindowShellTest {

    @Test
    public void moreIconShowsFeedbackAndForumAndFeedbackOpensTheProductChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rightIcon.performClick();
        // Idling the main looper runs the click's posted work so the popup is showing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The popup is read from the application shadow, which records the latest one shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = popup.getContentView().findViewById(R.id.test_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Product feedback", ((TextView) rows.getChildAt(0).findViewById(R.id.home_pop_item2_text)).getText().toString());
        rows.getChildAt(0).performClick();
        // Idling again lets the dismissal and the launch happen before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup.isShowing());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ICAFFeedbackProductActivity.class.getName(), next.getComponent().getClassName());
    }
}
