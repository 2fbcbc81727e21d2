/*
 * Shows nutrition figures for one food: four summary cells for carbohydrate, protein, fat and
 * water above a list of nutrition entries, with an empty-state view when the list has nothing.
 * setData sets records before calling bindFood. That order matters because bindFood fills the four
 * cells from FoodCategoryRepository.getMainNutritionInfos and then hands records to updateList.
 * Non-food input is drawn as a blank ICAFFood with an empty list, so the empty view appears.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKNutritionListAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;

import java.util.ArrayList;
import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICMNutritionStatisticsAverageLayout extends RelativeLayout{
    private ICMNutritionStatisticsItemLayout firstItem;
    private ICMNutritionStatisticsItemLayout secondItem;
    private ICMNutritionStatisticsItemLayout thirdItem;
    private ICMNutritionStatisticsItemLayout fourthItem;
    private RecyclerView recyclerView;
    private ICMHistoryNoDataLayout emptyView;
    /**
     * Entries for the list; setData assigns them just before bindFood reads them.
     */
    private List records;
    /**
     * Created on the first non-empty list and reused after that through updateData.
     */
    private ICAFKNutritionListAdapter adapter;

    public ICMNutritionStatisticsAverageLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionStatisticsAverageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionStatisticsAverageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    public void setupViews() {

    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.ic_nutrition_statistics_average_layout, this, true);
        recyclerView = itemView.findViewById(R.id.ic_nutrition_statistics_average_rv);
        firstItem = itemView.findViewById(R.id.ic_nutrition_statistics_carbohydrate);
        secondItem = itemView.findViewById(R.id.ic_nutrition_statistics_protein);
        thirdItem = itemView.findViewById(R.id.ic_nutrition_statistics_fat);
        fourthItem = itemView.findViewById(R.id.ic_nutrition_statistics_water);
        emptyView = itemView.findViewById(R.id.ic_nutrition_statisctics_no_data_layout);
        // Only the protein cell gets the larger value text.
        secondItem.setValueTextSize(32);
        setupViews();
        // These titles are later overwritten by each cell's setData, which writes the info's name
        // into the same text view.
        setItemTitles();
    }

    private void updateList(List records) {
        // Null and empty are treated alike: for example, an empty list hides the recycler, shows
        // the no-data layout and leaves the adapter uncreated.
        if (records != null && records.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            if (this.adapter == null) {
                this.adapter = new ICAFKNutritionListAdapter(getContext(), records, false, false);
                this.recyclerView.setAdapter(this.adapter);
            } else {
                this.adapter.updateData(records);
            }
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    private void bindFood(ICAFFood food) {
        // getMainNutritionInfos must return at least four entries, because indexes 0 to 3 map in
        // order to the carbohydrate, protein, fat and water cells.
        List infos = FoodCategoryRepository.getMainNutritionInfos(food);
        firstItem.setData(infos.get(0));
        secondItem.setData(infos.get(1));
        thirdItem.setData(infos.get(2));
        fourthItem.setData(infos.get(3));
        updateList(records);
    }

    public void setItemTitles() {
        firstItem.setTitle(StringResourceUtils.getString(R.string.ic_nutrition_statistics_carbohydrate));
        secondItem.setTitle(StringResourceUtils.getString(R.string.ic_nutrition_statistics_protein));
        thirdItem.setTitle(StringResourceUtils.getString(R.string.ic_nutrition_statistics_fat));
        fourthItem.setTitle(StringResourceUtils.getString(R.string.ic_nutrition_statistics_water));
    }

    public void setData(Object data) {
        if (!(data instanceof ICAFFood)) {
            // Non-food input resets the list to empty and binds a blank food, so the cells show
            // whatever the repository yields for it.
            records = new ArrayList();
            bindFood(new ICAFFood());
            return;
        }
        ICAFFood food = (ICAFFood) data;
        records = FoodCategoryRepository.getNutritionList(food);
        bindFood(food);
    }
}
