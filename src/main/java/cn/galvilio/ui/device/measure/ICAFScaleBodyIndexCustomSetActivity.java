/*
 * Lets the user choose which body-index cards are shown and in what order, using two lists on
 * screen: the chosen ones, which can be reordered by dragging, and the rest. Start-up reads the
 * saved id order from ICAFCommonlyCenter and splits it through HomeCardBuilder into the two lists.
 * Tapping an item's color_text_view button moves it to the other list and refreshes both adapters.
 * Pressing back turns the chosen list into ids, serializes them as JSON and posts them on the
 * EventBus as the AccountScaleBodyIndexSort account setting.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.LogHelper;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTitleBar;

import app.event.EventBus;

import app.scale.HomeCardBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_body_index_custom_set")
public class ICAFScaleBodyIndexCustomSetActivity extends ICMInitBaseActivity {
    public RecyclerView unselectedRecycler, selectedRecycler;
    public ICAFScaleBodyIndexCustomSetAdapter unselectedAdapter, selectedAdapter;
    /**
     * Its order is the order that gets saved when the user goes back.
     */
    public List<ICAFRvCommonInfo> selectedList = new ArrayList<>();
    public List<ICAFRvCommonInfo> unselectedList = new ArrayList<>();
    public ICMTitleBar titleBar;

    /**
     * Clears both lists before refilling them, so a repeated call cannot duplicate entries; the
     * list objects themselves are kept rather than replaced.
     */
    private void loadSortLists() {
        List<Integer> sortIds = ICAFCommonlyCenter.getInstance().getScaleBodyIndexSort();
        HomeCardBuilder cardBuilder = new HomeCardBuilder(this);
        selectedList.clear();
        selectedList.addAll(cardBuilder.toInfosIfReady(sortIds));
        unselectedList.clear();
        unselectedList.addAll(cardBuilder.getUnselectedInfos(sortIds));

    }

    private void refreshAdapters() {
        refreshSelectedAdapter();
        refreshUnselectedAdapter();
    }

    /**
     * Moves a tapped unselected item to the end of the selected list, ignoring clicks from any
     * view other than the color_text_view button. For example, with unselected [A, B, C], a tap at
     * position 1 appends B to the selected list and leaves [A, C].
     */
    private void selectItem(View view, int position) {
        if (view.getId() != R.id.color_text_view) return;
        ICAFRvCommonInfo info = unselectedList.get(position);
        selectedList.add(info);
        unselectedList.remove(info);

        refreshAdapters();
    }

    /**
     * Unlike selectItem, this inserts the removed item at index 0, so it reappears at the top of
     * the unselected list.
     */
    private void unselectItem(View view, int position) {
        if (view.getId() != R.id.color_text_view) return;
        ICAFRvCommonInfo info = selectedList.get(position);
        unselectedList.add(0, info);
        selectedList.remove(info);

        refreshAdapters();
    }


    /**
     * Builds the adapter, layout manager and click listener only on the first call; later calls
     * just hand the current list to setDataList. It needs unselectedRecycler to have been found in
     * initView.
     */
    private void refreshUnselectedAdapter() {
        if (unselectedAdapter == null) {
            unselectedAdapter = new ICAFScaleBodyIndexCustomSetAdapter(this, unselectedList, false);
            unselectedRecycler.setLayoutManager(new LinearLayoutManager(this));
            unselectedRecycler.setAdapter(unselectedAdapter);
            unselectedAdapter.setRecyclerListener((v, position) -> {
                selectItem(v, position);
            });
        } else {
            unselectedAdapter.setDataList(unselectedList);
        }
    }

    private void refreshSelectedAdapter() {
        if (selectedAdapter == null) {
            selectedAdapter = new ICAFScaleBodyIndexCustomSetAdapter(this, selectedList, true);
            selectedRecycler.setLayoutManager(new LinearLayoutManager(this));
            selectedRecycler.setAdapter(selectedAdapter);
            // Only the selected list gets an ItemTouchHelper, so it is the only list the user can
            // reorder by dragging.
            ICAFWeightIndexCustomSetItemDragCallback selectedItemDragCallback = new ICAFWeightIndexCustomSetItemDragCallback(selectedAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(selectedItemDragCallback);
            itemTouchHelper.attachToRecyclerView(selectedRecycler);

            selectedAdapter.setRecyclerListener((v, position) -> {
                unselectItem(v, position);
            });
        } else {
            selectedAdapter.setDataList(selectedList);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_common_activity_device_scale_body_index_custom_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        selectedRecycler = findViewById(R.id.selected_recycler);
        unselectedRecycler = findViewById(R.id.unselected_recycler);
        titleBar = findViewById(R.id.title_bar);

        titleBar.setLeftText("Body Index")
                .setLeftTextSize(17.0F)
                .setLeftTextColor(ColorUtils.getColor(R.color.test_color_333333));

    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The lists are filled before the adapters are created, so the first bind already shows
        // the saved order.
        loadSortLists();
        refreshAdapters();
    }

    @Override
    public void onBackPressed() {
        // The ids follow the selected list's current order, and that order is what gets stored.
        List<Integer> sortIds = HomeCardBuilder.toIds(selectedList);
        LogHelper.logVerbose("SCALE", TAG, "onBackPressed sort:" + ICAFJson.beanToJson(sortIds));

        ICAFCommonlyCenter commonlyCenter = ICAFCommonlyCenter.getInstance();
        if (commonlyCenter == null) return;
        ICAFAccountSetting accountSetting = new ICAFAccountSetting();
        accountSetting.setAccount_id(commonlyCenter.getAccount().getAccount_id());
        accountSetting.setCls_name("AccountScaleBodyIndexSort");
        accountSetting.setCls_content(ICAFJson.beanToJson(sortIds));
        // When a setting with this name already exists, its id is carried over; otherwise the
        // setting id stays unset.
        ICAFAccountSetting old = commonlyCenter.getSetting("AccountScaleBodyIndexSort");
        if (old != null) {
            accountSetting.setSetting_id(old.getSetting_id());
        }
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(accountSetting);
        // The save is sent by posting on the EventBus under the prefixed request class name;
        // nothing here waits for a reply before the screen closes.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);

        super.onBackPressed();
    }

}
