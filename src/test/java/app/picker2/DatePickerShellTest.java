/*
 * Drives DatePicker's year, month and day wheels with simulated finger drags and checks how each
 * wheel's data narrows at the ends of the range and with the month's length. dragUp turns a row
 * count into a pixel distance and sends a touch-down and touch-up pair. getSelectedDate returns
 * month, day and year in that order.
 */
package app.picker2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;

import cn.galvilio.uikit.wheelpicker.WheelPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerShellTest {

    /** Drags the wheel up by the given number of rows, as a finger would. */
    private static void dragUp(WheelPicker wheel, int rows) {
        // Assumes each wheel row is 18sp text times 2.2, converted to pixels with the device
        // metrics, so one row equals one step of the wheel.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2.2f;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        // The finger ends rows times the row height above y 500. A negative count moves it down,
        // so rows = -1 ends one row below the start.
        wheel.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 0, 500 - rows * row, 0));
    }

    @Test
    public void wheelsFollowTheRangeAndTheMonthLength() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DatePicker picker = new DatePicker(host, 1);
        picker.setDateRange(new GregorianCalendar(1900, Calendar.JANUARY, 1), new GregorianCalendar(2024, Calendar.JUNE, 15));
        picker.setSelectedDate("1", "31", "2023");
        picker.show();
        assertArrayEquals(new String[]{"1", "31", "2023"}, picker.getSelectedDate());

        // 2023 moves to 2024, and because the range ends in June 2024 the month wheel offers only
        // months 1 to 6.
        dragUp(picker.yearPicker, 1);
        assertEquals(6, picker.monthPicker.getData().size());
        // January moves to February 2024, a leap year, so the day wheel holds 29 days and day 31
        // can no longer stay selected.
        dragUp(picker.monthPicker, 1);
        assertEquals(29, picker.dayPicker.getData().size());
        // February plus four rows is June, the last month of the range, so only days 1 to 15
        // remain and the day settles on 15.
        dragUp(picker.monthPicker, 4);
        assertEquals(15, picker.dayPicker.getData().size());
        assertArrayEquals(new String[]{"6", "15", "2024"}, picker.getSelectedDate());
    }

    @Test
    public void theMinimumYearOffersTheDaysOfTheMonthShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DatePicker picker = new DatePicker(host, 1);
        picker.setDateRange(new GregorianCalendar(2023, Calendar.FEBRUARY, 1), new GregorianCalendar(2024, Calendar.JUNE, 15));
        picker.setSelectedDate("1", "10", "2024");
        picker.show();

        // 2024 moves back to 2023. The range starts in February 2023, so January is not offered
        // there and the month becomes 2, a month with 28 days that year.
        dragUp(picker.yearPicker, -1);
        assertEquals("2", picker.getSelectedDate()[0]);
        assertEquals(28, picker.dayPicker.getData().size());
    }
}
