/*
 * Lists the nutrition rows of one record passed in the intent under
 * "PAGE_TRANSPORT_NUTRITION_RECORD_DATA". Unlike the analysis page, the list has no header or
 * report rows; it is exactly what FoodCategoryRepository.getNutritionItems returns for the record.
 */
package cn.galvilio.ui.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFNutritionIntakeAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.kitchen2.FoodCategoryRepository;

import java.util.List;

@Route(path = "/ic_common/page/device_scale_kitchen_food_nutrition_intake")
public class ICAFScaleKitchenNutritionIntakeActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Taken from the intent in initData3 and passed directly to the repository; a missing extra
     * leaves it null.
     */
    public ICAFNutritionRecord nutritionRecord;
    public List<ICAFRvCommonInfo> items;
    public ICAFNutritionIntakeAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_device_scale_kitchen_food_nutrition_intake;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        nutritionRecord = (ICAFNutritionRecord)getIntent().getSerializableExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA");
        loadIntakeItems();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (ICMTitleBar)findViewById(R.id.title_bar);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        titleBar.setLeftTextSize(17.0F).setAvatarVisible(false).setLeftTextColor(ColorUtils.getColor(R.color.grayPrimary)).setLeftText(StringResourceUtils.getString(R.string.IDS_FAMILY_kitchen_33)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            // The right icon does nothing here, since this title bar sets no right icon.
            @Override
            public void onRightIconClick() {
            }
        });
    }

    /**
     * Needs recyclerView from initView; the first call attaches a new adapter, and later calls
     * swap the repository list into the existing one.
     */
    private void loadIntakeItems() {
        items = FoodCategoryRepository.getInstance().getNutritionItems(nutritionRecord);
        if (adapter == null) {
            adapter = new ICAFNutritionIntakeAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }
        else {
            adapter.setData(items);
        }
    }
}
