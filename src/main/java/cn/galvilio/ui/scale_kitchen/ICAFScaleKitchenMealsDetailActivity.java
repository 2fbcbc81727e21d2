/*
 * Shows the detail list for one meal, using the meal and nutrition record passed in the intent
 * extras, with an optional extra row and a share action. initData3 reads the extras and closes the
 * page if there is no meal. If there is no record, it builds one stamped with the current time in
 * seconds. refreshAdapter then builds the rows and either creates or updates the adapter. When the
 * nutrition-record query-all response event arrives, the meal is swapped for the same-type meal
 * from today's record and the list is rebuilt.
 */
package cn.galvilio.ui.scale_kitchen;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.device.FoodRequestSender;
import app.event.EventBus;
import app.event.EventMessage;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryAllRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.R;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenScaleMealsDetailAdapter;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_kitchen_meals_detail")
public class ICAFScaleKitchenMealsDetailActivity extends ICMInitBaseActivity {
    //<editor-fold defaultstate="collapsed" desc="变量">
    public ICMTitleBar titleBar;

    public RecyclerView recyclerView;
    /**
     * Response event name for the nutrition-record query-all request, set when listening starts
     * and used to unregister and to match in onEvent2.
     */
    public String settingRequestKey;
    public List items;
    public ICAFScaleKitchenScaleMealsDetailAdapter mAdapter;
    public ICAFMeal meal;
    public ICAFNutritionRecord nutritionRecord;
    /**
     * Decides whether refreshAdapter adds the 1018 row. It defaults to true when the intent
     * carries no value.
     */
    public boolean showExtraItem;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="基础方法">
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_af_scale_kitchen_meal_detail_activity;
    }


    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(ResUtils.getString(R.string.ic_nutrition_meal_detail));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        settingRequestKey= FoodRequestSender.getInstance().toResponseName(ICAFDBNutritionRecordQueryAllRequest.class.getName());
        EventBus.getInstance().register(settingRequestKey,this);

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(settingRequestKey,this);
    }


    //</editor-fold>

    private void refreshAdapter(){
        // Rows always start with the title (1002) and detail (1000) entries, then add either the
        // empty placeholder (1005) or the button row (1003). For example, a meal with foods and
        // showExtraItem true gives 1002, 1000, 1003, 1018.
        items = new ArrayList();
        ICAFRvCommonInfo rvBtn = new ICAFRvCommonInfo(1003, meal);
        ICAFRvCommonInfo rvNull = new ICAFRvCommonInfo(1005, meal);
        ICAFRvCommonInfo itemTitleRV= new ICAFRvCommonInfo(1002, meal);
        ICAFRvCommonInfo itemDetail = new ICAFRvCommonInfo(1000, meal);
        items.add(itemTitleRV);
        items.add(itemDetail);
        if (isMealEmpty()) {
            items.add(rvNull);
        } else {
            items.add(rvBtn);
        }

        if (showExtraItem) {
            ICAFRvCommonInfo item2 = new ICAFRvCommonInfo(1018, meal);
            items.add(item2);
        }

        // The adapter is created and attached once. Later calls push the current record and a
        // fresh item list into the same adapter.
        if (mAdapter == null) {
            mAdapter = new ICAFScaleKitchenScaleMealsDetailAdapter(this, items, nutritionRecord);
            mAdapter.setClickListener(new ItemClickListener() {
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNutritionRecord(nutritionRecord);
            mAdapter.setItems(items);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="基础方法">
    @Override
    public void initData3(Bundle savedInstanceState) {
        // Both objects arrive as Serializable intent extras under the same keys the share page is
        // given.
        meal=(ICAFMeal)getIntent().getSerializableExtra("PAGE_TRANSPORT_FROM_VALUE_MEAL");
        nutritionRecord = (ICAFNutritionRecord) getIntent().getSerializableExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA");
        showExtraItem= getIntent().getBooleanExtra("PAGE_TRANSPORT_VALUE_BOOLE", true);
        // Without a meal the page closes and no adapter is ever built.
        if (meal==null){
            finish();
            return;
        }
        if (nutritionRecord==null){
            nutritionRecord = new ICAFNutritionRecord();
            // The record's measure time is stored in seconds (milliseconds / 1000).
            nutritionRecord.setMeasure_time(System.currentTimeMillis()/1000);
        }
        refreshAdapter();
    }

    //</editor-fold>

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        recyclerView=findViewById(R.id.meals_detail_recycleView);
        titleBar.setLeftTextSize(17)
                .setAvatarVisible(false)
                .setRightIconResource(R.drawable.app_icon_share)
                .setLeftTextColor(ResColorUtils.getColor(cn.galvilio.ui.R.color.ic_color_text_theme))
                .setOnTitleBarClickListener(new titleBarClickListener());
    }

    /**
     * A meal counts as empty when it is null, its food list is null, or its food list has no
     * entries.
     */
    public final boolean isMealEmpty() {
        return meal == null || meal.getFoods() == null || meal.getFoods().isEmpty();
    }



    //<editor-fold defaultstate="collapsed" desc="事件">
    @Override
    public void onEvent2(String name, EventMessage event) {
        super.onEvent2(name, event);
        if (settingRequestKey.equals(name)){
            // Foods are cleared first. If today's record has no meal of this type, the page then
            // shows the current meal as empty.
            meal.setFoods(new ArrayList<>());
            // Replaces the record with today's record, which is then dereferenced, so it must be
            // non-null here.
            nutritionRecord = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
            List<ICAFMeal> meals = nutritionRecord.getMeals();
            if (meals!=null){
                for (ICAFMeal m : meals) {
                    // Matches on meal type. If several meals share the type, the last one wins.
                    if (meal.getType() == m.getType()){
                        meal = m;
                    }
                }
            }
            refreshAdapter();
        }
    }
    //</editor-fold>

    private class titleBarClickListener implements ICMTitleBar.OnTitleBarClickListener {
        @Override
        public void onLeftClick() {
            onBackPressed();
        }

        @Override
        public void onRightIconClick() {
            // An empty meal shows a toast and opens nothing.
            if (isMealEmpty()){
                ToastUtil.showShortToast(ResUtils.getString(R.string.ic_not_have_any_food));
                return;
            }
            // Passes the current meal and record to the share page under the same extra keys this
            // page reads.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_common_share")
                    .withSerializable("PAGE_TRANSPORT_FROM_VALUE_MEAL", meal)
                    .withSerializable("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", nutritionRecord)
                    .navigation();
        }
    }
}
