/*
 * Opens the comparison share page with two saved weighings one day apart and waits until the page
 * starts the share chooser. The chooser's inner send intent must carry a JPEG. Its stream URI must
 * name the single file written under the cache's images folder. The decoded bitmap must match the
 * scroll view's width and exceed the list's height.
 */
package cn.galvilio.ui.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a comparison renders both weighings side by side to a JPEG that the share chooser receives. */
@RunWith(RobolectricTestRunner.class)
public class ICAFShareDataCompareActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("sharecompare@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void sharesTheComparisonAsAnImage() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // The earlier weighing, 86400 seconds before now, goes in as left_weight, and the later
        // one as right_weight.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFShareDataCompareActivity.class)
                .putExtra("left_weight", support.save(64.8, 24.5, now - 86400)).putExtra("right_weight", support.save(64.1, 24.0, now));
        ICAFShareDataCompareActivity page = Robolectric.buildActivity(ICAFShareDataCompareActivity.class, intent).setup().get();
        // Rendering and writing the image take time, so the run waits for the chooser to be
        // started.
        ScaleTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);

        // 86400 seconds between the two weighings gives a duration of "1".
        assertEquals("1", page.durationValue.getText().toString());
        assertTrue(page.compareItems.size() > 2);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File[] files = new File(page.getCacheDir(), "images").listFiles();
        // Exactly one file means one image was written per share.
        assertEquals(1, files.length);
        assertTrue(image.getPath().endsWith(files[0].getName()));
        Bitmap bitmap = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(page.scrollView.getWidth(), bitmap.getWidth());
        // A height above the list's shows that the capture takes in more than the list view.
        assertTrue(bitmap.getHeight() > page.recyclerView.getHeight());
    }
}
