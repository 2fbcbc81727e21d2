/*
 * Lets the user record a height by hand on a ruler, with a chosen date and time, and save it over
 * the network. The ruler listener feeds setSelectedHeight, which keeps the save button enabled
 * only for heights above 0. The date and time pickers write into the year, month, day, hour and
 * minute fields, which getSelectedTimestamp turns into epoch seconds when saving. The page does
 * not close on save; it closes only when the event bus delivers an error-free response under the
 * key built in registerTranslationListener.
 */
package cn.galvilio.ui.ruler_height;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.height.db.request.ICAFDBHeightSaveRequest;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.rulser_height.ICMHeightSetRulerLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Calendar;

import app.dialog.BaseDialog;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.device.HeightRequests;
import app.picker2.DatePicker;
import app.picker2.TimePicker;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.ruler.HeightRecords;

/**
 * 手动设置身高页面
 *
 * 页面布局：
 * - 标题栏：标题（手动设置身高）
 * - 日期时间选择行：显示日期与时间，点击弹出对应选择器
 * - 身高选择器：刻度尺，默认使用用户最近身高
 * - 保存：提交身高保存请求
 */
@Route(path = "/ic_common/page/device_ruler_height_manual_set")
public class ICAFHeightManualSetActivity extends ICMInitBaseActivity {

    /**
     * Height reported by the ruler; 0 means nothing usable has been picked, and onSaveClick and
     * the button state both test for a value above 0.
     */
    public int selectedHeight = 0;
    /**
     * 记录日期选择（0-based month）
     */
    public int year;
    public int month;
    public int day;
    /**
     * 记录时间选择（hour 0-23, minute 0-59）
     */
    public int hour;
    public int minute;

    /**
     * Event bus key for the save response, computed at registration and reused to unregister and
     * to match events in onEvent2.
     */
    public String requestKey5;

    public ICMTitleBar titleBar;
    public RelativeLayout dateLayout, timeLayout;
    public ICMCommonTextView dateText, timeText, dateLabel, timeLabel;
    public DatePicker datePickerDialog;
    public TimePicker timePickerDialog;
    public ICMHeightSetRulerLayout rulerLayout;
    public ICMTextButton confirmButton;
    /**
     * Height unit passed to the ruler; the default 1 is replaced in initData3 by the user's unit.
     */
    public int unitHeight = 1;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_common_height_manual_set;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();

        confirmButton.setBgColor(getModuleThemeParams().getThemeColor());
        // Uses the same rule as setSelectedHeight, so re-applying the theme does not enable saving
        // before a height above 0 exists.
        confirmButton.setEnabled(selectedHeight > 0);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Derived from the save request's class name, so it matches the response that
        // saveNetworkHeight produces for the request sent in onSaveClick.
        requestKey5 = HeightRequests.getInstance().toResponseName(ICAFDBHeightSaveRequest.class.getName());
        EventBus.getInstance().register(requestKey5, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Must use the same key as registration, or this page stays subscribed after it stops
        // listening.
        EventBus.getInstance().unregister(requestKey5, this);
    }

    @Override
    public String getLogTag() {
        return "RULER_HEIGHT";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // Read before setHeight below, which needs the unit to place the last height on the ruler.
        unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();

        // Needs dateText and timeText already bound by initView, because it ends by writing them.
        initCurrentDateTime();

        // 使用用户最近一次的身高初始化刻度尺
        rulerLayout.setHeight(ICAFCommonlyCenter.getInstance().getActiveUserHeightLast(), unitHeight);

        initTexts();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();

        // Module theme params must be stored first, because setTheme and applyThemeBackground read
        // them back through getModuleThemeParams.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rulerLayout = findViewById(R.id.ruler_layout);
        confirmButton = findViewById(R.id.confirm_button);
        dateText = findViewById(R.id.date_text);
        timeText = findViewById(R.id.time_text);
        dateLabel = findViewById(R.id.date_label);
        timeLabel = findViewById(R.id.time_label);
        dateLayout = findViewById(R.id.date_layout);
        timeLayout = findViewById(R.id.time_layout);
        titleBar = findViewById(R.id.title_bar);

        // 样式设置
        titleBar.setLeftTextSize(17.0F)
            .setLeftTextColor(ColorUtils.getColor(R.color.ic_common_color_primary))
            .setLeftIconResource(R.drawable.ic_common_icon_back_svg);

        // Each picker opens from a tap on its whole row, not only on its text.
        dateLayout.setOnClickListener(v -> onDateClick(v));
        timeLayout.setOnClickListener(v -> onTimeClick(v));
        rulerLayout.setOnRulerChangeListener(height -> setSelectedHeight(height));
        confirmButton.setOnClickListener(v -> onSaveClick(v));
    }

