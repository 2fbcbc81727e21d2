/*
 * Opens ICAFSkipHomeActivity and taps the title bar's right icon, which creates the page's
 * homePopWindow. The test then gives the menu's list fixed bounds so that a row can be clicked. It
 * reads back the Intent that the click started from the application's shadow.
 */
package cn.galvilio.ui.skip.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.galvilio.ui.skip.ICAFSkipHomeActivity;
import cn.galvilio.ui.skip.ICAFSkipVoiceSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S6: the rope home's menu lists its four entries; "voice broadcast" opens the voice settings. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipHomePopWindowSkipTest {

    @Test
    public void menuOpensTheVoiceSettings() {
        ICAFSkipHomeActivity page = Robolectric.buildActivity(ICAFSkipHomeActivity.class).setup().get();
        page.titleBar.getRightIconByScaleHome().performClick();
        ICAFSkipHomePopWindow menu = page.homePopWindow;
        assertNotNull(menu);
        // The menu must hold exactly four entries.
        assertEquals(4, menu.adapter.getItemCount());

        // The width spec is EXACTLY 600 and the height spec is AT_MOST 1200. Together with the
        // layout call they give the list concrete bounds; without this pass the list has no child
        // views and getChildAt(1) returns null.
        menu.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        menu.recyclerView.layout(0, 0, 600, 1200);
        menu.recyclerView.getChildAt(1).performClick();

        // This pops the next Intent queued through startActivity; null would mean the click
        // started nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ICAFSkipVoiceSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
