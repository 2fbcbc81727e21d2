/*
 * Builds one record with two trips and opens both the record detail and the trip detail with it.
 * The detail page's items are compared by view type as a fixed sequence, and the trip page's list
 * must hold one entry per trip, whose text is checked for the second.
 */
package cn.galvilio.ui.skip.history;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.entity.ICAFSkipFreq;
import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S9/S11: a record's detail lists its rows; its trips open the trip detail, one row per trip. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipDetailActivitySkipTest {

    @Test
    public void detailRowsAndTripDetail() {
        ICAFSkip skip = new ICAFSkip();
        skip.setData_id("d1");
        skip.setSkip_count(150);
        skip.setTime(90);
        skip.setMeasure_time(System.currentTimeMillis() / 1000);
        List<ICAFSkipFreq> freqs = new ArrayList<>();
        // Judging by the text expected for the second entry, the arguments read as seconds then
        // jumps: 50 and 80 give "Trip 2: 80 jumps in 50 s".
        freqs.add(new ICAFSkipFreq(40, 70));
        freqs.add(new ICAFSkipFreq(50, 80));
        skip.setFreqs(freqs);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFSkipDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_VALUE_SKIP", skip);
        ICAFSkipDetailActivity detail = Robolectric.buildActivity(ICAFSkipDetailActivity.class, intent).setup().get();

        int[] types = detail.detailItems.stream().mapToInt(ICAFSkipDetailItem::getViewType).toArray();
        // The whole sequence of view types is compared as one string, so an added, removed or
        // reordered row fails the test.
        assertEquals("[2, 801, 802, 803, 804, 602]", java.util.Arrays.toString(types));

        Intent tripIntent = new Intent(RuntimeEnvironment.getApplication(), ICAFSkipTripDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_VALUE_SKIP", skip);
        ICAFSkipTripDetailActivity trip = Robolectric.buildActivity(ICAFSkipTripDetailActivity.class, tripIntent).setup().get();
        ListView list = trip.listView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Trip 2: 80 jumps in 50 s", list.getAdapter().getItem(1));
    }
}
