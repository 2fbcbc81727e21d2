/*
 * Shows a nutrition analysis for one record passed in the intent under
 * "PAGE_TRANSPORT_NUTRITION_RECORD_DATA". initData3 reads the record, then loadItems builds the
 * list. The list starts with a date header and three rows that share a single NutritionReport,
 * followed by the per-item rows from FoodCategoryRepository. The share icon sends the same record,
 * under the same key, to the share page.
 */
package cn.galvilio.ui.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFNutritionAnalyzeAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import nutrition.NutritionAnalyzer;
import nutrition.NutritionReport;
import app.report2.TimeFormat;
import app.kitchen2.FoodCategoryRepository;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_kitchen_food_nutrition_analyze")
public class ICAFScaleKitchenNutritionAnalyzeActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Read from the intent; loadItems dereferences it at once, so the extra must be present.
     */
    public ICAFNutritionRecord nutritionRecord;
    public List<ICAFRvCommonInfo> items;
    public ICAFNutritionAnalyzeAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_device_scale_kitchen_food_nutrition_analyze;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // If the extra is missing, the cast yields null and loadItems fails on the first access.
        nutritionRecord = (ICAFNutritionRecord)getIntent().getSerializableExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA");
        loadItems();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (ICMTitleBar)findViewById(R.id.title_bar);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);


        titleBar.setLeftTextSize(17.0F).setAvatarVisible(false).setRightIconResource(R.drawable.ic_tailor_share).setLeftTextColor(ColorUtils.getColor(R.color.grayPrimary)).setLeftText(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_123)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                // Forwards the record unchanged, so the share page reads it with the same key.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_common_share").withSerializable("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", nutritionRecord).navigation();
            }
        });
    }

    /**
     * Rebuilds the whole list each time; it needs recyclerView found and nutritionRecord set
     * first.
     */
    private void loadItems() {
        items = new ArrayList<>();
        // Header row of type 1001, whose name is the record's measure time as a full date.
        ICAFRvCommonInfo firstItem = new ICAFRvCommonInfo(1001);
        firstItem.setName(TimeFormat.formatFullDate(nutritionRecord.getMeasure_time()));
        // The analysis is computed once and the same report object backs the rows of types 996,
        // 997 and 998.
        NutritionReport report = NutritionAnalyzer.analyze(nutritionRecord);
        items.add(firstItem);
        items.add(new ICAFRvCommonInfo(996, report));
        items.add(new ICAFRvCommonInfo(997, report));
        items.add(new ICAFRvCommonInfo(998, report));
        List<ICAFRvCommonInfo> tabItems = FoodCategoryRepository.getInstance().getNutritionItems(nutritionRecord);
        items.addAll(tabItems);
        // The first call creates and attaches the adapter; later calls only hand the new list to
        // the existing one.
        if (adapter == null) {
            adapter = new ICAFNutritionAnalyzeAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }
        else {
            adapter.setData(items);
        }
    }
}
