/*
 * A month calendar with previous and next buttons and a title, built around an ICMCalendarView.
 * init inflates the layout, wires the buttons to page the calendar, passes date selection and
 * event clicks on to an optional outer CalendarEventListener, and sets the title from the current
 * time. setData and setListData replace all calendar events with one colored event per
 * ICAFNutritionRecord, whose measure time in seconds is converted to milliseconds.
 */
package cn.galvilio.uikit.scale_kitchen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.calendar_view.ICMCalendarView;
import cn.galvilio.uikit.calendar_view.CalendarEventListener;

import calendar.CalendarEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.report2.TimeFormat;

public class ICMNutritionCalendarLayout extends RelativeLayout {
    /**
     * Optional; while it is null, selecting a date only updates the title.
     */
    public CalendarEventListener calendarEventListener;
    public AppCompatImageView prevButton, nextButton;
    public ICMCommonTextView titleView;
    public ICMCalendarView calendarView;
    public Calendar calendar = Calendar.getInstance(Locale.getDefault());
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.getDefault());
    public HashMap<Integer, String> monthNames;
    /**
     * The color of every event marker, read once when the view is constructed.
     */
    public int eventColor = ColorUtils.getColor(R.color.theme_blue);


    public ICMNutritionCalendarLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMNutritionCalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMNutritionCalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 数据初始化
     */
    public void init(final Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.icm_kitchen2_nutrition_calendar_layout, this, true);
        prevButton = root.findViewById(R.id.item_prev_btn);
        nextButton = root.findViewById(R.id.item_next_btn);
        titleView = root.findViewById(R.id.item_current_date);
        calendarView = root.findViewById(R.id.calendar_view);
        prevButton.setOnClickListener(this::onPrevClick);
        nextButton.setOnClickListener(this::onNextClick);
        calendarView.setListener(new CalendarEventListener() {
            @Override
            public void onDateSelected(Date dateClicked) {
                // 选中日期后，将标题更新为选中日期的月份和年份
                setCalendarTitle(dateClicked.getTime());
                if (calendarEventListener != null) {
                    calendarEventListener.onDateSelected(dateClicked);
                }
            }

            @Override
            public void onEventClicked(Date dateClicked, CalendarEvent event) {
                if (calendarEventListener != null) {
                    calendarEventListener.onEventClicked(dateClicked, event);
                }
            }
        });
        // Keys are month numbers starting at 1, whereas Calendar.MONTH counts from 0.
        monthNames = new HashMap<Integer, String>();
        monthNames.put(1, "January");
        monthNames.put(2, "February");
        monthNames.put(3, "March");
        monthNames.put(4, "April");
        monthNames.put(5, "May");
        monthNames.put(6, "June");
        monthNames.put(7, "July");
        monthNames.put(8, "August");
        monthNames.put(9, "September");
        monthNames.put(10, "October");
        monthNames.put(11, "November");
        monthNames.put(12, "December");
        initCalendar();
    }

    public final void initCalendar() {
        // The title is set from the current time before the calendar view's display options are
        // applied.
        setCalendarTitle(System.currentTimeMillis());
        calendarView.setUseThreeLetterAbbreviation(false);
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setIsRtl(false);
        calendarView.displayOtherMonthDays(false);
        calendarView.shouldScrollMonth(false);
        calendarView.shouldDrawIndicatorsBelowSelectedDays(true);
    }

    // 上一个月点击事件
    public final void onPrevClick(View view) {
        calendarView.showPreviousMonth();
    }

    // 下一个月点击事件
    public final void onNextClick(View view) {
        calendarView.showNextMonth();
    }

    @SuppressLint("SetTextI18n")
    private void setCalendarTitle(long time) {
        // The time arrives in milliseconds and is divided by 1000, because formatMonthYear is
        // given seconds here.
        titleView.setText(TimeFormat.formatMonthYear(time / 1000));
    }


    public final void updateEvents(List<ICAFNutritionRecord> list) {
        // Clearing first means repeated updates replace the earlier markers instead of adding to
        // them.
        calendarView.removeAllEvents();
        List<CalendarEvent> eventList = buildEvents(list);
        calendarView.addEvents(eventList);
        calendarView.invalidate();
    }

    /**
     * 根据目标日期集合构建事件
     */
    public final List<CalendarEvent> buildEvents(List<ICAFNutritionRecord> targetList){
        List<CalendarEvent> eventList = new ArrayList<>();
        // A null list yields an empty event list, so updateEvents then just clears the calendar.
        if(targetList!=null){
            for(ICAFNutritionRecord target : targetList){
                // Multiplying by 1000L does the product in long arithmetic, so a seconds value
                // times 1000 cannot overflow an int.
                long targetTime = target.getMeasure_time() * 1000L;
                // The record itself is attached to the event, so event-click listeners get the
                // record back.
                CalendarEvent event = new CalendarEvent(eventColor, targetTime, target);
                eventList.add(event);
            }
        }
        return eventList;
    }


    public void setCalendarEventListener(CalendarEventListener listener) {
        this.calendarEventListener = listener;
    }

    public void setData(Object obj) {
        // This cast is unchecked: a non-List object throws ClassCastException, while element types
        // are not checked until they are used; null leaves the calendar as it is.
        List<ICAFNutritionRecord> list = (List<ICAFNutritionRecord>) obj;
        if (list != null) {
            setListData(list);
        }
    }

    public void setListData(List<ICAFNutritionRecord> list) {
        updateEvents(list);
    }


}
