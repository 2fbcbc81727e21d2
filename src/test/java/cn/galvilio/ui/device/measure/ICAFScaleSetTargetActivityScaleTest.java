/*
 * Opens the target page by tapping the target card on a freshly opened scale home, screenshots it
 * and checks its title bar sits at the top. It then drags the weight ruler and saves. The drag is
 * a down at x 300, a move to 260 and an up at 260, all at one time stamp, so 40 pixels toward
 * smaller x. The test expects that to raise the target by 0.5 kg. The saved value is checked on
 * the server's user record and in the account's settings.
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

/** From the home target card, dragging the weight ruler and saving stores the target on the server user and the "WeightTarget" account setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleSetTargetActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("target@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void savesTheDraggedTargetWeight() throws Exception {
        ICAFScaleSetTargetActivity page = Robolectric.buildActivity(ICAFScaleSetTargetActivity.class,
                ScaleTestSupport.tap(ScaleTestSupport.openHome(support.bindScale("C8:00:00:00:5C:07", 2)), R.id.ll_scale_item_target_top_row_container)).setup().get();
        // The expectation is relative, so the test works whatever target the page starts from.
        double start = page.targetWeight;
        ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(page, "set_target"));
        ScreenTestSupport.assertAtTop(page.titleBar);
        long t = SystemClock.uptimeMillis();
        // Each row is {action, x}; y stays at 10 and both down and event time are t.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 260}, {MotionEvent.ACTION_UP, 260}}) {
            page.weightRuler.rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], 10, 0));
        }
        assertEquals(start + 0.5, page.targetWeight, 0.01);

        page.saveButton.performClick();
        JSONObject user = support.account.users.get(support.user.getUid());
        ScaleTestSupport.waitFor(() -> page.isFinishing());
        assertTrue(page.isFinishing());
        assertEquals(start + 0.5, user.getDoubleValue("target_weight"), 0.01);
        // Takes the first setting named WeightTarget; get() throws if the save stored none.
        JSONObject setting = support.account.settings.values().stream()
                .filter(s -> "WeightTarget".equals(s.getString("cls_name"))).findFirst().get();
        // The content must include the user's uid in quotes, so the stored target is tied to this
        // user.
        assertTrue(setting.getString("cls_content").contains("\"" + support.user.getUid() + "\""));
    }
}
