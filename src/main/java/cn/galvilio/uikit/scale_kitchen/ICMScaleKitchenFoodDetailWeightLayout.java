/*
 * Shows the live weight reading with its unit and four meal buttons, numbered 1 to 4 in the order
 * breakfast, lunch, dinner and snacks by their view ids. The chosen meal is written back into the
 * ICKitchenScaleUiExtData the layout was given. setData stores that object, takes its unit and
 * calls bindData, which formats the weight and preselects the data's meal type only while no
 * button is selected. After that, taps drive the selection through uiData and updateMealSelection,
 * and getSelectMealsType reads it back from the buttons' selected state.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.report2.UnitFormatter;

public class ICMScaleKitchenFoodDetailWeightLayout extends RelativeLayout {

    public LinearLayoutCompat weightContainer;
    public ICMCommonTextView weightText;
    public ICMCommonTextView titleText;
    public ICMCommonTextView rightTitleText;
    public AppCompatImageView hintIcon;
    public AppCompatImageView arrowIcon;
    public LinearLayoutCompat mealsContainer;

    public AppCompatImageView mealIcon1;
    public AppCompatImageView mealIcon2;
    public AppCompatImageView mealIcon3;
    public AppCompatImageView mealIcon4;

    public FrameLayout mealButton1;
    public FrameLayout mealButton2;
    public FrameLayout mealButton3;
    public FrameLayout mealButton4;

    public ICKitchenScaleUiExtData uiData;
    /**
     * Set at construction from the ICAFCommonlyCenter singleton's kitchen unit. setData overwrites
     * it with the data's own unit, so only a direct bindData call without setData uses this first
     * value.
     */
    public int unit = ICAFCommonlyCenter.getInstance().getUnitKitchen();

    public ICMScaleKitchenFoodDetailWeightLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public void onInflated() {
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_kitchen_food_detail_weight_layout, this, true);
        weightContainer = view.findViewById(R.id.ll_weight_content);
        weightText = view.findViewById(R.id.tv_weight_real_time);
        titleText = view.findViewById(R.id.tv_title);
        rightTitleText = view.findViewById(R.id.tv_title_right);
        hintIcon = view.findViewById(R.id.iv_hint);
        arrowIcon = view.findViewById(R.id.iv_arrow);
        mealsContainer = view.findViewById(R.id.ll_meals);
        mealIcon1 = view.findViewById(R.id.iv_breakfast);
        mealIcon2 = view.findViewById(R.id.iv_lunch);
        mealIcon3 = view.findViewById(R.id.iv_dinner);
        mealIcon4 = view.findViewById(R.id.iv_snacks);
        mealButton1 = view.findViewById(R.id.bg_breakfast);
        mealButton2 = view.findViewById(R.id.bg_lunch);
        mealButton3 = view.findViewById(R.id.bg_dinner);
        mealButton4 = view.findViewById(R.id.bg_snacks);
        onInflated();
        setTitle();

        // Each button writes its meal type, 1 to 4, into uiData and then reselects from uiData.
        // Clicks before setData are ignored, since uiData is only assigned there.
        mealButton1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (uiData == null) return;
                uiData.setMealType(1);
                ICMScaleKitchenFoodDetailWeightLayout.selectMeal(ICMScaleKitchenFoodDetailWeightLayout.this, uiData.getMealType());
            }
        });

        mealButton2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (uiData == null) return;
                uiData.setMealType(2);
                ICMScaleKitchenFoodDetailWeightLayout.selectMeal(ICMScaleKitchenFoodDetailWeightLayout.this, uiData.getMealType());
            }
        });
        mealButton3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (uiData == null) return;
                uiData.setMealType(3);
                ICMScaleKitchenFoodDetailWeightLayout.selectMeal(ICMScaleKitchenFoodDetailWeightLayout.this, uiData.getMealType());
            }
        });
        mealButton4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (uiData == null) return;
                uiData.setMealType(4);
                ICMScaleKitchenFoodDetailWeightLayout.selectMeal(ICMScaleKitchenFoodDetailWeightLayout.this, uiData.getMealType());
            }
        });
    }

    /**
     * Appends the name of the unit field, not a unit read from kitchendata, so the unit must be
     * set beforehand, as setData does. Once any button is selected, later readings keep that
     * choice even when kitchendata carries a different meal type.
     */
    public void bindData(ICKitchenScaleUiExtData kitchendata) {
         String weight =
            UnitFormatter.formatKitchenValue(kitchendata);
             this.weightText.setText(weight + UnitFormatter.getWeightUnitName(unit));
             // Only preselect the meal when the user has not picked one yet
             if (!this.mealButton1.isSelected() && !this.mealButton2.isSelected() && !this.mealButton3.isSelected() && !this.mealButton4.isSelected()) {
                  updateMealSelection(kitchendata.getMealType());
             }
    }

    /**
     * Each button and its icon are set together so they always match. Any type outside 1 to 4,
     * such as -1, clears all eight, and at most one pair is ever selected.
     */
    public final void updateMealSelection(int type) {
        mealButton1.setSelected(type == 1);
        mealButton2.setSelected(type == 2);
        mealButton3.setSelected(type == 3);
        mealButton4.setSelected(type == 4);

        mealIcon1.setSelected(type == 1);
        mealIcon2.setSelected(type == 2);
        mealIcon3.setSelected(type == 3);
        mealIcon4.setSelected(type == 4);

    }

    /**
     * Input of any other type, including null, is ignored and the previous uiData is kept. The
     * object is held by reference, so the meal type the buttons write lands in the caller's own
     * instance.
     */
    public void setData(Object data) {
        if (!(data instanceof ICKitchenScaleUiExtData)) {
            return;
        }

        this.uiData = (ICKitchenScaleUiExtData) data;
        this.unit = this.uiData.getUnit();
        bindData(uiData);

    }

    public static ICKitchenScaleUiExtData getUiData(ICMScaleKitchenFoodDetailWeightLayout layout) {
        return layout.uiData;
    }

    /**
     * Disabled buttons stop taking clicks, so the meal listeners no longer change the selection,
     * but weightContainer stays enabled and a listener from setOnWeightClick still fires. The hint
     * icon turns INVISIBLE and keeps its space, while the arrow is removed from the layout with
     * GONE.
     */
    public void disableInput() {
        this.weightText.setEnabled(false);
        this.mealsContainer.setEnabled(false);
        this.mealButton1.setEnabled(false);
        this.mealButton3.setEnabled(false);
        this.mealButton2.setEnabled(false);
        this.mealButton4.setEnabled(false);
        this.hintIcon.setVisibility(INVISIBLE);
        this.arrowIcon.setVisibility(GONE);
        this.weightText.setTextColor(ColorUtils.getColor(R.color.icm_color_grey_333));
    }

    /**
     * Checks the buttons in order 1 to 4 and returns -1 when none is selected, as happens when the
     * data's meal type is outside 1 to 4 and no button has been tapped.
     */
    public int getSelectMealsType() {
        return this.mealButton1.isSelected() ? 1 : (this.mealButton2.isSelected() ? 2 : (this.mealButton3.isSelected() ? 3 : (this.mealButton4.isSelected() ? 4 : -1)));
    }

    /**
     * Used by the click listeners; it only forwards to updateMealSelection and does not change
     * uiData.
     */
    public static void selectMeal(ICMScaleKitchenFoodDetailWeightLayout layout, int mealType) {
        layout.updateMealSelection(mealType);
    }

    /**
     * Replaces the whole weight text with no unit name appended, unlike bindData.
     */
    @SuppressLint("SetTextI18n")
    public void setWeightView(String weight) {
        this.weightText.setText(weight);
    }


    public void setOnWeightClick(OnClickListener listener) {
        this.weightContainer.setOnClickListener(listener);
    }

    public void setTitle() {
        this.titleText.setText(StringResourceUtils.getString(R.string.icm_current_measurement_title));
    }

    /**
     * Makes the right-hand title visible whenever it is set; nothing in this class hides it again.
     */
    public void setTitleRight(String rightTitle) {
        this.rightTitleText.setText(rightTitle);
        this.rightTitleText.setVisibility(VISIBLE);
    }


    public ICMScaleKitchenFoodDetailWeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenFoodDetailWeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
