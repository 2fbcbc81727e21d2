/*
 * Shows nutrition records as a two-level list, where each record becomes a group of selectable
 * food claims that the group adapter renders. initData3 builds the records. buildGroups flattens
 * each record's meals and wraps every food in an unselected claim, and showGroups hands the groups
 * to the RecyclerView. The response keys for record updates and food deletes are derived in
 * registerTranslationListener, which must run before onEvent2 or unregistering reads them.
 */
package cn.galvilio.ui.scale_kitchen.claim;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordUpdateRequest;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import app.device.FoodRequestSender;
import app.event.EventBus;
import app.event.EventMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ICAFScaleKitchenFoodClaimActivity  extends ICMInitBaseActivity {
    public String deleteRequestKey;
    public String updateRequestKey;
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFScaleKitchenFoodDataClaimGroupAdapter groupAdapter;

    /**
     * Creates and attaches the adapter only on the first call; later calls reuse it through
     * updateData, so initView must have bound recyclerView first.
     */
    private void showGroups(List list) {
        if (groupAdapter == null) {
            groupAdapter = new ICAFScaleKitchenFoodDataClaimGroupAdapter(getContext(), list);
            recyclerView.setAdapter(groupAdapter);
        } else {
            groupAdapter.updateData(list);
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493042;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131822064));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        updateRequestKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordUpdateRequest.class.getName());
        deleteRequestKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionFoodDeleteRequest.class.getName());
        EventBus.getInstance().register(this.updateRequestKey, this);
        EventBus.getInstance().register(this.deleteRequestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(this.updateRequestKey, this);
        EventBus.getInstance().unregister(this.deleteRequestKey, this);
    }

    /**
     * Works in two passes. The first makes a group per record with its measure time and its meals'
     * foods concatenated in meal order. The second wraps each food in a new claim left unselected.
     * A null record list yields an empty list.
     */
    public final void buildGroups(List<ICAFNutritionRecord> recordList) {
        List<ICAFFoodClaimGroup> groups = new ArrayList<>();
        if (recordList != null) {
            for (ICAFNutritionRecord record : recordList) {
                ICAFFoodClaimGroup group = new ICAFFoodClaimGroup();
                group.setTime(record.getMeasure_time());
                List<ICAFMeal> meals = record.getMeals();
                // Null meals leave the group's foods null, which the second pass treats as no
                // claims.
                if (meals != null) {
                    List<ICAFFood> mealFoods = new ArrayList<>();
                    for (ICAFMeal meal : meals) {
                        // A meal with a null food list is skipped instead of failing the whole
                        // record.
                        if (meal.getFoods() != null) mealFoods.addAll(meal.getFoods());
                    }
                    group.setFoods(mealFoods);
                }
                groups.add(group);
            }
        }
        for (ICAFFoodClaimGroup group : groups) {
            List<ICAFFoodClaim> claims = new ArrayList<>();
            List<ICAFFood> foods = group.getFoods();
            if (foods != null) {
                for (ICAFFood food : foods) {
                    ICAFFoodClaim claim = new ICAFFoodClaim();
                    claim.setFood(food);
                    claims.add(claim);
                }
            }
            group.setList(claims);
        }
        showGroups(groups);
    }

    @Override
    public void initData3(Bundle bundle) {
        // Builds 20 records that all share one meal holding the same five food objects, so every
        // group's claims wrap identical food instances.
        List<ICAFFood> foods = new ArrayList<>();
        List<ICAFNutritionRecord> recordList = new ArrayList();
        for (int j = 0; j < 5; j++) {
            ICAFFood food = new ICAFFood();
            food.setName("Apple");
            food.setWeight_g(40);
            food.setKcal(100);
            foods.add(food);
        }
        ICAFMeal meal = new ICAFMeal();
        meal.setFoods(foods);
        for (int i = 0; i < 20; i++) {
            ICAFNutritionRecord record = new ICAFNutritionRecord();
            // Seconds, stepping back one day per record: for i = 2 it is the current epoch second
            // minus 172,800.
            long time = System.currentTimeMillis() / 1000L - (86_400 * i);
            record.setMeals(Arrays.asList(meal));
            record.setMeasure_time(time);
            recordList.add(record);
        }
        buildGroups(recordList);
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar = (ICMTitleBar) findViewById(R.id.title_bar_claim);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onEvent2(String paramString, EventMessage paramEventMessage) {
        super.onEvent2(paramString, paramEventMessage);
        // Both registered keys stop here after the base class has handled the event.
        if (this.updateRequestKey.equals(paramString))
            return;
        if (this.deleteRequestKey.equals(paramString))
            return;
    }
}
