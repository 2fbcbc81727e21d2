/*
 * Lets the user choose and order the body indices shown by a color-screen scale. The saved id
 * order from ICAFCommonlyCenter becomes the selected list, and getUnselectedBodyInfos fills the
 * unselected list from the same ids. Each list has its own RecyclerView. Tapping a row's text
 * moves it to the other list and rebuilds both views, and only the selected view gets a drag
 * helper. Leaving the page turns the selected list back into ids and posts a save request on the
 * EventBus before the activity closes.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.scale.HomeCardBuilder;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.libs.common.ICAFError;
import cn.galvilio.ui.device.measure.ICAFScaleBodyIndexCustomSetAdapter;
import cn.galvilio.ui.device.measure.ICAFWeightIndexCustomSetItemDragCallback;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩屏秤 身体指数排序
 */
@Route(path = "/ic_common/page/device_color_scale_setting")
public class ICAFDeviceColorScaleSettingActivity extends ICMInitBaseActivity {

    /**
     * Both adapters are built over these same list objects, so loadSortSettings clears and refills
     * them in place rather than replacing them. The order of selectedList is the order that gets
     * saved.
     */
    public List<ICAFRvCommonInfo> selectedList = new ArrayList<>();
    public List<ICAFRvCommonInfo> unselectedList = new ArrayList<>();

    public ICMTitleBar titleBar;
    public RecyclerView selectedRecycler;
    public RecyclerView unselectedRecycler;

    public ICAFScaleBodyIndexCustomSetAdapter selectedAdapter;
    public ICAFScaleBodyIndexCustomSetAdapter unselectedAdapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_act_device_color_scale_setting;
    }

    @Override
    public void onInitData() {
        super.onInitData();

    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
    }

    /**
     * Saves the current order of selectedList. If ICAFCommonlyCenter has no instance, this returns
     * before super, so the back press does nothing. The title bar's left button also goes
     * through here.
     */
    @Override
    public void onBackPressed() {
        // Ids are read from selectedList at the moment of leaving, so the order left by the taps
        // is what gets saved.
        List<Integer> idList = HomeCardBuilder.toIds(selectedList);
        LogHelper.logVerbose("SCALE", TAG, "onBackPressed sort:" + ICAFJson.beanToJson(idList));
        ICAFCommonlyCenter commonlyCenter = ICAFCommonlyCenter.getInstance();
        if (commonlyCenter == null) {
            return;
        }
        ICAFAccountSetting setting = new ICAFAccountSetting();
        setting.setAccount_id(commonlyCenter.getAccount().getAccount_id());
        // The setting is keyed by AccountColorScaleBodyIndexSort, and its content is the id list
        // as JSON.
        setting.setCls_name("AccountColorScaleBodyIndexSort");
        setting.setCls_content(ICAFJson.beanToJson(idList));
        ICAFAccountSetting findSetting = commonlyCenter.getSetting("AccountColorScaleBodyIndexSort");
        // When a setting with that key is already held, its setting_id is copied, so the request
        // carries the existing record's id.
        if(findSetting != null) setting.setSetting_id(findSetting.getSetting_id());

        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(setting);
        // The request is posted on the EventBus under the prefix plus the request class name
        // instead of being sent here. super.onBackPressed then closes the page without waiting for
        // a reply.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        super.onBackPressed();
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The lists are loaded first because the first refresh builds the adapters over them. Both
        // steps use the recyclers found in initView.
        loadSortSettings();
        refreshLists();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        selectedRecycler = findViewById(R.id.rv_sel);
        unselectedRecycler = findViewById(R.id.rv_unSel);

        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_title_device_color_scale_setting)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFDeviceColorScaleSettingActivity.this.onBackPressed();
            }

            @Override
            public void onRightIconClick() {

            }

        });

    }

    /**
     * Both lists are derived from one saved id list. toInfos turns the ids into selected entries
     * in their saved order, and getUnselectedBodyInfos supplies the entries for the other list.
     */
    private void loadSortSettings() {
        List<Integer> sortIds = ICAFCommonlyCenter.getInstance().getColorScaleBodyIndexSortSetting();
        HomeCardBuilder builder = new HomeCardBuilder(this);
        selectedList.clear();
        selectedList.addAll(builder.toInfos(sortIds));
        unselectedList.clear();
        unselectedList.addAll(builder.getUnselectedBodyInfos(sortIds));
    }

    private void refreshLists() {
        updateSelectedView();
        updateUnselectedView();
    }

    private void updateSelectedView() {
        // The first call creates the adapter, layout manager, drag helper and tap listener. Later
        // calls only hand the list back through updateData, so the touch helper and listener are
        // attached once.
        if (selectedAdapter == null) {
            selectedAdapter = new ICAFScaleBodyIndexCustomSetAdapter(this, selectedList, true);
            selectedRecycler.setLayoutManager(new LinearLayoutManager(this));
            selectedRecycler.setAdapter(selectedAdapter);

            // Only the selected view gets a drag callback, since its order is what is saved. The
            // unselected view has no touch helper.
            ICAFWeightIndexCustomSetItemDragCallback dragCallback = new ICAFWeightIndexCustomSetItemDragCallback(selectedAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
            itemTouchHelper.attachToRecyclerView(selectedRecycler);

            selectedAdapter.setRecyclerListener((callback, pos) -> moveToUnselected(callback, pos));
        } else {
            selectedAdapter.updateData(selectedList);
        }
    }

    private void updateUnselectedView() {
        if (unselectedAdapter == null) {
            unselectedAdapter = new ICAFScaleBodyIndexCustomSetAdapter(this, unselectedList, false);
            unselectedRecycler.setLayoutManager(new LinearLayoutManager(this));
            unselectedRecycler.setAdapter(unselectedAdapter);

            // A tapped unselected row goes to moveToSelected, and a tapped selected row goes to
            // moveToUnselected.
            unselectedAdapter.setRecyclerListener((callback, pos) -> moveToSelected(callback, pos));
        } else {
            unselectedAdapter.updateData(unselectedList);
        }
    }

    /**
     * Only taps on color_text_view (the row view the adapter reports) move an item. pos indexes unselectedList as it is now, and the item
     * is appended to the end of the selected order.
     */
    private void moveToSelected(View callback, int pos) {
        if (callback.getId() != R.id.color_text_view) {
            return;
        }
        ICAFRvCommonInfo data = unselectedList.get(pos);
        selectedList.add(data);
        unselectedList.remove(data);
        refreshLists();
    }

    private void moveToUnselected(View callback, int pos) {
        if (callback.getId() != R.id.color_text_view) {
            return;
        }
        ICAFRvCommonInfo data = selectedList.get(pos);
        // Items sent back go to the top of the unselected list. For example, selected [A,B,C] with
        // a tap at pos 1 gives selected [A,C] and unselected [B, ...]. remove(data) drops the
        // first equal element.
        unselectedList.add(0, data);
        selectedList.remove(data);
        refreshLists();
    }

    @Override
    public void onEvent2(String name, EventMessage event) {
        super.onEvent2(name, event);
        LogHelper.logVerbose(getLogTag(), TAG, "onReceiveNotification() name:" + name);
        // Any incoming event only logs its name and dismisses the loading indicator.
        hideLoading();
        ICAFError error = event.error;
    }
}
