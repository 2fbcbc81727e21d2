/*
 * Lets the user pick and order the scale home cards using two lists, an active list that can be
 * dragged to reorder and a hidden list. loadSortOrder fills both lists from the stored sort ids.
 * Tapping a card's icon moves it to the other list, and refreshLists rebinds both adapters. On
 * back press, the active order is turned into ids, serialized to JSON and posted on the EventBus
 * as an account setting request before the screen closes.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;
import app.logging.LogHelper;
import app.scale.HomeCardBuilder;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_home_card_custom_set")
public class ICAFScaleHomeCardCustomSetActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public RecyclerView activeRecycler, hiddenRecycler;

    public ICAFScaleHomeCardCustomSetAdapter activeAdapter, hiddenAdapter;

    /**
     * Both lists are cleared and refilled or mutated in place and never reassigned; the adapters
     * are built from these instances.
     */
    public List<ICAFRvCommonInfo> activeCards = new ArrayList<>(), hiddenCards = new ArrayList<>();

    /**
     * Active cards follow the stored id order, and hidden cards are the default cards whose ids
     * are not in that order.
     */
    private void loadSortOrder() {
        List<Integer> sort = ICAFCommonlyCenter.getInstance().getScaleHomeSort();
        HomeCardBuilder hcb = new HomeCardBuilder();

        activeCards.clear();
        activeCards.addAll(hcb.toInfosMapped(sort));

        hiddenCards.clear();
        hiddenCards.addAll(hcb.getUnselectedDefaultInfos(sort));
    }


    /**
     * Only clicks on the icon move a card; a card taken from the hidden list is appended to the
     * end of the active list.
     */
    private void moveToActive(View v, int position) {

        if (v.getId() != R.id.iv_icon) {
            return;
        }

        ICAFRvCommonInfo info = hiddenCards.get(position);

        activeCards.add(info);
        hiddenCards.remove(info);
        refreshLists();

    }

    /**
     * A card removed from the active list goes to the top of the hidden list rather than the
     * bottom.
     */
    private void moveToHidden(View v, int position) {
        if (v.getId() != R.id.iv_icon) {
            return;
        }

        ICAFRvCommonInfo info = activeCards.get(position);

        hiddenCards.add(0, info);
        activeCards.remove(info);
        refreshLists();
    }

    /**
     * The first call builds the adapter and its click wiring; later calls only push the current
     * list through updateData.
     */
    private void setupHiddenList() {
        if (hiddenAdapter == null) {
            hiddenAdapter = new ICAFScaleHomeCardCustomSetAdapter(this, hiddenCards, false);
            hiddenRecycler.setLayoutManager(new LinearLayoutManager(this));
            hiddenRecycler.setAdapter(hiddenAdapter);

            hiddenAdapter.setOnItemClickListener((View v, int pos) -> moveToActive(v, pos));
        } else {
            hiddenAdapter.updateData(hiddenCards);
        }
    }

    private void setupActiveList() {
        if (activeAdapter == null) {
            activeAdapter = new ICAFScaleHomeCardCustomSetAdapter(this, activeCards, true);
            activeRecycler.setLayoutManager(new LinearLayoutManager(this));
            activeRecycler.setAdapter(activeAdapter);

            // Drag reordering is attached to the active list only; the callback forwards each move
            // to the adapter's onItemMove.
            ItemTouchHelper.Callback callback = new ICAFScaleHomeCardCustomSetItemDragCallback(activeAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(activeRecycler);


            activeAdapter.setOnItemClickListener((View v, int pos) -> moveToHidden(v, pos));
        } else {
            activeAdapter.updateData(activeCards);
        }

    }


    /**
     * Both lists are refreshed because every move takes an item out of one list and puts it into
     * the other.
     */
    private void refreshLists() {
        setupActiveList();
        setupHiddenList();
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493038;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821911));
    }

    /**
     * The saved order is whatever the active list holds now, including drag reorders done through
     * the adapter. If the common center is null, the method returns before super.onBackPressed, so
     * the screen does not close.
     */
    @Override
    public void onBackPressed() {

        List<Integer> ints = HomeCardBuilder.toIds(activeCards);

        LogHelper.logVerbose("SCALE", TAG, "onBackPressed sort:" + ICAFJson.beanToJson(ints));

        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        if (center == null) return;
        ICAFAccountSetting setting = new ICAFAccountSetting();
        setting.setAccount_id(center.getAccount().getAccount_id());
        final String clsName = "AccountScaleCardSort";
        setting.setCls_name(clsName);
        String sorts = ICAFJson.beanToJson(ints);
        setting.setCls_content(sorts);

        // When a setting with this class name already exists, its id is copied so the request
        // refers to that record.
        ICAFAccountSetting accountSetting = center.getSetting(clsName);
        if (accountSetting != null) {
            setting.setSetting_id(accountSetting.getSetting_id());
        }

        ICAFNetworkAccountSettingRequest settingRequest = new ICAFNetworkAccountSettingRequest(setting);

        // The request is only posted under a prefixed key built from the request class name;
        // whichever subscriber listens on that key performs the call.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), settingRequest);

        super.onBackPressed();
    }

    /**
     * Lists are loaded before refreshLists, which creates the adapters on this first call.
     */
    @Override
    public void initData3(Bundle savedInstanceState) {
        this.loadSortOrder();
        this.refreshLists();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.main_title);
        activeRecycler = findViewById(R.id.rv_active_list);
        hiddenRecycler = findViewById(R.id.rv_hidden_list);
        titleBar.setLeftTextSize(17.0F).setLeftTextColor(ColorUtils.getColor(2131100118));
    }

}
