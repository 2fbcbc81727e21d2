/*
 * A card that shows a NutritionReport's total calories and splits them across four item cards and
 * a segmented ring by nutrient type. initView inflates and binds the children and resolves four
 * segment colours. It gives each card a 0.0 Kcal text, a background and a top label, then runs
 * afterInflate and setLabels. setData writes the total, then for each NutrientPercent of type 1 to
 * 4 fills the matching card and adds a ring segment whose fraction is the rounded percent divided
 * by 100. Unlike ICMNutritionAnalyzeElementLayout, these segments are not normalised against their
 * sum, so the fractions add up to 1 only when the rounded percents total 100.
 */
package cn.galvilio.uikit.scale_kitchen.analyze;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.report2.UnitFormatter;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCircleProgressBar;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenNutritionMainSingleLayout;

import nutrition.NutrientPercent;
import nutrition.NutritionReport;

import java.util.List;

public class ICMNutritionAnalyzeKcalLayout extends RelativeLayout {
    public ICMCommonTextView headerText;
    public ICMScaleKitchenNutritionMainSingleLayout itemFirst;
    public ICMScaleKitchenNutritionMainSingleLayout itemSecond;
    public ICMScaleKitchenNutritionMainSingleLayout itemThird;
    public ICMScaleKitchenNutritionMainSingleLayout itemFourth;

    /**
     * Each colour is tied to one type, colorFirst to type 1 through colorFourth to type 4. They
     * are used only for ring segments; this class sets no icon tints.
     */
    public int colorFirst;
    public int colorSecond;
    public int colorThird;
    public int colorFourth;
    /**
     * Holds the total calories written by setData; initView does not set it.
     */
    public ICMCommonTextView valueText;
    public ICMCircleProgressBar ringProgress;

    public void afterInflate() {
    }

    public ICMNutritionAnalyzeKcalLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionAnalyzeKcalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionAnalyzeKcalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(2131493485, this, true);

        headerText = (ICMCommonTextView) view.findViewById(2131298569);
        itemFirst = (ICMScaleKitchenNutritionMainSingleLayout) view.findViewById(2131298685);
        itemSecond = (ICMScaleKitchenNutritionMainSingleLayout) view.findViewById(2131298750);
        itemThird = (ICMScaleKitchenNutritionMainSingleLayout) view.findViewById(2131298698);
        itemFourth = (ICMScaleKitchenNutritionMainSingleLayout) view.findViewById(2131298824);
        valueText = (ICMCommonTextView) view.findViewById(2131298610);
        ringProgress = (ICMCircleProgressBar) view.findViewById(2131296605);
        colorFirst = ColorUtils.getColor(2131099751);
        colorSecond = ColorUtils.getColor(2131099762);
        colorThird = ColorUtils.getColor(2131099753);
        colorFourth = ColorUtils.getColor(2131099768);

        // Each card starts with the same 0.0 Kcal text that setData writes back when a report has
        // no percents.
        itemFirst.setMidText("0.0 Kcal")
                .setBackgroundRes(2131231700)
                .setPlaceholderRes(2131231723)
                .setTopText(StringResourceUtils.getString(2131821987));

        itemSecond.setMidText("0.0 Kcal")
                .setBackgroundRes(2131231704)
                .setPlaceholderRes(2131231727)
                .setTopText(StringResourceUtils.getString(2131821991));

        itemThird.setMidText("0.0 Kcal")
                .setBackgroundRes(2131231702)
                .setPlaceholderRes(2131231725)
                .setTopText(StringResourceUtils.getString(2131821989));

        itemFourth.setMidText("0.0 Kcal")
                .setBackgroundRes(2131231706)
                .setPlaceholderRes(2131231729)
                .setTopText(StringResourceUtils.getString(2131821993));

        afterInflate();
        setLabels();
    }

    public void setLabels() {
        headerText.setText(StringResourceUtils.getString(2131821931));
    }

    public void setData(Object data) {
        // Cleared first so segments from a previous report never accumulate; any argument that is
        // not a report just empties the ring.
        ringProgress.clearSegments();
        if (data instanceof NutritionReport) {
            NutritionReport report = (NutritionReport) data;
            // Written before the percents are checked, so the total updates even when the
            // breakdown is null or empty.
            valueText.setText(UnitFormatter.formatNumber(Double.valueOf(report.getTotalCalories()), 1));

            if (report.getPercents() != null && report.getPercents().size() > 0) {
                for (NutrientPercent item : (List<NutrientPercent>) report.getPercents()
                ) {
                    // Rounding happens once and feeds both the label and the segment. A percent of
                    // 33.6 rounds to 34, shows as 34% and adds a segment of 0.34; 33.4 gives 33%
                    // and 0.33.
                    float i = (float) Math.round(item.getPercent());
                    double j = item.getCalories();
                    // Types outside 1 to 4 are skipped, so they neither change a card nor add a
                    // segment. A repeated type overwrites its card's texts but adds a second
                    // segment.
                    if (item.getType() == 1) {
                        itemFirst.setMidText(UnitFormatter.formatNumber(j, 1) + " Kcal");
                        itemFirst.setBottomText((int) i + "%");
                        ringProgress.addSegment(colorFirst, (float) (i / 100.0));
                    } else if (item.getType() == 2) {
                        itemSecond.setMidText(UnitFormatter.formatNumber(j, 1) + " Kcal");
                        itemSecond.setBottomText((int) i + "%");
                        ringProgress.addSegment(colorSecond, (float) (i / 100.0));
                    } else if (item.getType() == 3) {
                        itemThird.setMidText(UnitFormatter.formatNumber(j, 1) + " Kcal");
                        itemThird.setBottomText((int) i + "%");
                        ringProgress.addSegment(colorThird, (float) (i / 100.0));
                    } else if (item.getType() == 4) {
                        itemFourth.setMidText(UnitFormatter.formatNumber(j, 1) + " Kcal");
                        itemFourth.setBottomText((int) i + "%");
                        ringProgress.addSegment(colorFourth, (float) (i / 100.0));
                    }
                }
            }else{
                // Only the middle texts are reset here. Bottom percent texts from an earlier
                // report stay as they were, and the ring is already empty from the clear above.
                itemSecond.setMidText("0.0 Kcal");
                itemThird.setMidText("0.0 Kcal");
                itemFirst.setMidText("0.0 Kcal");
                itemFourth.setMidText("0.0 Kcal");
            }

        }
    }

}
