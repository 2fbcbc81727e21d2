/*
 * Screen for choosing and ordering nutrition entries using two columns: selected and available. It
 * fills both lists from FoodCategoryRepository and builds one adapter per list. The selected list
 * also gets drag reordering. Tapping a row's action button moves that item to the other list and
 * rebinds both adapters. On back press, the selected list's order is turned into a sort list,
 * saved and announced through an event before the screen closes.
 */
package cn.galvilio.ui.scale_kitchen.custom;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;
import app.kitchen2.FoodCategoryRepository;
import app.logging.LogHelper;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.page.response.ICAFPageKitchenNutritionSortResponse;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_kitchen_nutrition_set")
public class ICAFScaleKitchenNutritionCustomSetActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public RecyclerView selectedRecyclerView;
    public RecyclerView availableRecyclerView;
    public ICAFScaleKitchenNutritionCustomSetAdapter selectedAdapter;
    public ICAFScaleKitchenNutritionCustomSetAdapter availableAdapter;

    /**
     * These lists hold the current state of both columns. loadData refills them, and the move
     * handlers edit them before rebinding.
     */
    public List selectedList = new ArrayList();
    public List availableList = new ArrayList();

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_icaf_scale_kitchen_nutrition_custom_set;
    }

    @Override
    public void initData3(Bundle bundle) {
        // The setup methods use the RecyclerViews found in initView, so those views must already
        // be set when this runs. The lists are filled before the adapters are built from them.
        loadData();
        refreshLists();
    }

    private void loadData() {
        selectedList.clear();
        selectedList.addAll(FoodCategoryRepository.getSelectedNutritionList());

        availableList.clear();
        availableList.addAll(FoodCategoryRepository.getAvailableNutritionList());
    }

    private void refreshLists() {
        setupSelectedList();
        setupAvailableList();
    }

    private void setupAvailableList() {
        // Only the first call builds the adapter, sets the layout manager and attaches the click
        // listener. Later calls pass the updated list to refreshData, so no listener is added
        // twice.
        if (availableAdapter == null) {
            availableAdapter = new ICAFScaleKitchenNutritionCustomSetAdapter(this, availableList, false);
            availableRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            availableRecyclerView.setAdapter(availableAdapter);
            // The listener gets a position, which is looked up in the adapter's data to find the
            // item to move.
            availableAdapter.setOnItemClickListener((View v, int p) -> moveToSelected(v, availableAdapter.getDatas().get(p)));
        } else {
            availableAdapter.refreshData(availableList);
        }
    }

    private void setupSelectedList() {
        if (selectedAdapter == null) {
            selectedAdapter = new ICAFScaleKitchenNutritionCustomSetAdapter(this, selectedList, true);
            selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            selectedRecyclerView.setAdapter(selectedAdapter);

            // Only the selected list gets drag support. The callback reorders selectedAdapter's
            // data through onItemMove.
            ICAFNutritionCustomSetItemDragCallback callback = new ICAFNutritionCustomSetItemDragCallback(selectedAdapter);
            new ItemTouchHelper(callback).attachToRecyclerView(selectedRecyclerView);

            selectedAdapter.setOnItemClickListener((View v, int p) -> moveToAvailable(v, selectedAdapter.getDatas().get(p)));
        } else {
            selectedAdapter.refreshData(selectedList);
        }
    }

    public final void moveToSelected(View view, Object info) {
        // Only clicks on the action button with an ICAFRvCommonInfo item move anything. The item
        // is appended to the end of the selected list.
        if (view.getId() == R.id.action_show_item && info instanceof ICAFRvCommonInfo) {
            selectedList.add(info);
            availableList.remove(info);
            refreshLists();
        }
    }

    public final void moveToAvailable(View view, Object info) {
        if (view.getId() == R.id.action_show_item && info instanceof ICAFRvCommonInfo) {
            // Returned items go to the top of the available list, so the entry removed most
            // recently appears first.
            availableList.add(0, info);
            selectedList.remove(info);
            refreshLists();
        }
    }

    @Override
    public void initView(Bundle bundle) {
        selectedRecyclerView = findViewById(R.id.selected_recycler_view);
        availableRecyclerView = findViewById(R.id.available_recycler_view);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.bbs_confirm))
                .setLeftTextSize(17.0F)
                .setLeftTextColor(ColorUtils.getColor(R.color.txt_7b92b3));
    }

    @Override
    public void onBackPressed() {
        // The sort list is built from selectedList in its current order, and that order is what
        // gets saved.
        List sortList = FoodCategoryRepository.buildSortList(selectedList);
        LogHelper.logVerbose("SCALE_KITCHEN", TAG, "onBackPressed sort:" + ICAFJson.beanToJson(sortList));
        // With no ICAFCommonlyCenter instance, the method returns early. Nothing is saved, no
        // event is posted, and super.onBackPressed is not called, so the screen stays open.
        if (ICAFCommonlyCenter.getInstance() == null) {
            return;
        }
        ICAFCommonlyCenter.setListNutritionSetting(sortList);
        // The event is keyed by the response class name, so listeners registered under that name
        // can react to the new order.
        EventBus.getInstance().post(ICAFPageKitchenNutritionSortResponse.class.getName(), new ICAFPageKitchenNutritionSortResponse());
        super.onBackPressed();
    }
}
