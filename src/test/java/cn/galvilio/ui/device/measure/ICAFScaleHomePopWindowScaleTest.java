/*
 * Opens the scale home for a freshly bound scale and takes the intent that menu row 1 would start,
 * without launching it. It checks the menu adapter's row count and that this intent targets the
 * weight history page in mode 2.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import cn.galvilio.ui.history.activity.ICAFWeightHistoryRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scale home's menu lists its five rows; the history row opens the history in compare mode by route. */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleHomePopWindowScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("menu@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void historyRowOpensTheHistoryInCompareMode() throws Exception {
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(support.bindScale("C8:00:00:00:5C:23", 2));
        Intent next = ScaleTestSupport.menuRow(home, 1);

        assertEquals(5, home.scaleHomePopWindow.adapter.getItemCount());
        assertNotNull(next);
        assertEquals(ICAFWeightHistoryRecordActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read with a default of 0, so an intent that carries no flag fails here
        // rather than passing by chance.
        assertEquals(2, next.getIntExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 0));
    }
}
