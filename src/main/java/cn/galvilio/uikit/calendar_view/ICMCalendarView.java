/*
 * Keeps the shown month, always on day 1, and the selected day as Calendars, plus a flat list of
 * events. onDraw lays out seven columns: a header row of weekday names, then six week rows
 * starting on firstDayOfWeek on or before day 1. onTouchEvent repeats the same offset arithmetic
 * to turn a tap into a date, then selectDay stores it and reports it to the listener. Setters
 * redraw through invalidate, and showNextMonth and showPreviousMonth report the new first day.
 */
package cn.galvilio.uikit.calendar_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import calendar.CalendarEvent;

/**
 * A month grid: weekday names, the days of the shown month, a dot under each day that has
 * events (in the event's colour) and a circle on the selected day. Tapping a day selects it and
 * tells the listener.
 */
public class ICMCalendarView extends View {
    /**
     * Six rows fit every month: at most 6 leading days plus 31 days is 37 of 42 cells.
     */
    public static final int ROWS = 6;
    public static final int SELECTED_COLOR = 0x332EC4B6;
    private final Calendar shownMonth = Calendar.getInstance();
    /**
     * Starts as the current moment, so today is circled until another day is selected.
     */
    private final Calendar selected = Calendar.getInstance();
    private final List<CalendarEvent> events = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CalendarEventListener listener;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean threeLetterAbbreviation;
    private boolean rtl;
    private boolean otherMonthDays;
    private boolean scrollMonth;
    private boolean indicatorsBelowSelected;

    public ICMCalendarView(Context context) {
        this(context, null);
    }

