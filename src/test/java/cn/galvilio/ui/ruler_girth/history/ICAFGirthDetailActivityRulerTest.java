/*
 * Opens the girth record pages (detail, share, standard, compare and compare-share) with records
 * built in memory and passed as intent extras: one record under PAGE_TRANSPORT_VALUE_HEIGHT, or a
 * left and right pair for comparison. The words shown on each page are gathered with
 * ScreenTestSupport.shoot and checked for the expected labels and values. Each share page must
 * then start a chooser that wraps an ACTION_SEND intent. Girths are held in hundredths of a
 * centimetre, so a stored 7000 is shown as 70.0.
 */
package cn.galvilio.ui.ruler_girth.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.bodyindex.HeightFactory;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.ruler_girth.ICAFGirthStandardActivity;
import cn.galvilio.ui.ruler_height.RulerTestSupport;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** G5: a girth record's detail lists its measured parts, with their standards; G6: it is shared as an image; G7: two records compared and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFGirthDetailActivityRulerTest {
    /**
     * Recreated before each test and closed after it.
     */
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
    }

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * Builds a record filled in with the active user's data, with only waist and hip set.
     */
    private static ICAFHeight girth(int waist, int hip) {
        ICAFHeight girth = HeightFactory.createHeight();
        HeightFactory.setMeasureInfo(true, girth, null);
        HeightFactory.fillUserInfo(girth, ICAFCommonlyCenter.getInstance().getUserActive());
        girth.getGirthExt().setWaist(waist);
        girth.getGirthExt().setHip(hip);
        // setExtByGirthExt is called after both setters, so it sees the waist and the hip.
        girth.setExtByGirthExt();
        return girth;
    }

    /**
     * Builds an explicit intent for the given page class; callers add the record extras.
     */
    private static Intent open(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page);
    }

    /**
     * Waits a second of looper time so the delayed share can start, then expects a chooser whose
     * EXTRA_INTENT is the ACTION_SEND intent.
     */
    private static void sharesImage(Activity page) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void detailListsTheMeasuredPartsAndIsShared() throws Exception {
        // 7000 and 9000 are hundredths of a centimetre, so the page should show 70.0 and 90.0.
        ICAFHeight record = girth(7000, 9000);
        ICAFGirthDetailActivity page = s.open(ICAFGirthDetailActivity.class,
                open(ICAFGirthDetailActivity.class).putExtra("PAGE_TRANSPORT_VALUE_HEIGHT", record));

        // Header, waist, hip, waist-to-hip ratio, footer.
        assertEquals(5, page.adapter.getItemCount());
        // Position 1 is the first row after the header, the waist: 7000 is shown as 70.0.
        assertEquals("70.0", ((ICAFBodyIndexInfo) page.adapter.getItem(1)).getValue());
        List<String> words = ScreenTestSupport.shoot(page, "girth_detail");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Waist", "70.0", "Hip", "90.0")));
        ScreenTestSupport.assertRealWords(words);

        // The share page gets the same record, so it must show the same waist value.
        ICAFGirthDataShareActivity share = s.open(ICAFGirthDataShareActivity.class, open(ICAFGirthDataShareActivity.class).putExtra("PAGE_TRANSPORT_VALUE_HEIGHT", record));
        words = ScreenTestSupport.shoot(share, "girth_share");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Measurement results", "Waist", "70.0")));
        ScreenTestSupport.assertRealWords(words);
        sharesImage(share);

        // A part's standard page: one page per measured part with a standard (waist, hip, ratio).
        ICAFGirthStandardActivity standard = s.open(ICAFGirthStandardActivity.class, open(ICAFGirthStandardActivity.class)
                .putExtra("PAGE_TRANSPORT_BODY_INDEX", 7).putExtra("PAGE_TRANSPORT_VALUE_HEIGHT", record));
        assertEquals(3, standard.indexInfoList.size());
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void twoRecordsAreComparedAndShared() throws Exception {
        // The left waist is 7200 and the right is 7000, while the hips are equal, so the compared
        // waist difference is 200 hundredths, that is 2.0 cm.
        Intent pair = open(ICAFGirthDataCompareActivity.class).putExtra("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT", girth(7200, 9000))
                .putExtra("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT", girth(7000, 9000));
        ICAFGirthDataCompareActivity page = s.open(ICAFGirthDataCompareActivity.class, pair);
        assertEquals(true, page.adapter.getItemCount() > 0);
        List<String> words = ScreenTestSupport.shoot(page, "girth_compare");
        // 72.0 and 70.0 are the two waists, and 2.0 is their difference as traced above.
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Waist(cm)", "72.0", "70.0", "2.0", "minutes")));
        ScreenTestSupport.assertRealWords(words);

        ICAFGirthDataCompareShareActivity share = s.open(ICAFGirthDataCompareShareActivity.class,
                pair.setClass(RuntimeEnvironment.getApplication(), ICAFGirthDataCompareShareActivity.class));
        words = ScreenTestSupport.shoot(share, "girth_compare_share");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Measurement results", "Waist(cm)", "72.0")));
        ScreenTestSupport.assertRealWords(words);
        sharesImage(share);
    }
}
