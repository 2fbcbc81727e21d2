/*
 * Seeds three saved weights, opens the scale home and finds the compare card in the measure
 * fragment's card list through the card helper. At first the card shows the difference between the
 * two newest records. The test then opens the history page in pick mode, selects the oldest record
 * and presses compare. That stores the record as the user's compare choice in the commonly center,
 * and the card's text should follow. The card lookup returns null until the list has bound the
 * card, so each read goes through a wait.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.scale.HomeCardBuilder;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.history.activity.ICAFWeightHistoryRecordActivity;
import cn.galvilio.uikit.scale_item.ICMScaleItemComparedLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's compare card shows the change since the previous weighing; after the user picks
 * an older record in the history (flag 1, as the card's dialog opens it), the card compares with that one.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleItemCompareScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("comparecard@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void comparesWithThePreviousOrThePickedRecord() throws Exception {
        // Times are in seconds: the records are five days, two days and one minute old. The newest
        // is 64.6 kg and the one before it 65.4 kg, a change of 0.8.
        long now = System.currentTimeMillis() / 1000;
        ICAFWeight oldest = support.save(66.0, 26.0, now - 5 * 86400);
        support.save(65.4, 25.0, now - 2 * 86400);
        support.save(64.6, 24.2, now - 60);
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:07", 2);
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFScaleHomeActivity home = Robolectric.buildActivity(ICAFScaleHomeActivity.class, intent).setup().get();
        // Index 0 of the home's fragments is taken as the measure fragment; the cast throws if it
        // is anything else.
        ICAFScaleTotalMeasureFragment measure = (ICAFScaleTotalMeasureFragment) home.fragments.get(0);
        // The wait needs all three records in memory as well as the card. A card bound before the
        // last save could show a different difference.
        ScaleTestSupport.waitFor(() -> card(measure) != null && ICAFCommonlyCenter.getInstance().getListAllWeightData().size() == 3);
        assertEquals("0.8", card(measure).weightValueTextView.getText().toString());

        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ICAFWeightHistoryRecordActivity.class)
                .putExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 1);
        ICAFWeightHistoryRecordActivity history = Robolectric.buildActivity(ICAFWeightHistoryRecordActivity.class, pick).setup().get();
        ScaleTestSupport.waitFor(() -> history.allItems.size() == 3);
        // The check on the stored choice below shows that index 2 is the oldest record, 66.0 kg.
        // Comparing 64.6 with it gives 66.0 - 64.6 = 1.4.
        history.selectedItems.add(history.allItems.get(2));
        history.compareButton.performClick();
        ScaleTestSupport.waitFor(history::isFinishing);

        assertTrue(history.isFinishing());
        assertEquals(oldest.getData_id(), ICAFCommonlyCenter.getInstance().getSettingUserSelectCompareWeight().getData_id());
        ScaleTestSupport.waitFor(() -> "1.4".equals(card(measure).weightValueTextView.getText().toString()));
        assertEquals("1.4", card(measure).weightValueTextView.getText().toString());
    }

    /** The compare card (view type 1) of the home's card list, once it is laid out. */
    private static ICMScaleItemComparedLayout card(ICAFScaleTotalMeasureFragment measure) {
        // Scrolling makes the recycler bind the card's holder before the lookup. If the view type
        // is absent, the scroll is clamped to position 0.
        int position = HomeCardBuilder.indexOfViewType(measure.dataList, 1);
        measure.recyclerView.scrollToPosition(Math.max(position, 0));
        RecyclerView.ViewHolder holder = measure.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.rv_item_btween_two_weight);
    }
}
