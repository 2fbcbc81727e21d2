package cn.galvilio.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBus;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.db.response.ICAFDBCommonQueryTranslationResponse;
import cn.galvilio.ui.skip.statistics.ICAFSkipBestStatisticsActivity;
import cn.galvilio.ui.utils.ToastUtils;

/**
 * A screen on ICMInitBaseActivity gets its initData3 at start, and its onEvent2 from the hub:
 * a translation answer re-runs onInitData, which reads the new text.
 */
@RunWith(RobolectricTestRunner.class)
public class UikitPageBaseTest {
    @Test
    public void screenRunsInitData3AndOnEvent2() {
        ICAFSkipBestStatisticsActivity page = Robolectric.buildActivity(ICAFSkipBestStatisticsActivity.class).setup().get();
        // initData3 builds the list adapter
        assertNotNull(page.adapter);

        String entry = page.getResources().getResourceEntryName(2131822265);
        ICAFCommonlyCenter.getInstance().getHashMapTranslation().put(entry, "Best records");
        EventBus.getInstance().post(page.requestKey, new ICAFDBCommonQueryTranslationResponse());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Best records", page.titleBar.leftTextView.getText().toString());
    }

    /** The loading overlay stays up until every caller that showed it has hidden it. */
    @Test
    public void loadingOverlayWaitsForEveryCaller() {
        ICAFSkipBestStatisticsActivity page = Robolectric.buildActivity(ICAFSkipBestStatisticsActivity.class).setup().get();
        page.showLoading(false, 3, 30000);
        page.showLoading(false, 3, 30000);
        assertTrue(ToastUtils.isLoadingShowing());

        page.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ToastUtils.isLoadingShowing());

        page.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ToastUtils.isLoadingShowing());
    }
}
