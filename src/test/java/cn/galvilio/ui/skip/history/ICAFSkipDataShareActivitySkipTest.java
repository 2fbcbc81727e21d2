/*
 * Opens the share page with a record passed as the PAGE_TRANSPORT_VALUE_SKIP extra. It checks that
 * the page starts a chooser wrapping a send intent with an image stream, writes exactly one
 * non-empty file in the cache's images folder, and finishes once the chooser returns a result.
 * Native graphics mode lets the record really be drawn into the image.
 */
package cn.galvilio.ui.skip.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.galvilio.center.skip.entity.ICAFSkip;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** S10: the record is drawn as an image and handed to the share sheet; the page closes when the sheet returns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFSkipDataShareActivitySkipTest {

    @Test
    public void sharesTheRecordAsAnImage() throws Exception {
        ICAFSkip skip = new ICAFSkip();
        skip.setData_id("share1");
        skip.setSkip_count(321);
        skip.setTime(95);
        // Measure time is kept in seconds since the epoch, hence the division by 1000.
        skip.setMeasure_time(System.currentTimeMillis() / 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFSkipDataShareActivity.class)
                .putExtra("PAGE_TRANSPORT_VALUE_SKIP", skip);
        ICAFSkipDataShareActivity page = Robolectric.buildActivity(ICAFSkipDataShareActivity.class, intent).setup().get();
        // One simulated second lets the queued drawing and share steps run before the started
        // activity is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        File[] saved = new File(page.getCacheDir(), "images").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);

        // Hands RESULT_OK back for the chooser request, after which the page is expected to be
        // finishing.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
    }
}
