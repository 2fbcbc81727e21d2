/*
 * Builds a nutrition card with a header, a calorie line showing the target, a total value, three
 * labelled progress bars and a circular ring. initViews inflates the layout, gives each bar its
 * color and icon, runs the onSetup hook and sets the titles. bindNutrition then fills everything
 * from a target and a record, taking totals from FoodCategoryRepository.calculateNutrition and
 * measuring each bar and the ring against the target's limits.
 */
package cn.galvilio.ui.home;

import cn.galvilio.ui.R;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.center.scale_kitchen.entity.ICAFKitchenTarget;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.SpannableTextBuilder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCircleProgressBar;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.scale_kitchen.ICMTextIconProgressBar;

import app.report2.TimeFormat;

import app.kitchen2.FoodCategoryRepository;

public class ICAFHomeCardViewKitchen extends FrameLayout {
    public ICMSvgImageView topLeftIcon;
    public ICMCommonTextView topLeftText;
    public ICMCommonTextView topRightText;
    public ICMCommonTextView labelText;
    public ICMCommonTextView subValueText;
    public ICMCommonTextView valueText;
    public ICMCommonTextView calorieText;
    public LinearLayoutCompat progressContainer;
    public ICMTextIconProgressBar fatProgress;
    public ICMTextIconProgressBar carbProgress;
    public ICMTextIconProgressBar proteinProgress;
    public ICMCircleProgressBar circleProgress;
    /**
     * Resolved when the field initializer runs, which is before the constructor body, so it is
     * ready by the time bindNutrition uses it.
     */
    public int primaryColor = ColorUtils.getColor(2131099734);

