/*
 * Opens a ConfirmDialog2 on a running activity, taps the negative button, and checks that only the
 * negative action ran, exactly once, and that the dialog closed.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The confirm dialog runs the chosen button's action and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UikitConfirmDialogTest {
    @Test
    public void negativeButtonRunsItsActionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 counts positive clicks and index 1 negative clicks.
        int[] clicks = new int[2];
        ConfirmDialog2 dialog = new ConfirmDialog2(activity)
                .setTitleText("Delete?")
                .setPositiveListener(v -> clicks[0]++)
                .setNegativeListener(v -> clicks[1]++);
        dialog.show();

        dialog.negativeButton.performClick();

        assertEquals(0, clicks[0]);
        assertEquals(1, clicks[1]);
        assertFalse(dialog.isShowing());
    }
}
