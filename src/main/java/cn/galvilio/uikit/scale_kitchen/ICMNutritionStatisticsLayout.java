/*
 * Shows four nutrient tiles from one inflated layout and fills them from a nutrition record. Every
 * constructor runs initView, which finds the four item views, enlarges the second tile's value
 * text and sets the tile titles. setData accepts only an ICAFNutritionRecord and passes it to
 * bindRecord. bindRecord asks FoodCategoryRepository for a statistics list and hands its first
 * four entries to the tiles in order.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICMNutritionStatisticsLayout extends RelativeLayout {
    public ICMNutritionStatisticsItemLayout itemOne;
    public ICMNutritionStatisticsItemLayout itemTwo;
    public ICMNutritionStatisticsItemLayout itemThree;
    public ICMNutritionStatisticsItemLayout itemFour;

    public ICMNutritionStatisticsLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public void onInflated() {
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_nutrition_statics_layout, this, true);
        itemOne = view.findViewById(R.id.icm_content_one);
        itemTwo = view.findViewById(R.id.icm_content_two);
        itemThree = view.findViewById(R.id.icm_content_three);
        itemFour = view.findViewById(R.id.icm_content_four);

        // Only the protein tile gets the larger value text size of 32; the other three keep the
        // size set by the layout.
        itemTwo.setValueTextSize(32.0F);
        onInflated();
        setTitles();
    }

    /**
     * The repository list is read by position, so it must hold at least four entries. Index 0 goes
     * to the sodium tile, 1 to protein, 2 to unsaturated fat and 3 to carbohydrate, matching the
     * order of the titles in setTitles.
     */
    public final void bindRecord(ICAFNutritionRecord record) {
        List data = FoodCategoryRepository.getNutritionStatistics(record);
        itemOne.setData(data.get(0));
        itemTwo.setData(data.get(1));
        itemThree.setData(data.get(2));
        itemFour.setData(data.get(3));
    }

    public void setTitles() {
        itemOne.setTitle(StringResourceUtils.getString(R.string.icm_sodium));
        itemTwo.setTitle(StringResourceUtils.getString(R.string.icm_protein));
        itemThree.setTitle(StringResourceUtils.getString(R.string.icm_Unsaturated_fat));
        itemFour.setTitle(StringResourceUtils.getString(R.string.icm_carbohydrate));
    }

    public  void setData(Object data) {
        // Any other type, including null, leaves the tiles showing whatever they held before.
        if (!(data instanceof ICAFNutritionRecord)) {
            return;
        }

        bindRecord((ICAFNutritionRecord) data);
    }

    public ICMNutritionStatisticsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionStatisticsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

}
