package app.userpicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiUserPickDialogShellTest {

    private static ICAFUser user(long uid, int peopleType) {
        ICAFUser user = new ICAFUser();
        user.setUid(uid);
        user.setNickname("user " + uid);
        user.setPeople_type(peopleType);
        return user;
    }

    @Test
    public void onlyFreeOrdinaryUsersCanBeTickedAndConfirmed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ICAFUser> confirmed = new ArrayList<>();
        MultiUserPickDialog dialog = new MultiUserPickDialog(host, Color.BLUE);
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
        dialog.show();
        for (int row = 0; row < 3; row++) {
            dialog.listView.performItemClick(null, row, row);
        }
        dialog.confirmButton.performClick();

        assertEquals(1, confirmed.size());
        assertEquals(2L, confirmed.get(0).getUid());
    }
}
