/*
 * Compares two height records passed in the launching intent. It shows the time between them, the
 * user's age and the date at each measurement, both heights and their signed difference. initView
 * looks the views up, and onAttachedToWindow fills them, so the lookups run first. The title bar's
 * right icon opens the share page with the same two records.
 */
package cn.galvilio.ui.ruler_height.history;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.history.activity.ICActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.report2.UnitFormatter;

import app.report2.TimeFormat;

/**
 * @desc：身高2次对比
 */
@Route(path = "/ic_common/page/device_ruler_height_data_compare")
public class ICAFHeightDataCompareActivity extends ICActivity {
    /**
     * Height unit code, read when the window attaches and passed to every formatter.
     */
    public int unitType;
    public ICMTitleBar titleBar;
    public TextView tv_weight_target, unit_target;
    public TextView month_left, age_left, deviation_right, month_right, age_right, title_unit, left_value, right_value;
    public AppCompatImageView deviation_img_arrow;
    public ICAFHeight leftHeight, rightHeight;

    @Override
    public void initView() {
        setContentView(2131493006);
        titleBar = findViewById(2131297981);
        tv_weight_target = findViewById(2131298095);
        unit_target = findViewById(2131298096);
        month_left = findViewById(2131298091);
        age_left = findViewById(2131298641);
        deviation_right = findViewById(2131298195);
        month_right = findViewById(2131298092);
        age_right = findViewById(2131298642);
        title_unit = findViewById(2131298256);
        left_value = findViewById(2131298613);
        right_value = findViewById(2131298614);
        deviation_img_arrow = findViewById(2131297258);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        unitType = ICAFCommonlyCenter.getInstance().getUnitHeight();
        // Both extras are dereferenced below without null checks, so the caller must supply both
        // records.
        leftHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT");
        rightHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT");
        setupTitleBar();
        // 测量间隔
        int timeMinute = (int) (rightHeight.getMeasure_time() / 60 - leftHeight.getMeasure_time() / 60);
        int timeHour = timeMinute / 60;
        int timeDay = timeHour / 24;
        if (timeDay != 0) {
            tv_weight_target.setText(String.valueOf(timeDay));
            unit_target.setText(StringResourceUtils.getString(2131821894));
        } else if (timeHour != 0) {
            tv_weight_target.setText(String.valueOf(timeHour));
            unit_target.setText(StringResourceUtils.getString(2131821895));
        } else {
            tv_weight_target.setText(String.valueOf(timeMinute));
            unit_target.setText(StringResourceUtils.getString(2131821896));
        }
        // 年龄
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
        // Ages use the active user's birthday at each record's own time, so they can differ
        // between the two columns.
        int age_month_left = TimeFormat.calculateAgeMonthsFromString(user.getBirthday(), leftHeight.getMeasure_time());
        int age_month_right = TimeFormat.calculateAgeMonthsFromString(user.getBirthday(), rightHeight.getMeasure_time());
        // Months are split into years and remaining months, so 27 months gives "(2:3)".
        String age_left_value = "(" + (age_month_left / 12) + ":" + (age_month_left % 12) + ")";
        String age_right_value = "(" + (age_month_right / 12) + ":" + (age_month_right % 12) + ")";
        // 左侧
        month_left.setText(TimeFormat.formatMonthDayTime(leftHeight.getMeasure_time()));
        age_left.setText(TimeFormat.formatYear(leftHeight.getMeasure_time()) + age_left_value);
        // 右侧
        month_right.setText(TimeFormat.formatMonthDayTime(rightHeight.getMeasure_time()));
        age_right.setText(TimeFormat.formatYear(rightHeight.getMeasure_time()) + age_right_value);
        // The unit suffix is added only when unitType is 1; every other unit shows the bare title.
        String unitStr = (1 == unitType) ? ("(" + UnitFormatter.getCmUnitLabel(unitType) + ")") : "";
        title_unit.setText(StringResourceUtils.getString(2131821795) + unitStr);
        left_value.setText(UnitFormatter.formatHeightValue(leftHeight, unitType));
        right_value.setText(UnitFormatter.formatHeightValue(rightHeight, unitType));
        // 身高差
        long distance = rightHeight.getDistance() - leftHeight.getDistance();
        deviation_right.setText(UnitFormatter.formatDistanceLong(Math.abs(distance), unitType));
        deviation_img_arrow.setImageResource(distance > 0 ? 2131231378 : 2131231071);
    }

    private void setupTitleBar() {
        titleBar.setLeftText(StringResourceUtils.getString(2131822109))
                .setLeftIconVisible(true)
                .setLeftTextColor(ColorUtils.getColor(2131100118))
                .setRightIconResource(2131231361)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightIconClick() {
                        // The same two records are passed to the share page under the same extra
                        // keys this page reads.
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_data_compare_share")
                                .withSerializable("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT", leftHeight)
                                .withSerializable("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT", rightHeight)
                                .navigation();
                    }
                });
    }

}
