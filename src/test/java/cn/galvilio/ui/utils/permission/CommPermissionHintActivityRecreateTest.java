/*
 * Uses a bare host Activity to build and show a CommPermissionHintActivity with a title, a message
 * and a confirm callback. The test reads the Intent that the host started and builds the hint from
 * it, then recreates it as a rotation would. The recreated instance must still show both texts
 * and, when confirmed, hand itself to the callback that was registered before recreation.
 */
package cn.galvilio.ui.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.galvilio.fitdayspro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The full-screen permission hint shown before a system permission request. */
@RunWith(RobolectricTestRunner.class)
public class CommPermissionHintActivityRecreateTest {

    @Test
    public void aHintRecreatedByRotationStillShowsItsTextAndConfirms() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<CommPermissionHintActivity> confirmed = new ArrayList<>();
        CommPermissionHintActivity.createBuilder(host).setTitle("Allow camera access").setMessage("The camera takes your photo")
                .show(confirmed::add);
        // Robolectric queues the started Intent without launching it, so the test builds the hint
        // from that Intent itself.
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<CommPermissionHintActivity> controller = Robolectric.buildActivity(CommPermissionHintActivity.class, started).setup();

        // recreate destroys the activity and builds a new instance from the same Intent, as a
        // configuration change does.
        controller.recreate();
        CommPermissionHintActivity hint = controller.get();

        assertFalse(hint.isFinishing());
        assertEquals("Allow camera access", ((TextView) hint.findViewById(R.id.title)).getText().toString());
        assertEquals("The camera takes your photo", ((TextView) hint.findViewById(R.id.message)).getText().toString());
        hint.findViewById(R.id.confirmButton).performClick();
        // There must be exactly one confirmation, and it must carry the recreated instance.
        assertEquals(List.of(hint), confirmed);
    }
}