    public ICAFHomeCardViewKitchen(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public ICAFHomeCardViewKitchen(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICAFHomeCardViewKitchen(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Called from initViews after the views are bound and before the titles are set. It runs
     * inside the constructor, so a subclass override sees that subclass's own fields before their
     * initializers have run.
     */
    public void onSetup() {
    }

    /**
     * Not final, unlike the other card views, so subclasses may override it. Each bar uses one
     * color for both its middle text and its progress.
     */
    public void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.uikit_view_scale_card_kitchen, this, true);

        topLeftIcon = view.findViewById(R.id.top_left_icon);
        topLeftText = view.findViewById(R.id.top_left_text);
        topRightText = view.findViewById(R.id.top_right_text);
        calorieText = view.findViewById(R.id.calorie_text);
        progressContainer = view.findViewById(R.id.progress_container);
        fatProgress = view.findViewById(R.id.fat_progress);
        carbProgress = view.findViewById(R.id.carb_progress);
        proteinProgress = view.findViewById(R.id.protein_progress);

        labelText = view.findViewById(R.id.label_text);
        valueText = view.findViewById(R.id.value_text);
        subValueText = view.findViewById(R.id.sub_value_text);
        circleProgress = view.findViewById(R.id.circle_progress);
        fatProgress.setTextMidColor(ColorUtils.getColor(2131099764));
        carbProgress.setTextMidColor(ColorUtils.getColor(2131099763));
        proteinProgress.setTextMidColor(ColorUtils.getColor(2131099765));
        fatProgress.setPbProgressColor(ColorUtils.getColor(2131099764));
        carbProgress.setPbProgressColor(ColorUtils.getColor(2131099763));
        proteinProgress.setPbProgressColor(ColorUtils.getColor(2131099765));
        fatProgress.setIcon(2131231663);
        carbProgress.setIcon(2131231662);
        proteinProgress.setIcon(2131231665);

        onSetup();
        refreshTitles();
    }
    public void setData(Object input){

    }
    /**
     * Any input that is not an ICAFNutritionRecord, null included, is replaced by an empty record
     * stamped with the current time in whole seconds, so the date line is built from the time of
     * this call.
     */
    public void bindNutrition(ICAFKitchenTarget target, Object input ) {
        refreshTitles();
        ICAFNutritionRecord info =null;
        if(input instanceof  ICAFNutritionRecord){
            info = (ICAFNutritionRecord) input;
        }
        if(info==null){
            info =new ICAFNutritionRecord();
            info.setMeasure_time(System.currentTimeMillis()/1000);
        }
        // The result is read by position: index 0 is the total heat as a double, 1 to 4 the heat,
        // carb, fat and protein texts, and 5 to 7 the carb, fat and protein values for the bars.
        // The casts throw ClassCastException if that order or those types change.
        Object[] result = FoodCategoryRepository.calculateNutrition(info);
        double totalHeat = (double) result[0];
        String strTotalHeat = (String) result[1];
        String strTotalCarb = (String) result[2];
        String strTotalFat = (String) result[3];
        String strTotalPp = (String) result[4];
        double carbRatio = (double) result[5];
        double fatRatio = (double) result[6];
        double ppRatio = (double) result[7];
        // Share of the target reached, capped at 1 for the ring: 2500 against a target of 2000
        // gives 1.25, which is stored as 1.
        double targetHeat = totalHeat / target.getTarget_heat();
        if (targetHeat >= 1) {
            targetHeat = 1;
        }

        fatProgress.setTextMid(target.getStrFatPercentt());
        carbProgress.setTextMid(target.getStrCarbPercent());
        proteinProgress.setTextMid(target.getStrPpPercent());

        double fatMax = target.getFatG();
        double ppMax = target.getProteinG();
        double carbMax = target.getCarbohydratesG();

        // 设置卡路里文本
        String strCalories = StringResourceUtils.getString(2131822055);
        String strTargetHeat = String.valueOf(target.getTarget_heat());
        // The calorie line shows the target rather than the consumed total, with the target number
        // in primaryColor; the consumed total goes to valueText.
        SpannableString heatTxtS = new SpannableTextBuilder(getContext())
                .append(strCalories).append(": ")
                .append(strTargetHeat).color(primaryColor)
                .append(" kcal")
                .build();
        calorieText.setText(heatTxtS);

        // 设置数值文本
        valueText.setText(strTotalHeat);

        // 更新进度条进度
        fatProgress.setProgress(fatRatio / fatMax * 100);
        // Each bar's progress is its value over its gram limit times 100: a carb value of 30
        // against carbMax 60 gives 50.
        carbProgress.setProgress(carbRatio / carbMax * 100);
        proteinProgress.setProgress(ppRatio / ppMax * 100);
        // Joins the formatted total with the limit printed as a double, so a total of "12.5" and a
        // limit of 60 read "12.5g/60.0g".
        fatProgress.setTextRight(strTotalFat + "g/" + fatMax + "g");
        carbProgress.setTextRight(strTotalCarb + "g/" + carbMax + "g");
        proteinProgress.setTextRight(strTotalPp + "g/" + ppMax + "g");
        // Cleared first so each bind starts from an empty ring and adds only this call's segment.
        circleProgress.clearSegments();
        circleProgress.addSegment(ColorUtils.getColor(2131099734), (float) targetHeat);

        setTopRightText(TimeFormat.formatFullDate(info.getMeasure_time()));
    }

    /**
     * Re-reads the three bar titles, the label and the header title from resources. It runs at
     * setup and at the start of each bind, so header text set earlier through setTopLeftText is
     * replaced.
     */
    public void refreshTitles() {
        fatProgress.setTitle(StringResourceUtils.getString(2131822016));
        carbProgress.setTitle(StringResourceUtils.getString(2131822009));
        proteinProgress.setTitle(StringResourceUtils.getString(2131822024));
        String title = StringResourceUtils.getString(2131822038);
        labelText.setText(title);
        title = StringResourceUtils.getString(2131821170);
        topLeftText.setText(title);
    }

    public void setTopLeftIv(int i) {
        topLeftIcon.setImageResource(i);
    }

    public void setTopLeftText(String str) {
        this.topLeftText.setText(str);
    }

    public void setTopRightText(String s) {
        topRightText.setText(s);
    }

}
