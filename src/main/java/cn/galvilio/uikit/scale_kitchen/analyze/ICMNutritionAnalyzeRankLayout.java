/*
 * A ranking card that lists top foods for each of three nutrient types of a NutritionReport.
 * initView binds a header, three group containers, three group titles and nine ranked rows, gives
 * each row a left icon by its position, then runs afterInflate and setLabels. setData looks up
 * report.getTopFoods() under keys 3, 2 and 4 and hands each list that exists to fillRankGroup.
 * fillRankGroup writes photo, name and amount into that group's rows by list index. A group whose
 * list is missing keeps whatever it showed before.
 */
package cn.galvilio.uikit.scale_kitchen.analyze;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.report2.UnitFormatter;

import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import nutrition.NutrientItem;
import nutrition.NutritionReport;

import java.util.List;
import java.util.Map;

public class ICMNutritionAnalyzeRankLayout extends RelativeLayout {
    public ICMCommonTextView headerText;

    public LinearLayoutCompat listGroup1;
    public LinearLayoutCompat listGroup2;
    public LinearLayoutCompat listGroup3;

    public ICMNutritionAnalyzeRankTitleLayout titleFirst;
    public ICMNutritionAnalyzeRankTitleLayout titleSecond;
    public ICMNutritionAnalyzeRankTitleLayout titleThird;

    /**
     * Rows are named by key and position: rank4 rows take the list under key 4, rank2 under key 2
     * and rank3 under key 3. First, Second and Third take list index 0, index 1, and index 2
     * onward.
     */
    public ICMNutritionAnalyzeRankContentLayout rank4First;
    public ICMNutritionAnalyzeRankContentLayout rank4Second;
    public ICMNutritionAnalyzeRankContentLayout rank4Third;
    public ICMNutritionAnalyzeRankContentLayout rank2First;
    public ICMNutritionAnalyzeRankContentLayout rank2Second;
    public ICMNutritionAnalyzeRankContentLayout rank2Third;
    public ICMNutritionAnalyzeRankContentLayout rank3First;
    public ICMNutritionAnalyzeRankContentLayout rank3Second;
    public ICMNutritionAnalyzeRankContentLayout rank3Third;

    public void afterInflate() {
    }

    public ICMNutritionAnalyzeRankLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionAnalyzeRankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionAnalyzeRankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(2131493486, this, true);

        headerText = (ICMCommonTextView) view.findViewById(2131298569);
        listGroup1 = (LinearLayoutCompat) view.findViewById(2131297319);
        listGroup2 = (LinearLayoutCompat) view.findViewById(2131297395);
        listGroup3 = (LinearLayoutCompat) view.findViewById(2131297345);
        titleFirst = (ICMNutritionAnalyzeRankTitleLayout) view.findViewById(2131298687);
        titleSecond = (ICMNutritionAnalyzeRankTitleLayout) view.findViewById(2131298762);
        titleThird = (ICMNutritionAnalyzeRankTitleLayout) view.findViewById(2131298705);
        rank4First = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297643);
        rank4Second = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297644);
        rank4Third = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297645);
        rank2First = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297649);
        rank2Second = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297650);
        rank2Third = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297651);
        rank3First = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297646);
        rank3Second = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297647);
        rank3Third = (ICMNutritionAnalyzeRankContentLayout) view.findViewById(2131297648);

        // Icons depend only on position: the first row of every group shares one drawable, the
        // second rows another and the third rows a third. setData never changes them.
        rank4First.setIvLeft(2131231716);
        rank2First.setIvLeft(2131231716);
        rank3First.setIvLeft(2131231716);
        rank4Second.setIvLeft(2131231717);
        rank2Second.setIvLeft(2131231717);
        rank3Second.setIvLeft(2131231717);
        rank4Third.setIvLeft(2131231718);
        rank2Third.setIvLeft(2131231718);
        rank3Third.setIvLeft(2131231718);

        afterInflate();
        setLabels();
    }

    public void setLabels() {
        headerText.setText(StringResourceUtils.getString(2131821933));
        // These three titles reuse the string resources that ICMNutritionAnalyzeElementLayout
        // gives its itemFourth, itemSecond and itemOther cards.
        titleFirst.setTvTitle(StringResourceUtils.getString(2131822009));
        titleSecond.setTvTitle(StringResourceUtils.getString(2131822024));
        titleThird.setTvTitle(StringResourceUtils.getString(2131822016));
    }


    public void setData(Object data) {

        if (data instanceof NutritionReport) {

            NutritionReport report = (NutritionReport) data;
            // A missing key makes get return null, and the checks below then leave that group
            // untouched.
            Map<Integer, List<NutrientItem>> map = report.getTopFoods();
            List<NutrientItem> listCarb = map.get(3);
            List<NutrientItem> listProtein = map.get(2);
            List<NutrientItem> listFat = map.get(4);

            if (listCarb != null)
                fillRankGroup(listCarb, rank3First, rank3Second, rank3Third);
            if (listProtein != null)
                fillRankGroup(listProtein, rank2First, rank2Second, rank2Third);
            if (listFat != null)
                fillRankGroup(listFat, rank4First, rank4Second, rank4Third);
        }
    }

    /**
     * Repeats the null check from setData, so a null list from any caller returns without changing
     * a row.
     */
    public final void fillRankGroup(List<NutrientItem> listItem, ICMNutritionAnalyzeRankContentLayout rank1, ICMNutritionAnalyzeRankContentLayout rank2, ICMNutritionAnalyzeRankContentLayout rank3) {
        if (listItem == null)
            return;
        // Only three rows exist, so index 0 goes to rank1, index 1 to rank2, and every index from
        // 2 up goes to rank3. With five items, the fifth is the one left showing in rank3. A
        // shorter list leaves the unused rows at their earlier contents, and an empty list changes
        // nothing.
        for (int i = 0; i < listItem.size(); i++) {
            NutrientItem item = listItem.get(i);
            // The amount is formatted with UnitFormatter.formatNumber at 1 and suffixed with g and
            // no space, unlike the spaced g label in ICMNutritionAnalyzeElementLayout.
            String value = UnitFormatter.formatNumber(item.getAmount(), 1) + "g";
            if (i == 0) {
                rank1.setIvLogo(item.getPhoto());
                rank1.setTvName(item.getName());
                rank1.setTvValue(value);
            } else if (i == 1) {
                rank2.setIvLogo(item.getPhoto());
                rank2.setTvName(item.getName());
                rank2.setTvValue(value);
            } else {
                rank3.setIvLogo(item.getPhoto());
                rank3.setTvName(item.getName());
                rank3.setTvValue(value);
            }
        }
    }
}
