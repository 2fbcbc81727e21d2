/*
 * Taps the manual-entry icon on a freshly opened scale home to get the manual weight page's
 * intent, then builds that page. A screenshot checks its words and that its title bar sits at the
 * top. A down-move-up drag on the ruler sets the weight, the body-fat wheels are set and
 * confirmed, and save is pressed. The test then waits until the page finishes and the account's
 * weights since time 0 hold the new record. It checks the weight and body fat stored there.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.fitdayspro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** From the home header's manual-entry icon, a weight dragged on the ruler and a body fat picked on the wheels are saved as a new record; the page closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleManualSetWeightActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("manual@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void savesTheEnteredWeight() throws Exception {
        ICAFScaleManualSetWeightActivity page = Robolectric.buildActivity(ICAFScaleManualSetWeightActivity.class,
                ScaleTestSupport.tap(ScaleTestSupport.openHome(support.bindScale("C8:00:00:00:5C:66", 2)), R.id.scale_item_manual_set_weight_info)).setup().get();
        long t = SystemClock.uptimeMillis();
        ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(page, "manual_set_weight"));
        ScreenTestSupport.assertAtTop(page.titleBar);
        // no record yet: the ruler starts at 0; 8 px a tenth
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 5000}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            page.ruler.rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], 10, 0));
        }
        page.rlBodyFat.performClick();
        page.bodyFatPicker.setSelectedIndexes(22, 5);
        page.bodyFatPicker.rightButton.performClick();
        // The shown text, stripped of its percent sign, must read 25.5. The same value is then
        // expected as pbf in the saved record.
        assertEquals("25.5", page.tvBodyFat.getText().toString().replace("%", "").trim());

        page.btnSave.performClick();
        ScaleTestSupport.waitFor(() -> page.isFinishing() && !support.account.since("weights", 0).isEmpty());
        assertTrue(page.isFinishing());
        JSONObject saved = support.account.since("weights", 0).get(0);
        assertEquals(62.5, saved.getDoubleValue("weight_kg"), 0.001);
        assertEquals(25.5, saved.getDoubleValue("pbf"), 0.001);
    }
}