    private void onDateClick(View v) {
        showDatePicker();
    }

    private void onTimeClick(View v) {
        showTimePicker();
    }

    private void onSaveClick(View v) {
        // Repeats the disabled-button rule, so a tap that arrives anyway cannot save a zero or
        // negative height.
        if (selectedHeight <= 0) {
            return;
        }
        // 构建手动身高记录
        ICAFHeight data = HeightRecords.createRecord(
                selectedHeight,
                getSelectedTimestamp(),
                ICAFCommonlyCenter.getInstance().getUserActive()
        );

        // Applied before logging and sending, so both the log and the request carry the final
        // record.
        data.setExtByHeightExt();

        LogHelper.logVerbose(getLogTag(), TAG, "Save Manual Height:" + ICAFJson.beanToJson(data));

        // 提交保存请求，保存成功后在事件回调中关闭页面
        HeightRequests.getInstance().saveNetworkHeight(data, "ICAFApiConfigRequestPrefix_");
    }

    /**
     * Seeds all five date and time fields from the device clock, so saving without opening a
     * picker stamps the record with the page's opening time.
     */
    private void initCurrentDateTime() {
        Calendar now = Calendar.getInstance();

        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);

        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);

        updateDateTimeText();
    }

    /**
     * Picker output is ordered month, day, year; fewer than three parts leaves the old values. It
     * only stores the fields, so callers must call updateDateTimeText afterwards.
     */
    private void setSelectedDate(String[] date) {
        if (date == null || date.length < 3) {
            return;
        }

        String month = date[0];
        String day = date[1];
        String year = date[2];

        this.day = UnitFormatter.parseIntOrZero(day);
        // Picker months are 1-based and Calendar months are 0-based, so "3" is stored as 2.
        this.month = UnitFormatter.parseIntOrZero(month) - 1;
        this.year = UnitFormatter.parseIntOrZero(year);

        LogHelper.logVerbose(getLogTag(), TAG, "setSelectDate result: " + month + "-" + day + "-" + year);
    }

    /**
     * Expects hour then minute; fewer than two parts leaves the current time unchanged.
     */
    private void setSelectedTime(String[] time) {
        if (time == null || time.length < 2) {
            return;
        }
        String hourText = time[0];
        String minuteText = time[1];
        this.hour = UnitFormatter.parseIntOrZero(hourText);
        this.minute = UnitFormatter.parseIntOrZero(minuteText);

        LogHelper.logVerbose(getLogTag(), TAG, "setSelectTime result: " + hourText + "-" + minuteText);
    }

    private void initTexts() {
        // 设置页面文案
        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_common_ruler_height_manual_set_title));
        dateLabel.setText(StringResourceUtils.getString(R.string.ic_common_select_date));
        timeLabel.setText(StringResourceUtils.getString(R.string.ic_common_select_time));
        confirmButton.setText(StringResourceUtils.getString(R.string.ic_common_state_save));
    }

    /**
     * Rebuilds both labels from the stored fields, so it must run after any field change to keep
     * the screen in step with what will be saved.
     */
    private void updateDateTimeText() {
        dateText.setText(TimeFormat.formatDateFromParts(year, month, day));
        timeText.setText(TimeFormat.formatTime(hour, minute));
    }

    /**
     * The dialog is built once and reused. The initial selection and date range are set only when
     * it is built, so later opens show the picker's own last state.
     */
    private void showDatePicker() {
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }

        if (datePickerDialog == null) {
            datePickerDialog = new DatePicker(this, 1);
            datePickerDialog.setTitleText(StringResourceUtils.getString(R.string.ic_common_select_date))
                .setLeftText(StringResourceUtils.getString(R.string.ic_common_state_cancel))
                .setRightText(StringResourceUtils.getString(R.string.ic_common_state_save))
                .setRightTextColor(getModuleThemeParams().getThemeColor());

            // 限定可选日期范围
            Calendar minDate = Calendar.getInstance();
            // Calendar months are 0-based, so month index 1 makes the earliest selectable date 1
            // February 1990.
            minDate.set(1990, 1, 1);
            // Upper bound is the moment the dialog is first built, which blocks future dates.
            Calendar maxDate = Calendar.getInstance();
            datePickerDialog.setDateRange(minDate, maxDate);

            // Converts the 0-based month back to 1-based for the picker, so stored month 2 shows
            // as "3".
            datePickerDialog.setSelectedDate(String.valueOf(month + 1), String.valueOf(day), String.valueOf(year));

            datePickerDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    datePickerDialog.dismiss();
                }

                @Override
                public void onRight() {
                    // Stores the picked date, then refreshes the labels. Cancel only dismisses, so
                    // the stored fields keep their earlier values.
                    datePickerDialog.dismiss();
                    setSelectedDate(datePickerDialog.getSelectedDate());
                    updateDateTimeText();
                }
            });
        }

        datePickerDialog.show();
    }

    private void showTimePicker() {
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }

        if (timePickerDialog == null) {
            timePickerDialog = new TimePicker(this);
            timePickerDialog.setTitleText(StringResourceUtils.getString(R.string.ic_common_select_time))
                .setLeftText(StringResourceUtils.getString(R.string.ic_common_state_cancel))
                .setRightText(StringResourceUtils.getString(R.string.ic_common_state_save))
                .setRightTextColor(getModuleThemeParams().getThemeColor());
            // Zero-pads to two digits, for example hour 7 and minute 5 become "07" and "05".
            timePickerDialog.setSelectedTime(hour < 10 ? ("0" + hour) : ("" + hour), minute < 10 ? ("0" + minute) : ("" + minute));
            timePickerDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    timePickerDialog.dismiss();
                }

                @Override
                public void onRight() {
                    timePickerDialog.dismiss();
                    setSelectedTime(timePickerDialog.getSelectedTime());
                    updateDateTimeText();
                }
            });
        }

        timePickerDialog.show();
    }

    /**
     * Only date, hour and minute are set, so seconds and milliseconds keep the values from the
     * moment this runs.
     */
    private int getSelectedTimestamp() {
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.set(Calendar.YEAR, year);
        selectedTime.set(Calendar.MONTH, month);
        selectedTime.set(Calendar.DAY_OF_MONTH, day);

        selectedTime.set(Calendar.HOUR_OF_DAY, hour);
        selectedTime.set(Calendar.MINUTE, minute);

        // Converts milliseconds to whole seconds before narrowing to int.
        return (int) (selectedTime.getTimeInMillis() / 1000);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        // Only a successful response to this page's save request closes it; on error the page
        // stays open so the user can try again.
        if (message.error == null) {
            if (requestKey5.equals(key)) {
                finish();
            }
        }
    }

    /**
     * 更新当前选择高度并根据高度是否大于 0 更新保存按钮可用态
     */
    public final void setSelectedHeight(int newHeight) {
        selectedHeight = newHeight;
        confirmButton.setEnabled(newHeight > 0);
    }
}
