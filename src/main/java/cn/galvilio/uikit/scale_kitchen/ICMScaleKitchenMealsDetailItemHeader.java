/*
 * Header for one meal in a list: it picks the background and label from the meal's type and shows
 * the record's measure time. bindData passes on only ICAFMeal data, to bindMeal. init inflates the
 * layout, finds the three views and then calls the setupFrame and setupListeners hooks, which are
 * empty here.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.report2.TimeFormat;

public class ICMScaleKitchenMealsDetailItemHeader extends FrameLayout {
    public ICMCommonTextView typeText;
    public ICMCommonTextView timeText;
    public FrameLayout backgroundFrame;
    public ICMScaleKitchenMealsDetailItemHeader(@NonNull Context context) {
        super(context);
        this.init(context,null);
    }

    public ICMScaleKitchenMealsDetailItemHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context,attrs);
    }

    public ICMScaleKitchenMealsDetailItemHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化布局相关元素
     * @param context 上下文对象
     * @param attrs 属性集
     */
    public void init(Context context, @Nullable AttributeSet attrs){
        // Inflates straight into this FrameLayout, so the found views are its children.
        View v = LayoutInflater.from(context).inflate(R.layout.f_item_scale_kitchen_calendar_list,this,true);
        this.typeText = v.findViewById(R.id.tv_type);
        this.timeText = v.findViewById(R.id.tv_time);
        backgroundFrame = v.findViewById(R.id.time_bg);
        // The hooks run only after the views are assigned, so an override can use typeText,
        // timeText and backgroundFrame.
        this.setupFrame();
        this.setupListeners();
    }

    public void setupFrame() {

    }

    public void setupListeners() {

    }


    /**
     * Types 1, 2 and 3 choose breakfast, lunch and dinner; any other value, such as 0 or 4, falls
     * to the snack background and label. Both meal and item are dereferenced, so neither may be
     * null.
     */
    public final void bindMeal(ICAFMeal meal, ICAFNutritionRecord item) {
        if (meal.getType() == 1) {
            backgroundFrame.setBackgroundResource(R.mipmap.cn_devicekit_morning_bg);
            typeText.setText(StringResourceUtils.getString(R.string.devicekit_breakfast));
        }else if (meal.getType() == 2) {
            backgroundFrame.setBackgroundResource(R.mipmap.cn_devicekit_afternoon_bg);
            typeText.setText(StringResourceUtils.getString(R.string.devicekit_lunch));
        } else if (meal.getType() == 3) {
            backgroundFrame.setBackgroundResource(R.mipmap.cn_devicekit_evening_bg);
            typeText.setText(StringResourceUtils.getString(R.string.devicekit_dinner));
        } else {
            backgroundFrame.setBackgroundResource(R.mipmap.cn_devicekit_ohters_bg);
            typeText.setText(StringResourceUtils.getString(R.string.devicekit_snack));
        }
        // The time comes from the nutrition record, not from the meal.
        timeText.setText(TimeFormat.formatFullDate(item.getMeasure_time()));
    }


    /**
     * Does nothing; this header is filled only through bindData.
     */
    public void setData(Object data) {
    }

    public void bindData(Object data,ICAFNutritionRecord item) {
        // Data that is not a meal is ignored, so the header keeps whatever it showed before.
        if (data instanceof ICAFMeal) {
            this.bindMeal((ICAFMeal)data,item);
        }
    }
}
