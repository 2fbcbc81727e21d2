package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.ChartTestSupport;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.uikit.scale_item.ICMScaleTrendTimeHeaderLayout2;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import java.util.Arrays;
import java.util.List;
import java.util.stream.LongStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The trend tab charts the saved weighings, counts the days weighed under its chart and its banner shows the latest value of each index; its time tabs name the span they chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFScaleTrendFragment2ScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("trend@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void chartsTheWeighings() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        support.save(65.4, 25.0, now - 2 * 86400);
        support.save(64.6, 24.2, now - 60);
        support.save(64.9, 24.2, now - 120);
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:05", 2);
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFScaleHomeActivity home = Robolectric.buildActivity(ICAFScaleHomeActivity.class, intent).setup().get();
        home.viewPager.setCurrentItem(1);
        ICAFScaleTrendFragment2 trend = (ICAFScaleTrendFragment2) home.fragments.get(1);
        ScaleTestSupport.waitFor(() -> !trend.bannerItems.isEmpty());

        ICAFBodyIndexInfo weight = trend.bannerItems.get(0);
        List<String> words = ScreenTestSupport.shoot(home, "scale_trend");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Week", "Month", "Quarter", "Year", "History")));
        // the chart fills its container, with room for its axis labels, and lies between the period row and the banner
        assertTrue(trend.chartLayout.chartContainer.getHeight() > 0);
        ChartTestSupport.assertRoomForTheAxis(trend.chartLayout.chartView.chart, trend.chartLayout.chartContainer);
        ScreenTestSupport.assertApart(trend.timeControl, trend.chartLayout);
        ScreenTestSupport.assertApart(trend.chartLayout, trend.bannerPager);
        ScreenTestSupport.assertApart(home.titleBar, trend.timeControl);
        // the banner's selected card draws its words on the card's colour
        ScreenTestSupport.assertContrast(trend.bannerPager);
        // under "Weighed on (days)" the summary counts the days with a weighing in the charted span: two today count once
        long[] span = trend.getCurrentRange();
        // the week line names the charted week, Monday to Sunday
        assertEquals(app.report2.TimeFormat.formatFullDate(span[0]) + " - " + app.report2.TimeFormat.formatFullDate(span[0] + 6 * 86400),
                trend.timeControl.timeText.getText().toString());
        long days = LongStream.of(now - 2 * 86400, now - 120, now - 60).filter(t -> span[0] <= t && t < span[1] + 86400)
                .mapToObj(t -> Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()).toLocalDate()).distinct().count();
        assertEquals("Weighed on (days)", trend.chartLayout.titleText.getText().toString());
        assertEquals(String.valueOf(days), trend.chartLayout.valueText.getText().toString());
        Rect title = ScreenTestSupport.onScreen(trend.chartLayout.titleText);
        Rect count = ScreenTestSupport.onScreen(trend.chartLayout.valueText);
        assertTrue(title + " over " + count, trend.chartLayout.valueText.isShown() && count.left == title.left && count.top == title.bottom);
        assertEquals(1, weight.getnIndexType());
        assertEquals("64.6", weight.getValue());
        assertEquals(4, trend.bannerItems.get(2).getnIndexType());
        assertEquals("24.2", trend.bannerItems.get(2).getValue());

        // The time tabs name the span each one charts: a week, a month, a quarter (three months), a year.
        ICMScaleTrendTimeHeaderLayout2 tabs = trend.timeControl.timeHeader;
        assertEquals(Arrays.asList("Week", "Month", "Quarter", "Year"), Arrays.asList(tabs.dayText.getText().toString(),
                tabs.weekText.getText().toString(), tabs.monthText.getText().toString(), tabs.yearText.getText().toString()));
        tabs.monthTab.performClick();
        ScaleTestSupport.waitFor(() -> !trend.timeControl.timeText.getText().toString().contains("."));
        String[] range = trend.timeControl.timeText.getText().toString().split(" - ");
        SimpleDateFormat monthYear = new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH);
        Calendar from = Calendar.getInstance();
        from.setTime(monthYear.parse(range[0]));
        from.add(Calendar.MONTH, 2);
        assertEquals(range[1], monthYear.format(from.getTime()));
    }
}
