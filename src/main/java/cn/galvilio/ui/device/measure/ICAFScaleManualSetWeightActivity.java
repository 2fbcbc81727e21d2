/*
 * Lets the user choose a weight on a ruler, plus a date, a time and a body fat value (tbf), and
 * then saves them as a new weight record. The ruler, the three picker dialogs and the save button
 * all share this activity's fields: weight, tbf and year, month, day, h, m. Pressing save builds
 * an ICAFWeight from these fields and posts a save request on the EventBus. The activity listens
 * on a key derived from the insert-response class name and finishes when an event with that key
 * arrives without an error.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.logging.LogHelper;

import app.dialog.BaseDialog;
import app.dialog.FourWheelPickerDialog;

import app.event.EventBus;
import app.event.EventMessage;

import app.picker2.DatePicker;
import app.picker2.TimePicker;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;

import app.scale.HomeCardBuilder;

import app.device.WeightIncrementsSender;

import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.weight.db.response.ICAFDBWeightInsertResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.ICMScaleRulerLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Calendar;

/**
 * Page for manually adding a weight record.
 */
@Route(path = "/ic_common/page/device_scale_manual_set_weight")
public class ICAFScaleManualSetWeightActivity extends ICMInitBaseActivity {

    public ICMScaleRulerLayout ruler;
    public ICMTextButton btnSave;
    public ICMCommonTextView tvDate, tvTime, tvBodyFat, tvDateNote, tvTimeNote, tvBodyFatNote;
    public RelativeLayout rlDate, rlTime, rlBodyFat;
    public ICMTitleBar titleBar;

    /**
     * Overwritten in initData3 with the user's configured unit before the ruler is given its first
     * scale.
     */
    public int weightUnit = 2;
    /**
     * Stays 0 until the ruler reports a value through setWeight. The save handler ignores presses
     * while it is 0 or negative.
     */
    public double weight = 0;
    /**
     * Shown with a percent sign by applyTbf, or as "--" when below 3.0. It is seeded from the last
     * record and changed by the body fat picker.
     */
    public double tbf = 0;

    /**
     * Read once when the activity is constructed. Later theme changes are not picked up by this
     * field.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    /**
     * EventBus key built in registerTranslationListener. The same value must be used to unregister
     * and is matched in onEvent2.
     */
    public String id;
    /**
     * month is 0-based, as in Calendar.MONTH. The date picker works with 1-based months, so values
     * are converted in both directions.
     */
    public int year, month, day, h, m;
    /**
     * Each of the three dialogs is created lazily on first use and then reused.
     */
    public DatePicker datePickerDialog;
    public TimePicker timePickerDialog;
    public FourWheelPickerDialog bodyFatPicker;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493059;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        btnSave.setBgColor(themeColor);
        ruler.setThemeColor(themeColor);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The key is derived from the insert-response class name, so onEvent2 can recognise the
        // result of a record insert.
        id = WeightIncrementsSender.getInstance().toResponseName(ICAFDBWeightInsertResponse.class.getName());
        EventBus.getInstance().register(id, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(id, this);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // Read before the ruler is scaled so that the starting value is drawn in the user's unit.
        weightUnit = ICAFCommonlyCenter.getInstance().getUnitWeight();
        initDateTime();
        ICAFWeight last = ICAFCommonlyCenter.getInstance().getWeightLast();
        if (last != null) {
            // Prefills tbf from the latest record, so the picker opens on that value and the label
            // shows it.
            tbf = last.getDoublePbf();
            ruler.setScale(last.getWeight_kg(), weightUnit);
        } else ruler.setScale(0, weightUnit);
        // Must run after tbf is set. Otherwise the label would show the default of 0 as "--".
        applyTbf();
        initLabels();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ruler = (ICMScaleRulerLayout) findViewById(R.id.ruler_manual_set_weight);
        btnSave = (ICMTextButton) findViewById(R.id.btn_set_weight_save);
        tvDate = (ICMCommonTextView) findViewById(R.id.tv_scale_item_manual_set_time_value);
        tvTime = (ICMCommonTextView) findViewById(R.id.tv_scale_item_manual_set_date_value);
        tvBodyFat = (ICMCommonTextView) findViewById(R.id.tv_scale_item_manual_set_tbf_value);
        tvDateNote = (ICMCommonTextView) findViewById(R.id.tv_clock_type_name);
        tvTimeNote = (ICMCommonTextView) findViewById(R.id.tv_clock_date_name);
        tvBodyFatNote = (ICMCommonTextView) findViewById(R.id.tv_scale_item_manual_set_bob_name);
        rlDate = (RelativeLayout) findViewById(R.id.rl_scale_item_manual_set_clock_date);
        rlTime = (RelativeLayout) findViewById(R.id.rl_scale_item_manual_set_clock_type);
        rlBodyFat = (RelativeLayout) findViewById(R.id.rl_scale_item_manual_set_bob);
        titleBar = (ICMTitleBar)findViewById(R.id.rl_title_bar);
        titleBar.setLeftTextSize(17).setLeftTextColor(ColorUtils.getColor(2131100118))
                .setLeftIconResource(2131231160);

        // Each row opens its own picker. The ruler reports changes to setWeight, which stores the
        // value and enables or disables save.
        rlDate.setOnClickListener(v -> showDatePicker());
        rlTime.setOnClickListener(v -> showTimePicker());
        rlBodyFat.setOnClickListener(v -> showBfPicker());
        ruler.setOnRulerChangeListener(ICAFScaleManualSetWeightActivity.this::setWeight);

        btnSave.setOnClickListener(v -> {
            // Guards against saving a record with no weight. The button is also disabled in that
            // state.
            if (weight <= 0) return;

            ICAFWeight w = new ICAFWeight();
            // The record is built in order: base data, then account and active user, then weight
            // and tbf, then ext, and finally the measure time taken from the chosen date and time.
            WeightDataConverter.createWeightData(w, null);
            WeightDataConverter.fillWeightRecord(w, ICAFCommonlyCenter.getInstance().getAccount(),
                    ICAFCommonlyCenter.getInstance().getUserActive(), null);
            WeightDataConverter.applyScaleMeasurement(w, weight, tbf, ICAFCommonlyCenter.getInstance());
            w.setExtByWeightExt();
            w.setMeasure_time(getMeasureTimestamp());
            LogHelper.logVerbose("SCALE", TAG, "Save Manual Weight:" + w.toString());
            // Only posts the request. The page closes later, in onEvent2, when the matching insert
            // response arrives without an error.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightSaveRequest.class.getName(), new ICAFNetworkWeightSaveRequest(w));
        });
    }

