/*
 * Edits a weighing reminder (on/off, time of day, weekdays and a message) that is stored as JSON
 * in the account setting named "WeighingReminder". initView resolves colours, finds the views and
 * wires the toggle and the two rows. initData3 then parses the stored JSON into reminderSetting,
 * or builds a default of 12:00 on all seven days, and fills the views. Edits change
 * reminderSetting in memory. onDestroy copies the message in, serialises it back into the account
 * setting and posts a save request on the EventBus. Turning the toggle on asks for notification
 * permission, and onRestart turns it back off if that permission is still missing.
 */
package cn.galvilio.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ListFormatUtils;
import cn.galvilio.ui.utils.PermissionChecker;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMListItemLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTextareaView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;

import app.dialog.BaseDialog;
import app.dialog.ListChoiceDialog;
import app.event.EventBus;
import permission.PermissionManager;
import app.picker2.TimePicker;
import app.theme2.ViewTintUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/ic_common/page/weighing_reminder")
public class ICAFWeighingReminderActivity extends ICMInitBaseActivity {

    /**
     * Names looked up by stored day index in formatWeekdays and getSelectedWeekdays, so each
     * stored value must be a valid index into this list.
     */
    public final List weekdayNames = DeviceItemFactory.getLanguageList();
    public ICMTitleBar titleBar;
    /**
     * Read once when the activity is constructed; applied to the toggle, the message edit text
     * tint and the time picker's right text.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    /**
     * Comes from ICAFCommonlyCenter, and its cls_content carries the reminder JSON; this same
     * object is sent back in onDestroy.
     */
    public ICAFAccountSetting accountSetting;
    /**
     * Working copy changed by the toggle and the pickers. It is replaced by a fresh default
     * whenever the stored reminder is blank, unparsable or switched off.
     */
    public WeighingReminderSetting reminderSetting;

    /**
     * Created on first use and then reused, so its starting time is taken from the setting only
     * once.
     */
    public TimePicker timePicker;

    /**
     * Created on first use and then reused, so its starting selection is taken from the setting
     * only once.
     */
    public ListChoiceDialog weekdayPicker;

    public ICMListItemLayout reminderToggleItem;
    public ICMListItemLayout timeItem;
    public ICMListItemLayout weekdayItem;
    public ICMTextButton weekdaysText;
    public ICMTextareaView messageView;

    /**
     * Colours for enabled and disabled rows, resolved in initView and applied by updateItemStates.
     */
    public int enabledTitleColor;
    public int disabledTitleColor;
    public int enabledInfoColor;
    public int disabledInfoColor;

    // set once the notification permission was requested from the toggle
    public boolean awaitingNotificationPermission;

    /**
     * These static accessors let the anonymous dialog callbacks reach the activity's fields.
     */
    public static ICMListItemLayout getWeekdayItem(ICAFWeighingReminderActivity activity) {
        return activity.weekdayItem;
    }

    public static ICMListItemLayout getTimeItem(ICAFWeighingReminderActivity activity) {
        return activity.timeItem;
    }

    public static ICMTextButton getWeekdaysText(ICAFWeighingReminderActivity activity) {
        return activity.weekdaysText;
    }

    public static WeighingReminderSetting getReminderSetting(ICAFWeighingReminderActivity activity) {
        return activity.reminderSetting;
    }