    public ICMCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF333333);
        selectedPaint.setColor(SELECTED_COLOR);
        // Pinning day 1 keeps month shifts exact: adding a month to a 31st would otherwise clamp
        // to a shorter month's last day.
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void setListener(CalendarEventListener listener) {
        this.listener = listener;
    }

    public void setUseThreeLetterAbbreviation(boolean use) {
        threeLetterAbbreviation = use;
        invalidate();
    }

    public void setFirstDayOfWeek(int day) {
        firstDayOfWeek = day;
        invalidate();
    }

    public void setIsRtl(boolean isRtl) {
        rtl = isRtl;
        invalidate();
    }

    public void displayOtherMonthDays(boolean display) {
        otherMonthDays = display;
        invalidate();
    }

    /** Horizontal swiping between months is not offered; months change with showNext/PreviousMonth. */
    public void shouldScrollMonth(boolean scroll) {
        scrollMonth = scroll;
    }

    public void shouldDrawIndicatorsBelowSelectedDays(boolean draw) {
        indicatorsBelowSelected = draw;
        invalidate();
    }

    /**
     * Appends to the list and keeps duplicates; a null list only redraws. To replace the events,
     * call removeAllEvents first.
     */
    public void addEvents(List<CalendarEvent> list) {
        if (list != null) {
            events.addAll(list);
        }
        invalidate();
    }

    public void removeAllEvents() {
        events.clear();
        invalidate();
    }

    /**
     * Scans the whole list for each call. onDraw calls it for up to 42 cells, so each draw costs
     * about 42 times the number of events.
     */
    public List<CalendarEvent> getEvents(Date day) {
        List<CalendarEvent> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        Calendar d = Calendar.getInstance();
        d.setTime(day);
        for (CalendarEvent e : events) {
            c.setTimeInMillis(e.getTimeInMillis());
            if (sameDay(c, d)) {
                out.add(e);
            }
        }
        return out;
    }

    public Date getFirstDayOfCurrentMonth() {
        return shownMonth.getTime();
    }

    public void showNextMonth() {
        shiftMonth(1);
    }

    public void showPreviousMonth() {
        shiftMonth(-1);
    }

    private void shiftMonth(int by) {
        shownMonth.add(Calendar.MONTH, by);
        invalidate();
        if (listener != null) {
            listener.onMonthChanged(shownMonth.getTime());
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Year plus day-of-year, both read in each Calendar's own time zone, which is the default
        // zone for every Calendar made here.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Column of a weekday, counted from the first day of the week. */
    private int column(int dayOfWeek) {
        // The +7 keeps the result non-negative. With Monday first (2), Sunday (1) gives (1-2+7)%7
        // = 6, the last column; in RTL it moves to column 0.
        int col = (dayOfWeek - firstDayOfWeek + 7) % 7;
        return rtl ? 6 - col : col;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for 40dp per row across seven rows (header plus six weeks); resolveSize still
        // respects an exact or at-most height from the parent.
        int height = (int) ((ROWS + 1) * 40 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) (ROWS + 1);
        // getShortWeekdays is indexed by the Calendar constants 1 to 7, which is why the loop runs
        // from SUNDAY to SATURDAY.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            String name = names[d];
            if (!threeLetterAbbreviation && name.length() > 1) {
                name = name.substring(0, 1);
            }
            canvas.drawText(name, column(d) * cellW + cellW / 2, cellH * 0.6f, textPaint);
        }
        Calendar day = (Calendar) shownMonth.clone();
        // A month starting on Wednesday (4) with Sunday first (1) gives offset 3, so the grid
        // starts three days earlier, on the preceding Sunday.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        day.add(Calendar.DATE, -offset);
        for (int cell = 0; cell < ROWS * 7; cell++) {
            boolean inMonth = day.get(Calendar.MONTH) == shownMonth.get(Calendar.MONTH);
            if (inMonth || otherMonthDays) {
                int row = cell / 7;
                float cx = column(day.get(Calendar.DAY_OF_WEEK)) * cellW + cellW / 2;
                float cy = (row + 1) * cellH + cellH / 2;
                boolean isSelected = sameDay(day, selected);
                if (isSelected) {
                    canvas.drawCircle(cx, cy - 4 * density, Math.min(cellW, cellH) * 0.4f, selectedPaint);
                }
                textPaint.setAlpha(inMonth ? 255 : 90);
                canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy, textPaint);
                List<CalendarEvent> dayEvents = getEvents(day.getTime());
                // The dot takes the colour of the day's first event. It is hidden on the selected
                // day unless indicatorsBelowSelected is on.
                if (!dayEvents.isEmpty() && (!isSelected || indicatorsBelowSelected)) {
                    dotPaint.setColor(dayEvents.get(0).getColor());
                    canvas.drawCircle(cx, cy + 6 * density, 2.5f * density, dotPaint);
                }
            }
            day.add(Calendar.DATE, 1);
        }
        textPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) (ROWS + 1);
        // The minus one skips the header row. A tap in the second band becomes row 0, the first
        // week. A tap at the very right edge can give col 7, which the check below rejects.
        int row = (int) (event.getY() / cellH) - 1;
        int col = (int) (event.getX() / cellW);
        if (row < 0 || row >= ROWS || col < 0 || col > 6) {
            return true;
        }
        Calendar day = (Calendar) shownMonth.clone();
        int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int visualCol = rtl ? 6 - col : col;
        // Row 1, column 2 with offset 3 adds 7+2-3 = 6 days to day 1, giving day 7 of the month.
        day.add(Calendar.DATE, row * 7 + visualCol - offset);
        // Taps on other-month days count only when those days are drawn. Selecting one does not
        // change the shown month.
        if (day.get(Calendar.MONTH) != shownMonth.get(Calendar.MONTH) && !otherMonthDays) {
            return true;
        }
        selectDay(day.getTime());
        // Runs the view's normal click handling, including any click listener, after the date is
        // selected.
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the day and tells the listener, as a tap on it does. */
    public void selectDay(Date date) {
        // Calling this from code also notifies the listener: first onDateSelected(date), then
        // onEventClicked with the day's first event or null.
        selected.setTime(date);
        invalidate();
        if (listener != null) {
            List<CalendarEvent> dayEvents = getEvents(date);
            listener.onDateSelected(date);
            listener.onEventClicked(date, dayEvents.isEmpty() ? null : dayEvents.get(0));
        }
    }
}
