/*
 * Compares two weight records and shows the absolute change in weight, BMI and body-fat rate, each
 * with a trend icon, plus the time of the second record. setData(before, after) computes each
 * difference only when both records exist and both values are positive. It uses invalidValue as a
 * marker for "no difference", which hides the icon and unit and shows emptyText. setBfrVisi hides
 * the before-data block when either record passes DeviceTypeUtils.isWeightSubType1. The
 * constructors run init, which finds the views and sets the fixed labels.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.metrics.MetricRegistry;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

// 对比两份体重数据的 item
public class ICMScaleItemComparedLayout extends RelativeLayout {

    public AppCompatImageView imgTendencyWeight;
    public AppCompatImageView imgTendencyBmi;
    public AppCompatImageView imgTendencyFat;

    public ICMCommonTextView baselineTextView;

    public ICMCommonTextView weightDescTextView;
    public ICMCommonTextView bmiDescTextView;
    public ICMCommonTextView fatDescTextView;

    public ICMCommonTextView weightUnitTextView;
    public ICMCommonTextView bfrUnitTextView;

    public ICMCommonTextView weightValueTextView;
    public ICMCommonTextView bmiValueTextView;
    public ICMCommonTextView bfrValueTextView;

    public LinearLayoutCompat llAfterData;
    public LinearLayoutCompat llBeforeData;

    public ICMCommonTextView dateTextView;

    public RelativeLayout clickArea;

    /**
     * Marker for "no difference could be computed". Every visibility and text choice below tests
     * for exact equality with this value.
     */
    public final double invalidValue = -10001;
    /**
     * Placeholder shown in any value slot that has no difference.
     */
    public final String emptyText = "--";

    public ICMScaleItemComparedLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMScaleItemComparedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMScaleItemComparedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The Object overload does nothing. Data is only shown through the two-record overload.
     */
    public void setData(Object data) {

    }

    /**
     * Returns early until init has found both containers, so calling it before inflation changes
     * nothing.
     */
    private void setBfrVisi(boolean isShow) {
        if (llBeforeData == null || llAfterData == null) return;
        boolean isBase = isShow;

        // True hides the before-data block completely (GONE), so it takes no space.
        llBeforeData.setVisibility(isBase ? GONE : VISIBLE);

        LinearLayoutCompat.LayoutParams afterDataParams =
                (LinearLayoutCompat.LayoutParams) llAfterData.getLayoutParams();

        // With the before block gone, the after block aligns left. Otherwise it is centred.
        // setLayoutParams is called again because changing gravity alone does not request a new
        // layout.
        afterDataParams.gravity = isBase ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL;
        llAfterData.setLayoutParams(afterDataParams);
    }

    /**
     * 设置两份体重数据并更新 UI。
     *
     * @param weightBefore 第一份体重数据（可能为 null）
     * @param weightAfter  第二份体重数据（可能为 null）
     */
    public void setData(ICAFWeight weightBefore, ICAFWeight weightAfter) {
        // Read on every call, so the unit label and the formatted value follow the current global
        // setting.
        int currentUnit = ICAFCommonlyCenter.getInstance().getUnitWeight();

        // 默认无效值（用于表示没有数据）
        double weightDelta = invalidValue;// 体重差值（以 Math.abs 用于显示）
        double weightDisplayDiff = invalidValue; // 按单位 2 计算的体重差，仅在都有体重时计算
        double bmiDelta = invalidValue;   // BMI 差值
        double fatDelta = invalidValue;   // 体脂率差值

        // If either record is null, all three differences stay at invalidValue and every value
        // slot shows emptyText.
        if (weightBefore != null && weightAfter != null) {
            // 根据 people_type 判断是否取 BMI / 体脂率
            boolean beforeIsStandardLevel = MetricRegistry.isStandardLevel(weightBefore.getPeople_type());
            boolean beforeIsBasicLevel = MetricRegistry.isBasicLevel(weightBefore.getPeople_type());
            boolean afterIsStandardLevel = MetricRegistry.isStandardLevel(weightAfter.getPeople_type());
            boolean afterIsBasicLevel = MetricRegistry.isBasicLevel(weightAfter.getPeople_type());

            // 复用 UnitFormatter.formatWeightValue 的结果（字符串），再转为 double 便于比较
            double beforeKgVal = UnitFormatter.parseDoubleOrZero(UnitFormatter.formatWeightValue(weightBefore, 0));
            // Each weight is formatted as text and parsed back, so each difference uses the same
            // rounding as the displayed values. A result that fails to parse becomes 0, which the
            // >0 checks below treat as missing.
            double beforeLbVal = UnitFormatter.parseDoubleOrZero(UnitFormatter.formatWeightValue(weightBefore, 2));
            double afterKgVal = UnitFormatter.parseDoubleOrZero(UnitFormatter.formatWeightValue(weightAfter, 0));
            double afterLbVal = UnitFormatter.parseDoubleOrZero(UnitFormatter.formatWeightValue(weightAfter, 2));
            // kg单位计算差值
            if (beforeKgVal > 0 && afterKgVal > 0) {
                // The difference is before minus after. For example, 70.5 then 68.0 gives +2.5;
                // the sign is kept for the trend icon, and the text uses the absolute value.
                weightDelta = beforeKgVal - afterKgVal;
            }
            // lb单位计算差值
            if (beforeLbVal> 0 && afterLbVal > 0) {
                // The same difference is computed at unit code 2. Both are passed to
                // formatWeightNoUnit, which receives currentUnit to pick between them.
                weightDisplayDiff = beforeLbVal - afterLbVal;
            }

            // bmi差值
            double beforeBmiVal = beforeIsStandardLevel ? UnitFormatter.parseDoubleOrZero(weightBefore.getBmi()) : 0;
            // A record whose people_type fails isStandardLevel counts as BMI 0, so its BMI
            // difference stays invalid.
            double afterBmiVal = afterIsStandardLevel ? UnitFormatter.parseDoubleOrZero(weightAfter.getBmi()) : 0;
            if (beforeBmiVal >0 && afterBmiVal > 0){
                bmiDelta = beforeBmiVal - afterBmiVal;
            }

            //体脂率差值
            double beforeFatVal = beforeIsBasicLevel ? UnitFormatter.parseDoubleOrZero(weightBefore.getPbf()) : 0;
            // Body-fat values use isBasicLevel instead of isStandardLevel, so a record can have a
            // fat difference without a BMI difference.
            double afterFatVal = afterIsBasicLevel ? UnitFormatter.parseDoubleOrZero(weightAfter.getPbf()) : 0;
            if (beforeFatVal >0 && afterFatVal > 0){
                fatDelta = beforeFatVal - afterFatVal;
            }
        }


        // Either record may be null here, since this runs outside the both-present branch.
        setBfrVisi(DeviceTypeUtils.isWeightSubType1(weightBefore) ||DeviceTypeUtils.isWeightSubType1(weightAfter));
        // The weight icon and weight unit depend only on weightDelta. A valid unit-code-2
        // difference alone does not make them visible.
        imgTendencyWeight.setVisibility(weightDelta == invalidValue ? GONE : VISIBLE);
        weightUnitTextView.setVisibility(weightDelta == invalidValue ? GONE : VISIBLE);
        imgTendencyBmi.setVisibility(bmiDelta == invalidValue? GONE : VISIBLE);
        imgTendencyFat.setVisibility(fatDelta == invalidValue? GONE : VISIBLE);
        bfrUnitTextView.setVisibility(fatDelta == invalidValue? GONE : VISIBLE);
        // Icons are set even for invalid differences; those icons were just hidden, so only the
        // signed values of valid differences matter.
        imgTendencyWeight.setImageResource(CommonUtils.getTrendIcon(weightDelta));
        imgTendencyBmi.setImageResource(CommonUtils.getTrendIcon(bmiDelta));
        imgTendencyFat.setImageResource(CommonUtils.getTrendIcon(fatDelta));

        // 初始显示占位（表示没有数据）
        weightValueTextView.setText(emptyText);
        // All three slots are reset first, so a call with a null weightBefore leaves placeholders
        // rather than earlier values.
        bfrValueTextView.setText(emptyText);
        bmiValueTextView.setText(emptyText);

        // The differences are only valid when both records exist, so once weightBefore is non-null
        // each branch below still falls back to emptyText.
        if(weightBefore!=null){

            // Both weight differences are passed as absolute values. The weight division is taken
            // from weightBefore only.
            weightValueTextView.setText(weightDelta == invalidValue ? emptyText :
                    UnitFormatter.formatWeightNoUnit(
                            Math.abs(weightDelta),
                            Math.abs(weightDisplayDiff),
                            currentUnit,
                            UnitFormatter.getWeightDivision(weightBefore, currentUnit)
                    )
            );
            // BMI and fat use the same formatter with an empty suffix; the percent sign comes from
            // the separate unit view.
            bmiValueTextView.setText(bmiDelta == invalidValue ? emptyText :
                    UnitFormatter.formatWithSuffixDefault(Math.abs(bmiDelta), "", -1));
            bfrValueTextView.setText(fatDelta == invalidValue ? emptyText :
                    UnitFormatter.formatWithSuffixDefault(Math.abs(fatDelta), "", -1));
        }

        // A missing weightAfter, or a measure time of 0 or less, leaves the date empty.
        dateTextView.setText((weightAfter !=null && weightAfter.getMeasure_time() >0)? TimeFormat.formatDateTime( weightAfter.getMeasure_time()): "");
        bfrUnitTextView.setText("%");
        weightUnitTextView.setText(UnitFormatter.getWeightUnitLabel(currentUnit));
    }

    /**
     * Does nothing when clickArea was not found, so the listener is never set on a missing view.
     */
    public void setViewsOnClickListener(OnClickListener listener) {
        if (clickArea == null) return;
        ViewTintUtils.setClickListeners(listener,clickArea);
    }

    /**
     * The before and after containers use the ids llBftData and llAftData. setBfrVisi needs both,
     * and it cast-checks the after container's layout params as LinearLayoutCompat.
     */
    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_item_compared_layout, this, true);

        imgTendencyWeight = view.findViewById(R.id.img_tendencyWeight);
        imgTendencyBmi = view.findViewById(R.id.img_tendencyBmi);
        imgTendencyFat = view.findViewById(R.id.img_tendencyFat);

        baselineTextView = view.findViewById(R.id.baselineTextView);

        weightDescTextView = view.findViewById(R.id.weightDescTextView);
        bmiDescTextView = view.findViewById(R.id.bmiDescTextView);
        fatDescTextView = view.findViewById(R.id.fatDescTextView);

        weightUnitTextView = view.findViewById(R.id.weightUnitTextView);
        bfrUnitTextView = view.findViewById(R.id.bfrUnitTextView);

        weightValueTextView = view.findViewById(R.id.weightValueTextView);
        bmiValueTextView = view.findViewById(R.id.bmiValueTextView);
        bfrValueTextView = view.findViewById(R.id.bfrValueTextView);

        llAfterData = view.findViewById(R.id.llAftData);
        llBeforeData = view.findViewById(R.id.llBftData);

        dateTextView = view.findViewById(R.id.dateTextView);

        clickArea = view.findViewById(R.id.clickArea);

        colorUI();
        localizedUI();
    }

    public void colorUI() {

    }

    public void localizedUI() {

        // Called once from init, so these labels keep the language active when the item was built.
        baselineTextView.setText(StringResourceUtils.getString(R.string.baseline));

        weightDescTextView.setText(StringResourceUtils.getString(R.string.weight));
        bmiDescTextView.setText(StringResourceUtils.getString(R.string.bmi));
        fatDescTextView.setText(StringResourceUtils.getString(R.string.bfr));

        
    }

}