    // Data handling
    public final int getMeasureTimestamp() {
        // Selected date and time as seconds since the epoch
        Calendar cal = Calendar.getInstance();
        // Only year to minute are set. Seconds and milliseconds keep the current time's values, so
        // the stamp carries the current seconds within the chosen minute.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, h);
        cal.set(Calendar.MINUTE, m);

        long time = cal.getTimeInMillis();
        // Integer division drops the milliseconds. For example, 1700000000999 ms becomes
        // 1700000000 s.
        return (int) (time / 1000);
    }

    public final void setWeight(double weight) {
        this.weight = weight;
        // Keeps the button state tied to the ruler. A value of 0, or a negative one, disables
        // saving.
        btnSave.setEnabled(weight > 0);
    }

    public final void initDateTime() {
        Calendar c = Calendar.getInstance();
        // Seeds all five fields from the current moment, so a record saved without touching the
        // pickers is stamped now.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        h = c.get(Calendar.HOUR_OF_DAY);
        m = c.get(Calendar.MINUTE);
        applyDateTime();
    }

    public final void applyDateTime() {
        // Called after any date or time change so that both labels reflect the fields.
        tvDate.setText(TimeFormat.formatDateFromParts(year, month, day));
        tvTime.setText(TimeFormat.formatTime(h, m));
    }

    public final void applyTbf() {
        // Values under 3.0 show "--". Otherwise the double is printed with "%", so 22.5 shows as
        // "22.5%".
        tvBodyFat.setText(tbf < 3.0 ? "--" : tbf + "%");
    }

    public final void initLabels() {
        titleBar.setTitle(StringResourceUtils.getString(2131822169));
        tvDateNote.setText(StringResourceUtils.getString(2131820734));
        tvTimeNote.setText(StringResourceUtils.getString(2131820809));
        tvBodyFatNote.setText(StringResourceUtils.getString(2131821823));
        btnSave.setText(StringResourceUtils.getString(2131820792));
    }

