/*
 * Lets the user pick which display items the device shows and in what order, using two lists:
 * showItems and hideItems. Both lists are filled from the device's Wyze setting info once the
 * device arrives by intent, and each list is bound to its own adapter. Tapping a row's operation
 * icon moves that row to the other list and rebuilds both adapters; only the show list can be
 * reordered by dragging. Saving writes the item ids back, shows loading and calls updateDevice.
 * The reply comes back through the event bus in onEvent2, which either pushes the setting and
 * closes the page or shows the error message.
 */
package cn.galvilio.ui.device.wyze;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceManager;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.model.LevelUtils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeSettingInfo;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUpdateRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageUserSetScaleSoundSettingResponse;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_item_detail_custom_display")
public class ICAFDetailWyzeCustomSetActivity extends ICAFBluetoothSDKManagerActivity {

    public ICMTitleBar titleBar;
    public RecyclerView showRecyclerView;
    public RecyclerView hideRecyclerView;
    public ICMTextButton saveButton;

    public ICAFDetailWyzeCustomSetAdapter showAdapter;
    public ICAFDetailWyzeCustomSetAdapter hideAdapter;

    /**
     * These lists are final, so the same instances go to each adapter's constructor and setData
     * call; their contents are cleared and refilled but never swapped out.
     */
    public final List<ICAFRvCommonInfo> showItems = new ArrayList<>();
    public final List<ICAFRvCommonInfo> hideItems = new ArrayList<>();

    public ICAFDevice device;

    /**
     * Holds the event name derived from the update request class; it is set when listeners are
     * registered and compared against in onEvent2.
     */
    public String deviceUpdateName;

    @Override
    public String getLogTag() {
        return "SCALE";
    }
    
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_activity_scale_detail_setting_custom_set;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        saveButton.setText(StringResourceUtils.getString(R.string.common_save));
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The device is the only input; without it the page closes before any list or adapter is
        // built.
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        if (device == null) {
            finish();
            return;
        }

        // The lists are loaded before refreshAdapters so the first adapters are built on filled
        // lists.
        loadDeviceSettings();
        refreshAdapters();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module params must be set first, because setTheme reads the theme resource id from
        // them.
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showRecyclerView = findViewById(R.id.show_view);
        hideRecyclerView = findViewById(R.id.hide_view);
        titleBar = findViewById(R.id.title_bar);
        saveButton = findViewById(R.id.save_button);

        titleBar.setLeftText(StringResourceUtils.getString(R.string.face_cancel))
                .setLeftTextSize(17.0F)
                .setLeftTextColor(ColorUtils.getColor(R.color.color_282828));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        deviceUpdateName = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUpdateRequest.class.getName());
        EventBus.getInstance().register(deviceUpdateName,this);
        EventBus.getInstance().register(ICAFPageUserSetScaleSoundSettingResponse.class.getName(),this);
    }

    @Override
    public void onEvent2(String name, EventMessage event) {
        super.onEvent2(name,event);
        LogHelper.logVerbose(getLogTag(), TAG,"onReceiveNotification() name:" +name);
        // Loading is hidden for every event that reaches this page, which also ends the spinner
        // started by saveSettings.
        hideLoading();
        if(deviceUpdateName.equals(name)){
            ICAFResponse response = (ICAFResponse)event.data;
            if(response.isSuccess()){
                // On success the Wyze setting is sent for the device and then the page closes.
                sendWyzeSetting(device, 992);
                finish();
            }else {
                // On failure the page stays open with the edited lists intact, so Save can be
                // pressed again.
                ToastUtil.showShortToast(response.getMsg());
            }
        }

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // This mirrors registerTranslationListener, so the same two names are removed.
        EventBus.getInstance().unregister(deviceUpdateName,this);
        EventBus.getInstance().unregister(ICAFPageUserSetScaleSoundSettingResponse.class.getName(),this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Lists are cleared before refilling so that calling this again does not duplicate rows.
     */
    public final void loadDeviceSettings() {
        ICAFDeviceWyzeSettingInfo settingInfo = device.getDeviceWyzeSettingInfo();
        showItems.clear();
        showItems.addAll(LevelUtils.toInfoList(settingInfo.getList_custom_display_item_show()));
        hideItems.clear();
        hideItems.addAll(LevelUtils.toInfoList(settingInfo.getList_custom_display_item_hide()));
    }

    /**
     * Ids are taken in current list order, so the order set by dragging the show list is what gets
     * saved.
     */
    public final void saveSettings() {
        List<Integer> showIds = LevelUtils.toIds(showItems);
        List<Integer> hideIds = LevelUtils.toIds(hideItems);

        ICAFDeviceWyzeSettingInfo settingInfo = device.getDeviceWyzeSettingInfo();
        settingInfo.setList_custom_display_item_show(showIds);
        settingInfo.setList_custom_display_item_hide(hideIds);
        // This runs after both lists are written and before updateDevice, so the update goes out
        // after the new ids are set.
        device.setExtByDeviceExt();
        // Loading stays up until onEvent2 receives a reply.
        showLoading();
        DeviceManager.getInstance().updateDevice(device);
    }

    private void refreshAdapters() {
        setupShowAdapter();
        setupHideAdapter();
    }

    /**
     * The first call creates the adapter in edit mode, with a layout manager and an
     * ItemTouchHelper for dragging. Later calls only hand the list back through setData, so a
     * second helper is never attached.
     */
    public final void setupShowAdapter() {
        if (showAdapter == null) {
            showAdapter = new ICAFDetailWyzeCustomSetAdapter(this, showItems, true);
            showRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            showRecyclerView.setAdapter(showAdapter);

            ICAFDetailWyzeCustomSetItemDragCallback callback = new ICAFDetailWyzeCustomSetItemDragCallback(showAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(showRecyclerView);

            // Tapping the operation icon of a shown row moves that row to the hidden list.
            showAdapter.setOnItemClickListener((View view, int position) -> moveToHide(view, position));
        } else {
            showAdapter.setData(showItems);
        }
    }

    public final void setupHideAdapter() {
        if (hideAdapter == null) {
            // Edit mode is off here, so hidden rows get the add icon and no drag handle.
            hideAdapter = new ICAFDetailWyzeCustomSetAdapter(this, hideItems, false);
            hideRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            hideRecyclerView.setAdapter(hideAdapter);

            hideAdapter.setOnItemClickListener((View view, int position) -> moveToShow(view, position));
        } else {
            hideAdapter.setData(hideItems);
        }
    }

    /**
     * Only clicks on iv_operation move a row. Example: hidden [A, B] with position 1 appends B to
     * the shown list, reorders it with sortPrimaryFirst, and leaves hidden as [A].
     */
    public final void moveToShow(View view, int position) {
        if (view.getId() == R.id.iv_operation) {
            ICAFRvCommonInfo item = hideItems.get(position);
            showItems.add(item);
            LevelUtils.sortPrimaryFirst(showItems);
            // The row is removed by object after it was read by index, so the position stays valid
            // until the lookup is done.
            hideItems.remove(item);
            refreshAdapters();
        }
    }

    public final void moveToHide(View view, int position) {
        if (view.getId() == R.id.iv_operation) {
            ICAFRvCommonInfo item = showItems.get(position);
            // Unlike moveToShow, the row is inserted at index 0 before the list is reordered.
            hideItems.add(0, item);
            LevelUtils.sortPrimaryFirst(hideItems);
            showItems.remove(item);
            refreshAdapters();
        }
    }

}
