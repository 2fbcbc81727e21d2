/*
 * Builds two height records for the active user 30 days apart and passes them to the compare page
 * and its share page as the left and right intent extras, checking the interval, both heights and
 * their difference; the single-record share page gets one record alone. Heights are held in 0.01
 * cm, so 15000 shows as "150.0" and 15250 as "152.5" in the centimetre unit RulerTestSupport.start
 * sets. Records are rebuilt in setUp, so the feet test can replace the right one before the page
 * opens.
 */
package cn.galvilio.ui.ruler_height.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import app.ruler.HeightRecords;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.ruler_height.RulerTestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** H7: two records compared (interval, heights, difference) and the comparison shared; H6: one record shared as an image. */
@RunWith(RobolectricTestRunner.class)
public class ICAFHeightDataCompareActivityRulerTest {
    /**
     * Seconds in a day; right is measured 30 * DAY after left, and the page shows that interval as
     * "30".
     */
    private static final int DAY = 24 * 3600;
    private RulerTestSupport s;
    private ICAFHeight left;
    private ICAFHeight right;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
        left = HeightRecords.createRecord(15000, 1700000000, ICAFCommonlyCenter.getInstance().getUserActive());
        right = HeightRecords.createRecord(15250, 1700000000 + 30 * DAY, ICAFCommonlyCenter.getInstance().getUserActive());
    }

    @After
    public void tearDown() {
        s.close();
    }

    private Intent pair(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT", left).putExtra("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT", right);
    }

    /** The share page captures its card and offers it to other apps. */
    private static void sharesImage(android.app.Activity page) {
        // Advances the main looper by a second, so the capture and the chooser start, if posted
        // with a delay, have run before the started intents are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void twoRecordsAreComparedAndShared() {
        ICAFHeightDataCompareActivity page = s.open(ICAFHeightDataCompareActivity.class, pair(ICAFHeightDataCompareActivity.class));

        assertEquals("30", page.tv_weight_target.getText().toString());
        assertEquals("150.0", page.left_value.getText().toString());
        assertEquals("152.5", page.right_value.getText().toString());
        // 15250 - 15000 = 250 hundredths of a cm, shown as 2.5.
        assertEquals("2.5", page.deviation_right.getText().toString());

        sharesImage(s.open(ICAFHeightDataCompareShareActivity.class, pair(ICAFHeightDataCompareShareActivity.class)));
    }

    @Test
    public void aHeightJustUnderSixFeetShowsSixFeet() {
        ICAFCommonlyCenter common = ICAFCommonlyCenter.getInstance();
        // The unit setting is put into the settings map before its content changes to "2", so the
        // page reading it through getSetting shows feet and inches.
        common.addHashMapSetting("AccountHeightUnit", common.getSettingWithInit("AccountHeightUnit"));
        common.getSetting("AccountHeightUnit").setCls_content("2");
        // 18280 is 182.80 cm, about 71.97 inches, just under 72; the expected 6'0.0" needs the
        // rounding to carry into the feet instead of showing 5'12.0".
        right = HeightRecords.createRecord(18280, 1700000000 + 30 * DAY, ICAFCommonlyCenter.getInstance().getUserActive());
        ICAFHeightDataCompareActivity page = s.open(ICAFHeightDataCompareActivity.class, pair(ICAFHeightDataCompareActivity.class));

        assertEquals("6'0.0\"", page.right_value.getText().toString());
    }

    @Test
    public void oneRecordIsShared() {
        sharesImage(s.open(ICAFHeightDataShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ICAFHeightDataShareActivity.class)
                .putExtra("PAGE_TRANSPORT_VALUE_HEIGHT", right)));
    }
}
