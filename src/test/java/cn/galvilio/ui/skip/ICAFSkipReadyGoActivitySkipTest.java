/*
 * Drives the ready-go countdown page under Robolectric and records every voice-play action the
 * page posts on the event bus. The listener is registered before the page is built, so actions
 * posted during setup are caught in order. The main looper's clock is then advanced until the
 * countdown ends, and the test checks that the page is closing and which action came last.
 */
package cn.galvilio.ui.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.event.EventBus;

import cn.galvilio.center.page.response.ICAFPagePlayVoiceResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S3: the ready-go countdown announces its numbers, then "start", then ends with 716 and closes. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipReadyGoActivitySkipTest {

    @Test
    public void countsDownAndSignalsTheStart() {
        List<Integer> actions = new ArrayList<>();
        EventBus.getInstance().register(ICAFPagePlayVoiceResponse.class.getName(),
                (key, event) -> actions.add(((ICAFPagePlayVoiceResponse) event.data).getnAction()));
        ICAFSkipReadyGoActivity page = Robolectric.buildActivity(ICAFSkipReadyGoActivity.class).setup().get();
        // idleFor runs every task queued on the main looper within ten simulated seconds, so the
        // whole countdown completes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(page.isFinishing());
        assertEquals(Integer.valueOf(716), actions.get(actions.size() - 1));
        // The intermediate announcements are checked only when the page's own total voice switch
        // is on; the final action is checked either way.
        if (page.voiceParams.isOpenTotal()) {
            assertTrue(actions.contains(715));
            assertTrue(actions.contains(702));
        }
    }
}
