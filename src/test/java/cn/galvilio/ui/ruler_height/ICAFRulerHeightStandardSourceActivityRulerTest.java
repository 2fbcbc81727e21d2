/*
 * Tests the height detail page and the standard table page, each opened with one ICAFHeight in the
 * PAGE_TRANSPORT_VALUE_HEIGHT extra. setUp sets the active user's birthday and builds a record of
 * 8700 (87.0 cm) measured 24 months and 10 days later, so both pages work from the 24-month age of
 * a girl.
 */
package cn.galvilio.ui.ruler_height;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.ruler.HeightRecords;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.ruler_height.history.ICAFHeightDetailActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * H5: the detail of a record of a two-year-old girl shows the height and the growth-standard bands of her age;
 * H8: the standard table lists the girls' standard, one row per age after the header.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFRulerHeightStandardSourceActivityRulerTest {
    private RulerTestSupport s;
    private ICAFHeight record;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
        Calendar born = Calendar.getInstance();
        // born matches the birthday string set below. set() leaves the milliseconds as they were,
        // but the later division by 1000 removes them.
        born.set(2020, Calendar.MARCH, 1, 0, 0, 0);
        ICAFCommonlyCenter.getInstance().getUserActive().setBirthday("2020-03-01");
        Calendar measured = (Calendar) born.clone();
        measured.add(Calendar.MONTH, 24);
        measured.add(Calendar.DAY_OF_MONTH, 10);
        // Measure time is in seconds, so milliseconds are divided by 1000 and narrowed to int.
        record = HeightRecords.createRecord(8700, (int) (measured.getTimeInMillis() / 1000), ICAFCommonlyCenter.getInstance().getUserActive());
    }

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * Builds an intent for the given page class that carries the record under the key both pages
     * read.
     */
    private static Intent with(Class<?> page, ICAFHeight height) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("PAGE_TRANSPORT_VALUE_HEIGHT", height);
    }

    @Test
    public void detailShowsTheBandsOfTheAge() {
        ICAFHeightDetailActivity page = s.open(ICAFHeightDetailActivity.class, with(ICAFHeightDetailActivity.class, record));

        // 8700 is shown divided by 100 with one decimal.
        assertEquals("87.0", page.heightText.getText().toString());
        assertEquals(View.VISIBLE, page.analysisLayout.getVisibility());
        // Girls at 24 months: median 86.4 cm (WHO table in the asset).
        assertEquals("86.4", ((android.widget.TextView) page.analysisLayout.values.get(3)).getText().toString());
    }

    @Test
    public void tableListsTheStandardOfTheSex() {
        ICAFRulerHeightStandardSourceActivity page = s.open(ICAFRulerHeightStandardSourceActivity.class,
                with(ICAFRulerHeightStandardSourceActivity.class, record));

        // Sex 2 selects the girls' standard, whose row count the table must match.
        int ages = ICAFCommonlyCenter.getInstance().getHeightStandardBySex(2).size();
        assertTrue(ages > 0);
        // The extra item is the header row above one row per age.
        assertEquals(ages + 1, page.adapter.getItemCount());
    }
}
