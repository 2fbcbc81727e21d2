/*
 * Date dialog with three wheels for month, day and year, whose lists shrink so that no date
 * outside a minimum and maximum can be picked. Construction sets the range to the hundred years
 * ending today, fills the wheels and selects today. setDateRange and setSelectedDate only store
 * numbers, and show applies them by rebuilding the lists. Wheel listeners update the selected
 * fields and refill the month and day wheels, and getSelectedDate reads the wheels back as strings
 * in the order set by orderType.
 */
package app.picker2;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;
import cn.galvilio.uikit.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePicker extends BaseDialog {

    /// 1: month/day/year  2: year/month/day
    public int orderType = 1;
    public WheelPicker monthPicker;
    public WheelPicker dayPicker;
    public WheelPicker yearPicker;

    /**
     * Range bounds, with months numbered from 1; the bounds are inclusive, since the list-building
     * loops use <=.
     */
    public int maxYear;
    public int maxMonth;
    public int maxDay;
    public int minYear;
    public int minMonth;
    public int minDay;
    /**
     * The chosen date as numbers, kept up to date by the listeners and setSelectedDate; show and
     * onYearSelected rebuild the lists around these values.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    public DatePicker(Context context) {
        super(context, 2, null);
    }

    /**
     * orderType is set before the content is built, so createContentView already knows which
     * layout wheel holds the month, the day and the year.
     */
    public DatePicker(Context context, int orderType) {
        this(context);
        this.orderType = orderType;
        setContent(this.createContentView(null));
    }

    @Override
    public View createContentView(Object o) {
        View view = View.inflate(this.getContext(), R.layout.view_date_picker, null);

        WheelPicker picker1 = (WheelPicker) view.findViewById(R.id.pickers1);
        WheelPicker picker2 = (WheelPicker) view.findViewById(R.id.pickers2);
        WheelPicker picker3 = (WheelPicker) view.findViewById(R.id.pickers3);
        // Any orderType other than 1 uses the year, month, day layout here.
        if (this.orderType == 1) {
            this.monthPicker = picker1;
            this.dayPicker = picker2;
            this.yearPicker = picker3;
        }
        else {
            this.yearPicker = picker1;
            this.monthPicker = picker2;
            this.dayPicker = picker3;
        }
        // Calendar.MONTH counts from 0, hence the +1, so every stored month runs from 1 to 12.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int curMonth =  Calendar.getInstance().get(Calendar.MONTH) + 1;
        int curDay =  Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        this.maxYear = year;
        this.maxMonth = curMonth;
        this.maxDay = curDay;
        this.minYear = year-100;
        this.minMonth = curMonth;
        this.minDay = curDay;

        // Because the selected year equals the maximum year, months run only up to the current
        // one, for example 1 to 5 when the current month is 5.
        List monthList = new ArrayList();
        this.selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int i = 0; i < this.selectedMonth; ++i) {
            int m = i+1;
            monthList .add(m + "");
        }
        this.monthPicker.setData(monthList);

        List years = new ArrayList();
        this.selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        for(int i = this.minYear; i <= this.selectedYear; ++i) {
            years.add(i + "");
        }
        this.yearPicker.setData(years);

        List days = new ArrayList();
        for (int i = 1; i <= this.maxDay; ++i) {
            days.add(i + "");
        }
        this.dayPicker.setData(days);
        this.initSelection();
        return view;
    }

    /**
     * Sets the first day of the month and rolls the day back by one. roll wraps inside the month
     * instead of moving to the previous month, so it lands on the last day: month 4 gives 30, and
     * a leap-year February gives 29.
     */
    public final int getDaysInMonth(int year, int month){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,year);
        cal.set(Calendar.MONTH,month-1);
        cal.set(Calendar.DATE,1);
        cal.roll(Calendar.DATE,-1);
        return cal.get(Calendar.DATE);
    }

    @Override
    public void show() {
        super.show();
        // The lists are rebuilt after the base show from the current bounds and selection, so
        // changes made by setDateRange or setSelectedDate take effect only here.
        List yearList = new ArrayList();
        for (int i = this.minYear; i <= this.maxYear; ++i) {
            yearList.add(i + "");
        }
        this.yearPicker.setData(yearList);
        boolean flag1 = this.selectedYear == this.maxYear;
        List monthList = new ArrayList();
        // Months stop at maxMonth only in the maximum year; every other year gets all 12.
        int max = flag1 ? this.maxMonth : 12;
        for (int i = 0; i < max; ++i) {
            int m = i+1;
            monthList .add(m + "");
        }
        this.monthPicker.setData(monthList);

        List dayList = new ArrayList();
        // Days stop at maxDay only in the maximum year and month, so maxDay 12 gives 1 to 12;
        // otherwise the list covers the month's full length.
        boolean flag2 = this.selectedYear == this.maxYear && this.selectedMonth == this.maxMonth;
        int maxDays = flag2 ? this.maxDay : getDaysInMonth(this.selectedYear, this.selectedMonth);
        for (int i = 1; i <= maxDays; ++i) {
            dayList.add(i + "");
        }
        this.dayPicker.setData(dayList);
        // Selection is by text, so each number is turned into the same string form that the lists
        // hold.
        this.yearPicker.setSelectedByContent(this.selectedYear+"");
        this.monthPicker.setSelectedByContent(this.selectedMonth+"");
        this.dayPicker.setSelectedByContent(this.selectedDay+"");
    }

    /**
     * Reads the wheels' current positions rather than the selected fields; an orderType other than
     * 1 or 2 gives an empty array.
     */
    public String[] getSelectedDate() {
        if (this.orderType == 1) {
            return new String[]{
                    this.monthPicker.getData().get(this.monthPicker.getCurrentItemPosition())+"",
                    this.dayPicker.getData().get(this.dayPicker.getCurrentItemPosition())+"",
                    this.yearPicker.getData().get(this.yearPicker.getCurrentItemPosition())+""
            };
        }
        else if(this.orderType == 2) {
            return new String[] {
                    this.yearPicker.getData().get(this.yearPicker.getCurrentItemPosition())+"",
                    this.monthPicker.getData().get(this.monthPicker.getCurrentItemPosition())+"",
                    this.dayPicker.getData().get(this.dayPicker.getCurrentItemPosition())+""
            };
        }
        return new String[]{};
    }

    public final void initSelection() {
        Calendar.getInstance().clear();
        // Each getInstance call yields a calendar set to the current time, so the selection starts
        // at today.
        this.selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        this.selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        this.selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        this.yearPicker.setSelectedByContent(this.selectedYear+"");
        this.monthPicker.setSelectedByContent(this.selectedMonth+"");
        this.dayPicker.setSelectedByContent(this.selectedDay+"");
        this.monthPicker.setOnItemSelectedListener((picker, data, index) -> this.onMonthSelected(picker, data, index));
        this.yearPicker.setOnItemSelectedListener((picker, data, index) -> this.onYearSelected(picker, data, index));
        this.dayPicker.setOnItemSelectedListener((picker, data, index) -> this.onDaySelected(picker, data, index));
    }

    /**
     * Refills the day wheel for the new month. The list is cut at maxDay in the maximum year and
     * month, starts at minDay in the minimum year and month, and otherwise runs from 1 to the
     * month's length.
     */
    public final void onMonthSelected(WheelPicker picker, Object data, int index) {
        this.selectedMonth = Integer.parseInt(data.toString());
        int maxDays = getDaysInMonth(this.selectedYear,this.selectedMonth);
        List dayList = new ArrayList();
        if (this.selectedYear == this.maxYear && this.selectedMonth == this.maxMonth) {
            for (int i = 1; i <= this.maxDay ; ++i) {
                dayList.add(i + "");
            }
        }
        else if (this.selectedYear == this.minYear && this.selectedMonth == this.minMonth) {
            for (int i = this.minDay; i <= maxDays ; ++i) {
                dayList.add(i + "");
            }
        }
        else {
            for (int i = 1; i <= maxDays ; ++i) {
                dayList.add(i + "");
            }
        }
        this.dayPicker.setData(dayList);
    }

    /**
     * Refills the month wheel for the new year, clamps selectedMonth into it, and then refills the
     * day wheel to match.
     */
    public final void onYearSelected(WheelPicker picker, Object data, int index) {
        this.selectedYear = Integer.parseInt(data.toString());
        List monthList = new ArrayList();
        // 12 also stays the cap for the minimum year, whose list starts at minMonth instead.
        int max = 12;
        if (this.selectedYear == this.maxYear) {
            max = this.maxMonth;
            for (int i = 1; i <= max ; ++i) {
                monthList.add(i+"");
            }
        }
        else if (this.selectedYear == this.minYear) {
            for (int i = this.minMonth; i <= 12 ; ++i) {
                monthList.add(i+"");
            }
            // In the minimum year, a month below minMonth is raised to it; for example, month 2
            // becomes 6 when minMonth is 6.
            if (this.selectedMonth < this.minMonth) {
                this.selectedMonth = this.minMonth;
            }
        }
        else {
            for (int i = 1; i <= 12 ; ++i) {
                monthList.add(i+"");
            }
        }
        // Only the maximum year lowers max, so this clamps the month down to maxMonth there.
        if (this.selectedMonth > max) {
            this.selectedMonth = max;
        }
        this.monthPicker.setData(monthList);
        this.monthPicker.setSelectedByContent(this.selectedMonth+"");
        int maxDays = getDaysInMonth(this.selectedYear,this.selectedMonth);
        List dayList = new ArrayList();
        // In the maximum year the list starts at 1, so the position plus 1 is the month number. In
        // the minimum year the list starts at minMonth, so the next branch reads the month's text
        // instead of its position.
        if (this.selectedYear == this.maxYear && (this.monthPicker.getCurrentItemPosition()+1) == max) {
            for (int i = 1; i <= this.maxDay ; ++i) {
                dayList.add(i+"");
            }
        }
        else if (this.selectedYear == this.minYear && Integer.parseInt(this.monthPicker.getData().get(this.monthPicker.getCurrentItemPosition()).toString()) == this.minMonth) {
            for (int i = this.minDay; i <= maxDays ; ++i) {
                dayList.add(i+"");
            }
        }
        else {
            for (int i = 1; i <= maxDays ; ++i) {
                dayList.add(i+"");
            }
        }
        this.dayPicker.setData(dayList);
    }

    /**
     * Only stores the day; the day list itself is refilled by the month and year handlers.
     */
    public final void onDaySelected(WheelPicker picker, Object data, int index) {
        this.selectedDay = Integer.parseInt(data.toString());
    }

    /**
     * Only stores the bounds, with months shifted to start at 1; the wheels change at the next
     * show or wheel selection.
     */
    public void setDateRange(Calendar minDate, Calendar maxDate) {
        this.maxYear = maxDate.get(Calendar.YEAR);
        this.maxMonth = maxDate.get(Calendar.MONTH)+1;
        this.maxDay = maxDate.get(Calendar.DAY_OF_MONTH);
        this.minYear = minDate.get(Calendar.YEAR);
        this.minMonth = minDate.get(Calendar.MONTH)+1;
        this.minDay = minDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Values are numeric strings in orderType order, for example "5", "12" and a year as month,
     * day and year for type 1. Null or fewer than three values are ignored, and a non-number makes
     * parseInt throw NumberFormatException.
     */
    public void setSelectedDate(String...values) {
        if (values == null || values.length < 3) {
            return;
        }
        if (this.orderType == 1) {
            this.selectedMonth = Integer.parseInt(values[0]);
            this.selectedDay = Integer.parseInt(values[1]);
            this.selectedYear = Integer.parseInt(values[2]);
        }
        else if(this.orderType == 2) {
            this.selectedYear = Integer.parseInt(values[0]);
            this.selectedMonth = Integer.parseInt(values[1]);
            this.selectedDay = Integer.parseInt(values[2]);
        }
    }
}
