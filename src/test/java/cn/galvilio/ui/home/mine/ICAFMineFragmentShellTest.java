/*
 * Checks, in a Robolectric host activity, that the mine fragment's rows start the expected pages
 * and that its clear-cache row keeps or empties the app's cache folder depending on the dialog
 * button pressed. The fragment is attached and the main looper idled before any click, so its list
 * rows exist. After each click the test reads the next started intent from the application shadow,
 * and each read consumes that intent, so the checks must run in this order.
 */
package cn.galvilio.ui.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.scale.HomeCardBuilder;
import cn.galvilio.ui.R;
import cn.galvilio.ui.account.user.ICAFUserInfoActivity;
import cn.galvilio.ui.feedback.ICAFFeedbackProductActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ICAFMineFragmentShellTest {

    @Test
    public void rowsOpenTheirPagesAndClearCacheEmptiesTheCacheFolder() throws Exception {
        // setup() takes the activity through create, start and resume, so a fragment can be
        // committed to it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ICAFMineFragment mine = new ICAFMineFragment();
        // commitNow attaches the fragment at once; a plain commit would leave recyclerView and
        // items unset until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "mine").commitNow();
        // Running the posted work lets the recycler view lay out its children; without it,
        // getChildAt returns no row to click.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // indexOfId gives the adapter position of the item with id 6, which is used as a child
        // index and so must be within the rows on screen.
        mine.recyclerView.getChildAt(HomeCardBuilder.indexOfId(mine.items, 6)).performClick();
        // getNextStartedActivity removes the intent it returns, so the next lookup sees only what
        // the following click starts.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ICAFFeedbackProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ICAFMineFragment", next.getSerializableExtra("from"));

        mine.userInfoLayout.performClick();
        next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ICAFUserInfoActivity.class.getName(), next.getComponent().getClassName());

        // The 2048-byte file gives the clear step something to delete; only whether it exists is
        // checked.
        File cached = new File(host.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // "Cancel" keeps the cache; "Done" deletes it
        mine.recyclerView.getChildAt(HomeCardBuilder.indexOfId(mine.items, 10)).performClick();
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.prompt_second);
        cn.galvilio.ScreenShot.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "clear-cache-dialog");
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        assertTrue(cached.exists());
        // A second click is needed because Cancel closed the first dialog; getLatestDialog then
        // returns the new one.
        mine.recyclerView.getChildAt(HomeCardBuilder.indexOfId(mine.items, 10)).performClick();
        TextView done = ShadowDialog.getLatestDialog().findViewById(R.id.prompt_confirm);
        assertEquals("Done", done.getText().toString());
        done.performClick();
        // No looper idling comes before this check, so Done must delete the file within the click
        // itself.
        assertTrue(!cached.exists());
    }
}
