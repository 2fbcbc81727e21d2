/*
 * A card that breaks a NutritionReport's nutrient amounts into three item cards and a segmented
 * ring. initView inflates the layout, binds the children, resolves four colours and presets each
 * item's icon tint, background and top label. It then runs the afterInflate hook and setLabels.
 * setData reads report.getAmounts() twice: a first pass sums the percents, and a second routes
 * each entry by type into one card and adds a ring segment sized by that entry's share of the sum.
 * Since shares are normalised against the sum, the segment fractions add up to 1 whenever the sum
 * is non-zero.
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

import nutrition.NutrientRatio;
import nutrition.NutritionReport;

import java.util.List;

public class ICMNutritionAnalyzeElementLayout extends RelativeLayout {
    public ICMCommonTextView headerText;
    public ICMScaleKitchenNutritionMainSingleLayout itemFourth;
    public ICMScaleKitchenNutritionMainSingleLayout itemOther;
    public ICMScaleKitchenNutritionMainSingleLayout itemSecond;
    public ICMCommonTextView leftText;
    /**
     * Resolved once in initView. colorMain tints all three icons, while colorSecond, colorOther
     * and colorFourth are used only for ring segments.
     */
    public int colorFourth;
    public int colorMain;
    public int colorOther;
    public int colorSecond;
    public ICMCommonTextView rightText;
    public ICMCircleProgressBar ringProgress;

    /**
     * Empty hook, called from initView after the item cards are configured and before setLabels.
     */
    public void afterInflate() {
    }

    public ICMNutritionAnalyzeElementLayout(Context context) {
        super(context);
        initView(context, null);
    }
    
    public ICMNutritionAnalyzeElementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionAnalyzeElementLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated content becomes children of this RelativeLayout and
        // the returned view is this layout.
        View view = layoutInflater.inflate(2131493484, this, true);

        headerText = (ICMCommonTextView) view.findViewById(2131298569);
        itemOther = (ICMScaleKitchenNutritionMainSingleLayout) view.findViewById(2131297610);
        itemFourth = (ICMScaleKitchenNutritionMainSingleLayout) view.findViewById(2131297604);
        itemSecond = (ICMScaleKitchenNutritionMainSingleLayout) view.findViewById(2131297599);
        leftText = (ICMCommonTextView) view.findViewById(2131298536);
        rightText = (ICMCommonTextView) view.findViewById(2131298537);
        ringProgress = (ICMCircleProgressBar) view.findViewById(2131296605);
        colorMain = ColorUtils.getColor(2131099857);
        colorSecond = ColorUtils.getColor(2131099763);
        colorOther = ColorUtils.getColor(2131099765);
        colorFourth = ColorUtils.getColor(2131099764);

        // The chain works because every setter returns the same card. Top labels are set here once
        // and setData never changes them.
        itemFourth.setIconColor(colorMain)
                .setBackgroundRes(2131231701)
                .setPlaceholderRes(2131231662)
                .setTopText(StringResourceUtils.getString(2131822009));

        itemSecond.setIconColor(colorMain)
                .setBackgroundRes(2131231705)
                .setPlaceholderRes(2131231665)
                .setTopText(StringResourceUtils.getString(2131822024));

        itemOther.setIconColor(colorMain)
                .setBackgroundRes(2131231703)
                .setPlaceholderRes(2131231663)
                .setTopText(StringResourceUtils.getString(2131822016));

        afterInflate();
        setLabels();
    }

    /**
     * Fills the three static labels from string resources. Being public, it can be called again to
     * reapply the texts.
     */
    public void setLabels() {
        rightText.setText(StringResourceUtils.getString(2131822038));
        leftText.setText(StringResourceUtils.getString(2131822035));
        headerText.setText(StringResourceUtils.getString(2131821932));
    }

    public void setData(Object data) {

        // The ring is cleared before the type check. Any argument that is not a NutritionReport,
        // or a report with null amounts, therefore leaves an empty ring while the cards keep their
        // previous texts.
        ringProgress.clearSegments();
        if (data instanceof NutritionReport) {
            NutritionReport report = (NutritionReport) data;
            if (report.getAmounts() == null) {
                return;
            }
            // Percents are summed as a float so the divisions below are floating point. With
            // percents 50, 30 and 20 the total is 100 and the shares are 0.5, 0.3 and 0.2; with
            // 40, 40 and 40 the total is 120 and each share is a third. An empty list leaves the
            // total at 0 and adds no segments.
            float total = 0;
            for (NutrientRatio item : (List<NutrientRatio>) report.getAmounts()
            ) {
                total += item.getPercent();
            }

            for (NutrientRatio item : (List<NutrientRatio>) report.getAmounts()
            ) {
                int percent = item.getPercent();
                double amount = item.getAmount();
                // Types 4 and 2 have dedicated cards; any other type value falls into itemOther,
                // so two such entries overwrite that card and the later one wins. The card shows
                // the amount with a spaced g suffix and the raw integer percent, while the segment
                // uses the normalised share.
                if (item.getType() == 4) {
                    itemFourth.setMidText(UnitFormatter.formatNumber(amount, 1) + " " + "g");
                    itemFourth.setBottomText(percent + "%");
                    ringProgress.addSegment(colorSecond, percent / total);
                } else if (item.getType() == 2) {
                    itemSecond.setMidText(UnitFormatter.formatNumber(amount, 1) + " " + "g");
                    itemSecond.setBottomText(percent + "%");
                    ringProgress.addSegment(colorOther, percent / total);
                } else {
                    itemOther.setMidText(UnitFormatter.formatNumber(amount, 1) + " " + "g");
                    itemOther.setBottomText(percent + "%");
                    ringProgress.addSegment(colorFourth, percent / total);
                }

            }


        }
    }
}