    public static TimePicker getTimePicker(ICAFWeighingReminderActivity activity) {
        return activity.timePicker;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493079;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        ViewTintUtils.tintEditText(messageView.getEditText(), themeColor);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getStringById(2131822070));
        messageView.hintView.setText(StringResourceUtils.getStringById(2131820731));
        reminderToggleItem.setTitleText(StringResourceUtils.getStringById(2131820805));
        timeItem.setTitleText(StringResourceUtils.getStringById(2131820809));
        weekdayItem.setTitleText(StringResourceUtils.getStringById(2131820790));
    }

    /**
     * Called on every toggle change. The flag is stored as the string "1" or "0", which initData3
     * compares against "1" on the next load. Turning on may request notification permission;
     * turning off only disables the rows.
     */
    private void applyReminderEnabled(boolean sbChecked) {
        if (sbChecked) {
            requestNotificationPermission();
        }
        reminderSetting.setIsOpen(sbChecked ? "1" : "0");
        updateItemStates(sbChecked);
    }

    private void onTimeItemClicked(View view) {
        showTimePicker();
    }

    private void onWeekdayItemClicked(View view) {
        showWeekdayPicker();
    }

    /**
     * Enables or disables every dependent control together and recolours both rows' title and
     * right texts to match; the toggle itself stays active.
     */
    public final void updateItemStates(boolean checked) {
        timeItem.setTitleTextColor(checked ? enabledTitleColor : disabledTitleColor);
        weekdayItem.setTitleTextColor(checked ? enabledTitleColor : disabledTitleColor);
        timeItem.setInfoTextRightColor(checked ? enabledInfoColor : disabledInfoColor);
        weekdayItem.setInfoTextRightColor(checked ? enabledInfoColor : disabledInfoColor);
        timeItem.setEnabled(checked);
        weekdayItem.setEnabled(checked);
        weekdaysText.setEnabled(checked);
        messageView.setEnabled(checked);
    }

    /**
     * Puts ", " before each name and then deletes the first character. For example, days [1, 3]
     * with names Tuesday and Thursday build ", Tuesday, Thursday" before the delete.
     */
    public final String formatWeekdays(List days) {
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < days.size(); i++) {
            if (weekdayNames.size() > i) {
                builder.append(", ");
                builder.append((String) weekdayNames.get(((Integer) days.get(i)).intValue()));
            }
        }
        if (builder.length() > 0) {
            builder.delete(0, 1);
        }

        return builder.toString();
    }

    /**
     * With no stored content, every name counts as selected. Otherwise the result is the name of
     * each stored day index, e.g. stored 1, 3, 5 give Tuesday, Thursday and Saturday.
     */
    public final List getSelectedWeekdays() {
        // With no stored content, this returns the weekdayNames list itself rather than a copy.
        List result = weekdayNames;

        if (!TextUtils.isEmpty(accountSetting.getCls_content()) && reminderSetting != null) {
            List days = reminderSetting.getDate();
            result = new ArrayList();
            // A null date list gives an empty selection instead of all days.
            if (days != null) {
                for (int i = 0; i < days.size(); i++) {
                    if (weekdayNames.size() > i) {
                        result.add(weekdayNames.get(((Integer) days.get(i)).intValue()));
                    }
                }
            }
        }

        return result;
    }

    public final void requestNotificationPermission() {
        // Asks only when notifications are off. The callback ignores the result; instead onRestart
        // checks the permission again and uses this flag to know a request was made.
        if (!PermissionChecker.isNotificationEnabled(this)) {
            awaitingNotificationPermission = true;
            PermissionManager.getInstance().request(this, "FUNCTION_NOTIFICATION",
                    (fid, result) -> {
                    });
        }
    }

    public final void showWeekdayPicker() {
        if (weekdayPicker == null) {
            weekdayPicker = new ListChoiceDialog(this, 1, 0);
            weekdayPicker.setTitleText(StringResourceUtils.getStringById(2131820790));
            weekdayPicker.setConfirmText(StringResourceUtils.getStringById(2131820792));
            weekdayPicker.setItems(weekdayNames);
            // Starting checks come from the stored days. Because the dialog is kept, later opens
            // show the dialog's own last state.
            weekdayPicker.updateItems(getSelectedWeekdays());
            weekdayPicker.setListener(new ListChoiceDialog.Callback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(List selectedNames, List selectedDays, boolean checked) {
                    // More than six names gets one summary text and hides the name list; otherwise
                    // the names are listed. The indexes in selectedDays are what gets stored, not
                    // the names.
                    if (selectedNames.size() > 6) {
                        getWeekdayItem(ICAFWeighingReminderActivity.this)
                                .setInfoTextRight(StringResourceUtils.getStringById(2131820742));
                        getWeekdaysText(ICAFWeighingReminderActivity.this).setVisibility(View.GONE);
                    } else {
                        getWeekdaysText(ICAFWeighingReminderActivity.this).setVisibility(View.VISIBLE);
                        getWeekdayItem(ICAFWeighingReminderActivity.this)
                                .setInfoTextRight(StringResourceUtils.getStringById(2131820732));
                        getWeekdaysText(ICAFWeighingReminderActivity.this)
                                .setText(ListFormatUtils.format(selectedNames));
                    }
                    getReminderSetting(ICAFWeighingReminderActivity.this).setDate(selectedDays);
                }
            });

        }
        weekdayPicker.show();
    }

    public final void showTimePicker() {
        if (timePicker == null) {
            timePicker = new TimePicker(this);
            timePicker.setTitleText(StringResourceUtils.getStringById(2131820809));
            timePicker.setRightTextColorRes(themeColor);
            timePicker.setLeftText(StringResourceUtils.getStringById(2131820724));
            timePicker.setRightText(StringResourceUtils.getStringById(2131820730));
            // A stored "HH:mm" value is split at ":" and applied only when that yields two or more
            // parts; for example, "07:30" gives ["07", "30"].
            String time = reminderSetting.getTime();
            if (!TextUtils.isEmpty(time)) {
                String[] times = time.split(":");
                if (times.length > 1) {
                    timePicker.setSelectedTime(times);
                }
            }
            timePicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    timePicker.dismiss();
                }

                @Override
                public void onRight() {
                    String[] selectedTimes = timePicker.getSelectedTime();
                    if (selectedTimes.length > 1) {
                        // Pads one-digit parts so the stored time matches the "HH:mm" text that
                        // ReminderChecker compares; for example, hour "7" and minute "5" become
                        // "07:05".
                        if (selectedTimes[1].length() == 1) {
                            selectedTimes[1] = "0" + selectedTimes[1];
                        }
                        if (selectedTimes[0].length() == 1) {
                            selectedTimes[0] = "0" + selectedTimes[0];
                        }
                    }
                    String time = String.format("%s:%s", selectedTimes[0], selectedTimes[1]);

                    // Kept only in memory here; it reaches the account setting in onDestroy.
                    reminderSetting.setTime(time);
                    timeItem.setInfoTextRight(time);
                }
            });
        }

        timePicker.show();
    }

    @Override
    public void onDestroy() {
        // Saving happens only here. The message is copied in last, the whole reminder is
        // serialised with fastjson into cls_content, and the request is posted under a key built
        // from the request class name.
        reminderSetting.setReminderMessage(messageView.getContentMsg());
        accountSetting.setCls_content(JSON.toJSONString(reminderSetting));
        final ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(accountSetting);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If a request was made from the toggle and notifications are still off, the reminder is
        // switched off in the setting, on the toggle and on the dependent rows.
        if (awaitingNotificationPermission && !PermissionChecker.isNotificationEnabled(this)) {
            reminderSetting.setIsOpen("0");
            reminderToggleItem.setToggle(false);
            updateItemStates(false);
        }
    }

    @Override
    public void initData3(Bundle saveInstanceState) {
        reminderToggleItem.getViewToggle().setCheckThemeColor(themeColor);

        // A blank cls_content or a null parse result takes the default branch below.
        accountSetting = ICAFCommonlyCenter.getInstance().getSettingWithInit("WeighingReminder");
        reminderSetting = ICAFJson.toJavaObject(accountSetting.getCls_content(), WeighingReminderSetting.class);

        if (!TextUtils.isEmpty(accountSetting.getCls_content()) && reminderSetting != null) {
            // Only an enabled reminder restores its stored time, message and days. A disabled one
            // falls to the defaults, so its stored values are overwritten when onDestroy saves.
            if ("1".equals(reminderSetting.getIsOpen())) {
                reminderToggleItem.setToggle(true);
                timeItem.setInfoTextRight(reminderSetting.getTime());
                messageView.contentView.setText(reminderSetting.getReminderMessage());
                List days = reminderSetting.getDate();
                // No days gives an empty right text and a hidden list; more than six shows the
                // summary text; otherwise formatWeekdays lists the names.
                if (days == null || days.size() <= 0) {
                    weekdayItem.setInfoTextRight("");
                    weekdaysText.setVisibility(View.GONE);
                } else {
                    if (days.size() > 6) {
                        weekdayItem.setInfoTextRight(StringResourceUtils.getStringById(2131820742));
                        weekdaysText.setVisibility(View.GONE);
                    } else {
                        weekdayItem.setInfoTextRight(StringResourceUtils.getStringById(2131820732));
                        weekdaysText.setVisibility(View.VISIBLE);
                        weekdaysText.setText(formatWeekdays(days));
                    }
                }
            } else {
                reminderToggleItem.setToggle(false);
                timeItem.setInfoTextRight("12:00");
                weekdayItem.setInfoTextRight(StringResourceUtils.getStringById(2131820742));
                weekdaysText.setVisibility(View.GONE);
                messageView.contentView.setText("");
                // Default: 12:00 on day indexes 0 to 6, with isOpen and the message left null
                // until the user changes them.
                reminderSetting = new WeighingReminderSetting();
                reminderSetting.setDate(Arrays.asList(0, 1, 2, 3, 4, 5, 6));
                reminderSetting.setTime("12:00");
            }
        } else {
            reminderToggleItem.setToggle(false);
            timeItem.setInfoTextRight("12:00");
            weekdayItem.setInfoTextRight(StringResourceUtils.getStringById(2131820742));
            weekdaysText.setVisibility(View.GONE);
            messageView.contentView.setText("");
            reminderSetting = new WeighingReminderSetting();
            reminderSetting.setDate(Arrays.asList(0, 1, 2, 3, 4, 5, 6));
            reminderSetting.setTime("12:00");
        }
        // Brings the dependent rows in line with whichever state the branch above gave the toggle.
        updateItemStates(reminderToggleItem.isToggle());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Colours must be resolved before the rows are styled below, and before updateItemStates
        // can run.
        enabledTitleColor = ColorUtils.getColor(2131100118);
        disabledTitleColor = ColorUtils.getColor(2131100111);
        enabledInfoColor = ColorUtils.getColor(2131100111);
        disabledInfoColor = ColorUtils.getColor(2131100064);

        titleBar = (ICMTitleBar) findViewById(2131297981);
        reminderToggleItem = (ICMListItemLayout) findViewById(2131296997);
        timeItem = (ICMListItemLayout) findViewById(2131296998);
        weekdayItem = (ICMListItemLayout) findViewById(2131296996);
        weekdaysText = (ICMTextButton) findViewById(2131296995);
        messageView = (ICMTextareaView) findViewById(2131296960);

        reminderToggleItem.setTitleTextColor(enabledTitleColor);
        timeItem.setTitleTextColor(enabledTitleColor);
        weekdayItem.setTitleTextColor(enabledTitleColor);

        reminderToggleItem.setInfoTextRightColor(enabledInfoColor);
        timeItem.setInfoTextRightColor(enabledInfoColor);
        weekdayItem.setInfoTextRightColor(enabledInfoColor);

        reminderToggleItem.setTitleTextSize(15.0F);
        timeItem.setTitleTextSize(15.0F);
        weekdayItem.setTitleTextSize(15.0F);

        reminderToggleItem.setHasToggle(true);
        reminderToggleItem.setHasArrow(false);
        timeItem.setHasArrow(true);
        weekdayItem.setHasArrow(true);
        reminderToggleItem.setOnCheckedChangeListener((checked) -> this.applyReminderEnabled(checked));
        timeItem.setOnClickListener((view) -> this.onTimeItemClicked(view));
        weekdayItem.setOnClickListener((view) -> this.onWeekdayItemClicked(view));

        // The title bar's click listener finishes the activity, which leads to the save in
        // onDestroy.
        titleBar.setLeftTextColor(ColorUtils.getColor(2131099725))
                .setLeftIconVisible(true)
                .setRightTextColor(ColorUtils.getColor(2131100118))
                .setOnTitleBarClickListener(() -> finish());


    }


}