    public final void showBfPicker() {
        // Built once. Title, buttons, options and listener are set only on this first call.
        if (null == bodyFatPicker) {
            bodyFatPicker = new FourWheelPickerDialog(getContext());
            bodyFatPicker.setTitleText(StringResourceUtils.getString(2131821823))
                    .setLeftText(StringResourceUtils.getString(2131820724))
                    .setRightText(StringResourceUtils.getString(2131820792))
                    .setRightTextColorRes(themeColor);
            bodyFatPicker.setData(HomeCardBuilder.buildPickerOptions());
            bodyFatPicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    bodyFatPicker.dismiss();
                }

                @Override
                public void onRight() {
                    bodyFatPicker.dismiss();
                    final int[] indexes = bodyFatPicker.getSelectedIndexes();
                    // The first wheel index is offset by 3 and the second gives tenths. For
                    // example, indexes {19, 5} give 19 + 3 + 0.5 = 22.5.
                    tbf = indexes[0] + 3 + indexes[1] / 10.0;
                    applyTbf();
                }
            });
        }
        // Selection is reapplied on every open, so the wheels match the current tbf, including a
        // value that came from the last record.
        bodyFatPicker.display();
        // Reverse of the mapping in onRight. tbf 22.5 gives {19, 5}. Any tbf below 3, such as the
        // default 0, clamps the first index to 0.
        final int[] bfInts = {(int) (tbf) - 3 < 0 ? 0 : (int) (tbf) - 3, (int) (((tbf) - (int) (tbf)) * 10)};
        bodyFatPicker.setSelectedIndexes(bfInts);
    }

    public final void showDatePicker() {
        // An open date dialog is dismissed before being shown again. It is never recreated.
        if (null != datePickerDialog) datePickerDialog.dismiss();

        if (null == datePickerDialog) {
            datePickerDialog = new DatePicker(this, 1);
            datePickerDialog.setTitleText(StringResourceUtils.getString(2131820734))
                    .setLeftText(StringResourceUtils.getString(2131820724))
                    .setRightText(StringResourceUtils.getString(2131820792))
                    .setRightTextColorRes(themeColor);

            Calendar calStart = Calendar.getInstance();
            // The range starts on January 1 of three years before the current year. It ends at the
            // moment the dialog is first created.
            calStart.set(calStart.get(Calendar.YEAR) - 3, 0, 1);
            Calendar cal = Calendar.getInstance();
            datePickerDialog.setDateRange(calStart, cal);
            // The picker takes month, day, year as strings with a 1-based month, hence month + 1.
            // This selection is set only when the dialog is created.
            datePickerDialog.setSelectedDate(String.valueOf(month + 1), String.valueOf(day), String.valueOf(year));
            datePickerDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    datePickerDialog.dismiss();
                }

                @Override
                public void onRight() {
                    datePickerDialog.dismiss();
                    final String[] dateInts = datePickerDialog.getSelectedDate();
                    setSelectDate(dateInts);
                    // The labels are refreshed only after setSelectDate has updated the fields.
                    applyDateTime();
                }
            });
        }
        datePickerDialog.show();
    }

    // Picker values are month, day, year
    public final void setSelectDate(final String[] dateInts) {
        // A null array, or one with fewer than three entries, leaves the stored date unchanged.
        if (dateInts != null && dateInts.length >= 3) {
            day = UnitFormatter.parseIntOrZero(dateInts[1]);
            // Converts the picker's 1-based month back to Calendar's 0-based month. For example,
            // "3" becomes 2.
            month = UnitFormatter.parseIntOrZero(dateInts[0]) - 1;
            year = UnitFormatter.parseIntOrZero(dateInts[2]);
            LogHelper.logVerbose("SCALE", TAG, "setSelectDate result: " + dateInts[0] + "-" + dateInts[1] + "-" + dateInts[2]);
        }
    }


    public final void showTimePicker() {
        // Same reuse pattern as the date picker: dismiss if present, create only once.
        if (null != timePickerDialog) timePickerDialog.dismiss();

        if (null == timePickerDialog) {
            timePickerDialog = new TimePicker(this);
            timePickerDialog.setTitleText(StringResourceUtils.getString(2131820809))
                    .setLeftText(StringResourceUtils.getString(2131820724))
                    .setRightText(StringResourceUtils.getString(2131820792))
                    .setRightTextColorRes(themeColor);

            // Pads single digits for the picker. For example, h = 7 and m = 5 become "07" and
            // "05".
            timePickerDialog.setSelectedTime(h < 10 ? ("0" + h) : ("" + h), m < 10 ? ("0" + m) : ("" + m));
            timePickerDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    timePickerDialog.dismiss();
                }

                @Override
                public void onRight() {
                    timePickerDialog.dismiss();
                    final String[] timeInts = timePickerDialog.getSelectedTime();
                    setSelectTime(timeInts);
                    applyDateTime();
                }
            });
        }
        timePickerDialog.show();
    }

    // Picker values are hour, minute
    public final void setSelectTime(final String[] timeInts) {
        // A null array, or one shorter than two entries, keeps the current h and m.
        if (timeInts != null && timeInts.length >= 2) {
            h = UnitFormatter.parseIntOrZero(timeInts[0]);
            m = UnitFormatter.parseIntOrZero(timeInts[1]);
            LogHelper.logVerbose("SCALE", TAG, "setSelectTime result: " + timeInts[0] + "-" + timeInts[1]);
        }
    }

    @Override
    public void onEvent2(String event, EventMessage msg) {
        super.onEvent2(event, msg);
        // Finishes only for the insert-response key registered in registerTranslationListener and
        // only when no error is attached. Other events are left to the superclass.
        if (msg.error == null && id.equals(event)) finish();
    }

}
