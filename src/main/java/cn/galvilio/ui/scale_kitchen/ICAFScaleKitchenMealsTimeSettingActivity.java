/*
 * Lets the user edit one meal time window, a start and an end in HH:mm, taken from
 * FoodCategoryRepository. Alongside the window it shows the spans before the start and after the
 * end. Tapping either time opens a picker. Confirming writes the choice into mealsTime, refreshes
 * the labels and warns if the end is not after the start. Nothing is saved until the page is left:
 * onBackPressed posts the window as an account-setting request only when hasValidRange holds, and
 * leaves the page either way.
 */
package cn.galvilio.ui.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryAllRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFMealsTime;
import cn.galvilio.center.scale_kitchen.entity.ICAFMealsTimeSetting;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import app.event.EventMessage;
import app.device.FoodRequestSender;
import app.kitchen2.FoodCategoryRepository;
import app.picker2.TimePicker;
import app.dialog.BaseDialog;

import java.util.ArrayList;

/**
 * 厨房秤餐饮时间设置
 */
@Route(path = "/ic_common/page/device_scale_kitchen_meals_time_setting")
public class ICAFScaleKitchenMealsTimeSettingActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView secondLabelText;
    public ICMCommonTextView thirdLabelText;
    public ICMCommonTextView firstLabelText;
    public ICMCommonTextView startTimeText;
    public ICMCommonTextView endTimeText;
    public ICMCommonTextView afterRangeText;
    public ICMCommonTextView beforeRangeText;
    public ICMCommonTextView noteText;
    /**
     * Read once, when the activity is constructed, from the shared center; used for the picker's
     * confirm button colour.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    /**
     * The window being edited: picker confirmations change it in place and onBackPressed saves it,
     * so it must be assigned before any picker opens or the page is left.
     */
    public ICAFMealsTime mealsTime;
    /**
     * Kept so that unregistering uses exactly the key that was registered.
     */
    public String eventKey;
    /**
     * Held in a field because the button listener reads the selection from it and dismisses it.
     */
    public TimePicker timePicker;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_device_scale_kitchen_meals_time_setting;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_25));
        firstLabelText.setText(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_306));
        secondLabelText.setText(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_24));
        thirdLabelText.setText(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_323));
        noteText.setText(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_26));
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        mealsTime = FoodCategoryRepository.getMealsTime();
        refreshTimeViews();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        secondLabelText = findViewById(R.id.second_label_text);
        thirdLabelText = findViewById(R.id.third_label_text);
        firstLabelText = findViewById(R.id.first_label_text);
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        afterRangeText = findViewById(R.id.after_range_text);
        beforeRangeText = findViewById(R.id.before_range_text);
        noteText = findViewById(R.id.note_text);

        // A left tap goes through onBackPressed so the save step runs, as it does for the system
        // back key.
        titleBar.setLeftTextSize(17.0F).setAvatarVisible(false).setLeftTextColor(ColorUtils.getColor(R.color.grayPrimary)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        // Both time labels open the same picker; the boolean chooses whether the start or the end
        // is edited.
        endTimeText.setOnClickListener(this::onEndTimeClicked);
        startTimeText.setOnClickListener(this::onStartTimeClicked);
    }

    private void onEndTimeClicked(View v) {
        showTimePicker(false);
    }

    private void onStartTimeClicked(View v) {
        showTimePicker(true);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The key is derived from the nutrition record query request class; onEvent2 only hands
        // events to the base class.
        eventKey = FoodRequestSender.getInstance().toResponseName(ICAFDBNutritionRecordQueryAllRequest.class.getName());
        EventBus.getInstance().register(eventKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(eventKey, this);
    }

    @Override
    public void onEvent2(String name, EventMessage event) {
        super.onEvent2(name, event);
    }

    /**
     * Parses both HH:mm strings and requires the end strictly later than the start. Equal times
     * such as 12:00–12:00 fail, and so does a window that crosses midnight, such as 22:00–01:00.
     */
    public final boolean hasValidRange() {
        long startSeconds = DateUtils2.parseSeconds(mealsTime.getStart_time(), "HH:mm");
        long endSeconds = DateUtils2.parseSeconds(mealsTime.getEnd_time(), "HH:mm");
        return endSeconds > startSeconds;
    }

    /**
     * Fills the two editable times and the complementary spans. With 11:00–13:30 the labels read
     * "00:00-11:00" before and "13:30-00:00" after.
     */
    public final void refreshTimeViews() {
        endTimeText.setText(mealsTime.getEnd_time());
        startTimeText.setText(mealsTime.getStart_time());
        afterRangeText.setText(mealsTime.getEnd_time() + "-00:00");
        beforeRangeText.setText("00:00-" + mealsTime.getStart_time());
    }

    public final void showTimePicker(boolean isStartTimeMode) {
        ArrayList<String> firstColumnItems = new ArrayList<>();
        ArrayList<String> secondColumnItems = new ArrayList<>();
        int k;
        // The hour column holds only 09 through 18, ten entries; since i starts at 9, only 9 gets
        // the leading zero.
        for(int i = 9; i < 19; ++i) {
            k = (int)i;
            if (i < 10) {
                firstColumnItems.add("0" + i);
            } else {
                firstColumnItems.add("" + k);
            }
        }

        // Minutes 00 through 59; single digits are zero-padded so they match the stored HH:mm
        // form.
        for(int i = 0; i < 60; ++i) {
            k = (int)i;
            if (i < 10) {
                secondColumnItems.add("0" + i);
            } else {
                secondColumnItems.add("" + k);
            }
        }
        // The current value preselects the picker, e.g. "11:30" splits into ["11","30"].
        String[] selectedTime = isStartTimeMode
                ? mealsTime.getStart_time().split(":")
                : mealsTime.getEnd_time().split(":");
        // Marks which of the two labels the open picker is editing.
        endTimeText.setSelected(!isStartTimeMode);
        startTimeText.setSelected(isStartTimeMode);
        // A fresh picker is built on every tap, replacing the previous reference.
        timePicker = new TimePicker(this);
        timePicker.setTimeData(firstColumnItems, secondColumnItems);
        timePicker.setSelectedTime(selectedTime);
        timePicker.setTitleText(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_24));
        timePicker.setRightTextColorRes(themeColor);
        timePicker.setLeftText(StringResourceUtils.getString(R.string.cancel));
        timePicker.setRightText(StringResourceUtils.getString(R.string.IDC_FAT_confirm));
        timePicker.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                timePicker.dismiss();
            }

            @Override
            public void onRight() {
                // Pads single-digit parts before formatting, e.g. ["9","5"] becomes "09:05", so
                // later parsing with "HH:mm" sees the stored format.
                String[] time = timePicker.getSelectedTime();
                if (time.length > 1) {
                    if (time[1].length() == 1) {
                        time[1] = "0" + time[1] + "";
                    }
                    if (time[0].length() == 1) {
                        time[0] = "0" + time[0] + "";
                    }
                }
                String timeText = String.format("%s:%s", time[0], time[1]);
                // Only the in-memory window changes here; nothing is persisted until the page is
                // left.
                if (isStartTimeMode) {
                    mealsTime.setStart_time(timeText);
                } else {
                    mealsTime.setEnd_time(timeText);
                }
                refreshTimeViews();
                // An invalid range is kept and shown, with only a warning; onBackPressed then
                // skips saving it.
                if (!hasValidRange()) {
                    ToastUtil.showShortToast(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_27));
                }
            }
        });
        timePicker.show();
    }

    @Override
    public void onBackPressed() {
        // Only a valid range is saved to the account settings
        if (hasValidRange()) {
            // Wraps the window as the lunch entry of a time-slot setting, stored as JSON under the
            // class name "SettingKitchenTimeSlot".
            ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
            ICAFMealsTimeSetting setting = new ICAFMealsTimeSetting();
            setting.setLunch(mealsTime);
            ICAFAccountSetting accountSetting = new ICAFAccountSetting();
            accountSetting.setAccount_id(center.getAccount().getAccount_id());
            accountSetting.setCls_name("SettingKitchenTimeSlot");
            accountSetting.setCls_content(ICAFJson.beanToJson(setting));
            // The same class name is used to look up an existing setting; if one exists, its id is
            // copied so the request refers to that record. Otherwise no id is set.
            ICAFAccountSetting old = center.getSetting("SettingKitchenTimeSlot");
            if (old != null) {
                accountSetting.setSetting_id(old.getSetting_id());
            }
            ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(accountSetting);
            // Posted under a key made of the API prefix and the request class name.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        }
        // Always runs, so the page closes even when the range was invalid and nothing was saved.
        super.onBackPressed();
    }

}
