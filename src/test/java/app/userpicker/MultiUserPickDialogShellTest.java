/*
 * Shows MultiUserPickDialog at phone size with native graphics, so its layout can be measured and
 * saved as a picture, then checks which users can be ticked. Three users are offered: uid 1 is in
 * the already-taken list, uid 2 is ordinary and free, and uid 3 has people type 2.
 * ScreenTestSupport.shoot saves the screen and returns its visible words. Clicking every row and
 * confirming should hand only uid 2 to the listener. The main user set on the shared center is
 * cleared at the end.
 */
package app.userpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class MultiUserPickDialogShellTest {

    /**
     * The nickname "user N" is the text the row shows, which the word check below looks for.
     */
    private static ICAFUser user(long uid, int peopleType) {
        ICAFUser user = new ICAFUser();
        user.setUid(uid);
        user.setNickname("user " + uid);
        user.setPeople_type(peopleType);
        return user;
    }

    @Test
    public void onlyFreeOrdinaryUsersCanBeTickedAndConfirmed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the rows mark the signed-in main user
        ICAFCommonlyCenter.getInstance().setUserMain(user(9, 0));
        List<ICAFUser> confirmed = new ArrayList<>();
        MultiUserPickDialog dialog = new MultiUserPickDialog(host, Color.BLUE);
        // The second list holds the uids already taken, so uid 1 starts out not free.
        dialog.setUsers(Arrays.asList(user(1, 0), user(2, 0), user(3, 2)), new ArrayList<>(Collections.singletonList(1L)))
                .setListener(new MultiUserPickDialog.MultiUserPickListener() {
                    @Override
                    public void onConfirm(List<ICAFUser> users) {
                        confirmed.addAll(users);
                    }

                    @Override
                    public void onItemSelected(int position) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialog.setTitleText("Add").setConfirmText("Confirm").setCancelText("Cancel");
        dialog.show();
        // at a phone's size the title, the user rows and the two buttons each have their own place
        List<String> words = ScreenTestSupport.shoot(dialog, "multi_user_pick");
        assertTrue(words.containsAll(Arrays.asList("Add", "user 1", "user 2", "user 3", "Confirm", "Cancel")));
        ScreenTestSupport.assertRealWords(words);
        // All three users must have rows laid out with a height at this screen size.
        assertEquals(3, PhoneScreen.rowsWithHeight(dialog.listView).size());
        ScreenTestSupport.assertApart(dialog.titleView, dialog.listView);
        ScreenTestSupport.assertApart(dialog.listView, dialog.confirmButton);
        ScreenTestSupport.assertApart(dialog.confirmButton, dialog.cancelButton);
        for (int row = 0; row < 3; row++) {
            // Each row is clicked once by position, with no view and the position as its id. Only
            // the free ordinary row should end up ticked.
            dialog.listView.performItemClick(null, row, row);
        }
        dialog.confirmButton.performClick();

        assertEquals(1, confirmed.size());
        // Only uid 2 reaches onConfirm; the taken uid 1 and uid 3 with people type 2 are left out.
        assertEquals(2L, confirmed.get(0).getUid());
        // The main user lives on a shared singleton, so it is cleared here to keep it out of later
        // tests. This line is skipped if an assertion above fails.
        ICAFCommonlyCenter.getInstance().setUserMain(null);
    }
}
