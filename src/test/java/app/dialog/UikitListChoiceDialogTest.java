/*
 * Checks that tapping rows in a multiple-choice list dialog and then confirming hands the listener
 * the tapped rows' texts and positions.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * In the multiple-choice list dialog the rows tapped are the ones confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class UikitListChoiceDialogTest {
    @Test
    public void confirmGivesTheTappedRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The mode arguments 1 and 0 select the multiple-choice form tested here.
        ListChoiceDialog dialog = new ListChoiceDialog(activity, 1, 0);
        dialog.setItems(Arrays.asList("Mon", "Tue", "Wed", "Thu"));
        // Slot 0 receives the selected item texts and slot 1 their positions, both from onConfirm.
        List[] confirmed = new List[2];
        dialog.setListener(new ListChoiceDialog.Callback() {
            @Override
            public void onConfirm(List selectedItems, List positions, boolean checked) {
                confirmed[0] = selectedItems;
                confirmed[1] = positions;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();

        // Each item click passes the row as the position and as the id; the view argument can be
        // null here.
        dialog.listView.performItemClick(null, 1, 1);
        dialog.listView.performItemClick(null, 3, 3);
        dialog.confirmText.performClick();

        // Rows 1 and 3 of Mon, Tue, Wed, Thu give "Tue" and "Thu", with positions 1 and 3.
        assertEquals(Arrays.asList("Tue", "Thu"), confirmed[0]);
        assertEquals(Arrays.asList(1, 3), confirmed[1]);
        assertFalse(dialog.isShowing());
    }
}
