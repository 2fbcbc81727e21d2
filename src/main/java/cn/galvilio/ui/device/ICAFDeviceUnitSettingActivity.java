/*
 * Shows one or two unit rows (height, weight or kitchen, depending on the caller) and lets the
 * user change each row through a single-column picker. Confirming a new label updates the row,
 * converts the label back to a numeric index and posts an account-setting request when that index
 * differs from the stored content. It then broadcasts a unit-change event. When the update
 * response arrives on the EventBus, the settings are reloaded and a resource request is sent to
 * each matching Wi-Fi device. loadSettings fills the shared unit codes and labels that the pickers
 * and save methods read.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceResourceRequest;
import cn.galvilio.center.page.response.ICAFPageBluetoothChangeUnitResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.picker2.MultiColumnPicker;
import app.device.ApiNameResolver;
import app.device.DeviceManager;
import app.dialog.BaseDialog;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.report2.UnitFormatter;
import divider.DividerStyle;
import divider.DividerStyleBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@Route(path = "/ic_common/page/device_detail_unit")
public class ICAFDeviceUnitSettingActivity extends ICMInitBaseActivity implements View.OnClickListener, EventListener {


    /**
     * When true, the weight and height pickers offer only their first option; the value is set
     * from ICAFCommonlyCenter's language check in initData3.
     */
    public boolean kgOnly = false;
    /**
     * weightUnit, heightUnit and kitchenUnit hold display labels, not codes; the save methods turn
     * a label back into an index by comparing it with resource strings.
     */
    public String weightUnit;
    public String heightUnit;
    public String kitchenUnit;
    public boolean isChinese = false;
    public String fromPage;
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFUnitSettingAdapter adapter;
    /**
     * Stored settings as last loaded, which may be null; with a null setting, a save sends no
     * setting id and never skips on equal content.
     */
    public ICAFAccountSetting weightSetting, heightSetting, kitchenSetting;

    /**
     * The dialogs are kept in fields so that a second tap while a picker is showing returns early
     * instead of opening another one.
     */
    public MultiColumnPicker heightDialog;
    public MultiColumnPicker weightDialog;
    public MultiColumnPicker kitchenDialog;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_common_activity_device_detail_unit;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_1702311156619dxiong));
    }


    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();

        // The response key for the DB setting-update request; onEvent2 compares incoming event
        // names against it.
        settingUpdateKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());

        EventBus.getInstance().register(settingUpdateKey, this);

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();

        EventBus.getInstance().unregister(settingUpdateKey, this);

    }

    public String settingUpdateKey;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This method uses recyclerView, so it relies on initView having assigned the view first.
     * Settings are loaded before buildItems because the rows copy the current labels.
     */
    @Override
    public void initData3(Bundle savedInstanceState) {
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
        kgOnly = ICAFCommonlyCenter.getInstance().isUnitMustKgCmByLanguageJaOrKo();
        isChinese = ICAFCommonlyCenter.getInstance().isChinese();
        loadSettings();

        adapter = new ICAFUnitSettingAdapter(this, buildItems());
        adapter.setOnItemClickListener((holder, position) -> {
            ICAFRvCommonInfo commonInfo = (ICAFRvCommonInfo) adapter.getItem(position);
            // Row ids come from buildItems: 1 opens height, 3 opens kitchen, and any other id,
            // which in practice means 2, opens weight.
            if (commonInfo.getId() == 1) {
                showHeightDialog();
            } else if (commonInfo.getId() == 3) {
                showKitchenDialog();
            } else {
                showWeightDialog();
            }
        });
        recyclerView.addItemDecoration(new ItemDivider(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the same style for every position, ignoring layoutPosition: the divider is enabled,
     * drawn in the fixed colour, sized 1.0f, with both offsets 0.
     */
    public static class ItemDivider extends ICMDividerItemDecoration {

        public final int dividerColor = ColorUtils.getColor(R.color.color_E6E6E6);

        public ItemDivider(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int layoutPosition) {
            return new DividerStyleBuilder().setDivider(true, dividerColor, 1.0f, 0, 0).build();
        }
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycle_view);
    }

    /**
     * The codes must be read before the labels, because the three name getters read
     * weightUnitCode, heightUnitCode and kitchenUnitCode.
     */
    public final void loadSettings() {
        this.weightSetting = ICAFCommonlyCenter.getInstance().getSetting("AccountWeightUnit");
        this.heightSetting = ICAFCommonlyCenter.getInstance().getSetting("AccountHeightUnit");
        this.kitchenSetting = ICAFCommonlyCenter.getInstance().getSetting("AccountScaleKitchenUnit");
        this.weightUnitCode = ICAFCommonlyCenter.getInstance().getUnitWeight();
        heightUnitCode = ICAFCommonlyCenter.getInstance().getUnitHeight();
        kitchenUnitCode = ICAFCommonlyCenter.getInstance().getUnitKitchen();
        heightUnit = getHeightUnitName();
        weightUnit = getWeightUnitName();
        kitchenUnit = getKitchenUnitName();
    }

    /**
     * The height page gets only a height row (id 1), and the kitchen page gets only a kitchen row
     * (id 3). Any other fromPage, including null, gets height then weight (ids 1, 2). The dialogs
     * rely on these positions: height is at 0, weight at 1, and kitchen at 0.
     */
    private List buildItems() {
        List<ICAFRvCommonInfo> items = new ArrayList<>();
        if ("PAGE_TRANSPORT_FROM_VALUE_HEIGHT".equals(fromPage)) {
            ICAFRvCommonInfo heightInfo = new ICAFRvCommonInfo();
            heightInfo.setName(StringResourceUtils.getString(R.string.ic_1703071131253lili));
            heightInfo.setId(1);
            heightInfo.setValue(heightUnit);
            items.add(heightInfo);
        } else if ("PAGE_TRANSPORT_FROM_VALUE_SCALE_KITCHEN".equals(fromPage)) {
            ICAFRvCommonInfo weightInfo = new ICAFRvCommonInfo();
            weightInfo.setName(StringResourceUtils.getString(R.string.ic_1707191619535chenzi));
            weightInfo.setId(3);
            weightInfo.setValue(kitchenUnit);
            items.add(weightInfo);

        } else {
            ICAFRvCommonInfo heightInfo = new ICAFRvCommonInfo();
            heightInfo.setName(StringResourceUtils.getString(R.string.ic_1703071131253lili));
            heightInfo.setId(1);
            heightInfo.setValue(heightUnit);
            items.add(heightInfo);
            ICAFRvCommonInfo weightInfo = new ICAFRvCommonInfo();
            weightInfo.setName(StringResourceUtils.getString(R.string.ic_1702311156631qufv));
            weightInfo.setId(2);
            weightInfo.setValue(weightUnit);
            items.add(weightInfo);
        }
        return items;
    }

    /**
     * Only a DB setting-update response triggers a reload, so the labels and codes reflect what
     * was stored before devices are told the new unit.
     */
    @Override
    public void onEvent2(String eventName, EventMessage data) {
        super.onEvent2(eventName, data);
        if (settingUpdateKey.equals(eventName)) {
            if (data.data instanceof ICAFDBAccountSettingUpdateResponse) {
                loadSettings();
                sendResourceRequests();
            }
        }
    }

    /**
     * Sends one resource request per device that passes both DeviceTypeUtils checks; devices that
     * fail either check get nothing, and an empty list sends none.
     */
    public final void sendResourceRequests() {
        List<ICAFDevice> list = ICAFCommonlyCenter.getInstance().getListDevice();
        for (ICAFDevice device : list
        ) {
            if (DeviceTypeUtils.isType1Sub2Or4(device) && DeviceTypeUtils.containsWiFiFunction(device.getListFunction())) {
                DeviceManager.getInstance().sendResourceRequest(buildResourceRequest(device));
            }
        }
    }

    public int weightUnitCode;

    public int heightUnitCode;

    public int kitchenUnitCode;

    /**
     * Kitchen labels come from UnitFormatter, while getKitchenUnitIndex maps them back by
     * comparing against this activity's own resource strings.
     */
    public final String getKitchenUnitName() {
        return UnitFormatter.getWeightUnitName(kitchenUnitCode);
    }

    /**
     * 获取体重单位的名称
     */
    public final String getWeightUnitName() {
        // Codes 0 to 3 each pick a resource string, and any other code falls back to the code-0
        // string. For example, code 2 yields the third string, which getWeightUnitIndex maps back
        // to 2.
        switch (weightUnitCode) {
            case 0:
                return ColorUtils.getString(R.string.ic_1702161737764jinm);
            case 1:
                return ColorUtils.getString(R.string.ic_1702311156614shiy);
            case 2:
                return ColorUtils.getString(R.string.ic_1702311156623yuj);
            case 3:
                return ColorUtils.getString(R.string.ic_1703071331466dingzi);
        }
        return ColorUtils.getString(R.string.ic_1702161737764jinm);
    }

    /**
     * 获取身高单位的名称
     */
    public final String getHeightUnitName() {
        // Every code except 2 gives the first label. For example, code 0 gives the first label,
        // which getHeightUnitIndex turns into 1 when saving.
        if (heightUnitCode != 2) {
            return ColorUtils.getString(R.string.ic_1703071132658gongfenr);
        }
        return ColorUtils.getString(R.string.ic_1703071132659yingc);
    }

    /**
     * Reverse of getWeightUnitName by string match; any label that matches none of the first three
     * strings yields 3.
     */
    private int getWeightUnitIndex() {
        if (ColorUtils.getString(R.string.ic_1702161737764jinm).equals(weightUnit)) {
            return 0;
        }
        if (ColorUtils.getString(R.string.ic_1702311156614shiy).equals(weightUnit)) {
            return 1;
        }
        if (ColorUtils.getString(R.string.ic_1702311156623yuj).equals(weightUnit)) {
            return 2;
        }
        return 3;
    }

    /**
     * The index follows picker order for the first five entries. The sixth entry maps to 6 and the
     * seventh to 5, and an unmatched label yields 0.
     */
    public final int getKitchenUnitIndex() {
        if (ColorUtils.getString(R.string.ic_171823640927gram).equals(kitchenUnit)) {
            return 0;
        }
        if (ColorUtils.getString(R.string.ic_171823640931ml).equals(kitchenUnit)) {
            return 1;
        }
        if (ColorUtils.getString(R.string.ic_171823640930oz).equals(kitchenUnit)) {
            return 2;
        }
        if (ColorUtils.getString(R.string.ic_171823640932flozuk).equals(kitchenUnit)) {
            return 3;
        }
        if (ColorUtils.getString(R.string.ic_171823640928floz).equals(kitchenUnit)) {
            return 4;
        }
        if (ColorUtils.getString(R.string.ic_171823640924ml).equals(kitchenUnit)) {
            return 6;
        }
        if (ColorUtils.getString(R.string.ic_171823640923gram).equals(kitchenUnit)) {
            return 5;
        }
        return 0;
    }

    /**
     * 获取尺符单位的index
     */
    private int getHeightUnitIndex() {
        // The first height label gives 1; any other label, including null, gives 2.
        int index = 2;
        if (ColorUtils.getString(R.string.ic_1703071132658gongfenr).equals(heightUnit)) {
            index = 1;
        }
        return index;
    }

    /**
     * Skips the request when the stored content already equals the new index as a string.
     * Otherwise it includes the existing setting id, if there is one, and posts the request.
     */
    private void saveWeightUnit() {
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest();
        request.setCls_name("AccountWeightUnit");
        int unitIndex = getWeightUnitIndex();
        if (weightSetting != null) {
            String value = weightSetting.getCls_content();
            if (value != null && value.equals(String.valueOf(unitIndex))) {
                return;
            }
            request.setSetting_id(weightSetting.getSetting_id());
        }
        request.setCls_content(String.valueOf(unitIndex));
        // The request is posted on the EventBus under a key built from a fixed prefix and the
        // request class name, not sent directly. The unit-change broadcast follows right after,
        // without waiting for a reply.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        publishUnitChange("AccountWeightUnit");
    }

    /**
     * Same flow as saveWeightUnit, for the height setting and its 1/2 index.
     */
    private void saveHeightUnit() {
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest();
        request.setCls_name("AccountHeightUnit");

        int unitIndex = getHeightUnitIndex();
        if (heightSetting != null) {
            String value = heightSetting.getCls_content();
            if (value != null && value.equals(String.valueOf(unitIndex))) {
                return;
            }
            request.setSetting_id(heightSetting.getSetting_id());
        }
        request.setCls_content(String.valueOf(unitIndex));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        publishUnitChange("AccountHeightUnit");

    }

    /**
     * Same flow as saveWeightUnit, for the kitchen setting and the index from getKitchenUnitIndex.
     */
    public final void saveKitchenUnit() {
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest();
        request.setCls_name("AccountScaleKitchenUnit");
        int unitIndex = getKitchenUnitIndex();
        if (kitchenSetting != null) {
            String value = kitchenSetting.getCls_content();
            if (value != null && value.equals(String.valueOf(unitIndex))) {
                return;
            }
            request.setSetting_id(kitchenSetting.getSetting_id());
        }
        request.setCls_content(String.valueOf(unitIndex));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        publishUnitChange("AccountScaleKitchenUnit");

    }

    /**
     * Broadcasts under the response class name, carrying the changed setting name as the reason so
     * listeners can tell which unit changed.
     */
    public final void publishUnitChange(String notifyReason) {
        EventBus.getInstance().post(ICAFPageBluetoothChangeUnitResponse.class.getName(), new ICAFPageBluetoothChangeUnitResponse(notifyReason));

    }

    /**
     * Builds a fresh picker on each open, with the current label preselected; the option list
     * depends on kgOnly and isChinese.
     */
    private void showWeightDialog() {
        if (weightDialog != null && weightDialog.isShowing()) {
            return;
        }
        weightDialog = new MultiColumnPicker(this);
        List<String> values = new ArrayList<String>();
        values.add(ColorUtils.getString(R.string.ic_1702161737764jinm));
        if (!kgOnly) {
            values.add(ColorUtils.getString(R.string.ic_1702311156623yuj));
            values.add(ColorUtils.getString(R.string.ic_1703071331466dingzi));
        }
        if (isChinese) {
            values.add(ColorUtils.getString(R.string.ic_1702311156614shiy));
        }
        weightDialog.setColumnData(values);
        weightDialog.setSelectedValues(weightUnit);

        weightDialog.setTitleText(StringResourceUtils.getString(R.string.ic_1702311156631qufv))
                .setLeftText(StringResourceUtils.getString(R.string.ic_15828842579093diidi))
                .setRightText(StringResourceUtils.getString(R.string.ic_15828845096779diidi));
        weightDialog.setRightTextColor(getModuleThemeParams().getThemeColor());
        weightDialog.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                weightDialog.dismiss();
            }

            @Override
            public void onRight() {
                String[] values = weightDialog.getValues();
                // Confirming the label already in use returns early, so nothing is saved or
                // broadcast.
                if (values[0].equals(weightUnit)) {
                    return;
                }
                weightUnit = values[0];
                // Weight is always the second row, because it only exists in the two-row layout.
                ICAFRvCommonInfo info = (ICAFRvCommonInfo) adapter.getItem(1);
                info.setValue(weightUnit);
                adapter.notifyItemChanged(1);
                saveWeightUnit();
                weightDialog.dismiss();
            }
        });
        weightDialog.show();

    }

    /**
     * Same pattern as the weight picker; when kgOnly is true, only the first label is offered.
     */
    private void showHeightDialog() {
        if (heightDialog != null && heightDialog.isShowing()) {
            return;
        }
        heightDialog = new MultiColumnPicker(this);
        List<String> values = new ArrayList<String>();
        values.add(ColorUtils.getString(R.string.ic_1703071132658gongfenr));
        if (!kgOnly) {
            values.add(ColorUtils.getString(R.string.ic_1703071132659yingc));
        }
        heightDialog.setColumnData(values);
        heightDialog.setSelectedValues(heightUnit);
        heightDialog.setTitleText(StringResourceUtils.getString(R.string.ic_1703071131253lili))
                .setLeftText(StringResourceUtils.getString(R.string.ic_15828842579093diidi))
                .setRightText(StringResourceUtils.getString(R.string.ic_15828845096779diidi));
        heightDialog.setRightTextColor(getModuleThemeParams().getThemeColor());
        heightDialog.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                heightDialog.dismiss();
            }

            @Override
            public void onRight() {
                String[] values = heightDialog.getValues();
                if (values[0].equals(heightUnit)) {
                    return;
                }
                heightUnit = values[0];
                // Height is at position 0 in both layouts that contain it.
                ICAFRvCommonInfo info = (ICAFRvCommonInfo) adapter.getItem(0);
                info.setValue(heightUnit);
                adapter.notifyItemChanged(0);
                saveHeightUnit();
                heightDialog.dismiss();
            }
        });
        heightDialog.show();
    }

    /**
     * All seven kitchen labels are always offered, and kgOnly and isChinese do not apply here.
     */
    public final void showKitchenDialog() {
        if (kitchenDialog != null && kitchenDialog.isShowing()) {
            return;
        }
        kitchenDialog = new MultiColumnPicker(this);
        List<String> values = new ArrayList<String>();
        values.add(ColorUtils.getString(R.string.ic_171823640927gram));
        values.add(ColorUtils.getString(R.string.ic_171823640931ml));
        values.add(ColorUtils.getString(R.string.ic_171823640930oz));
        values.add(ColorUtils.getString(R.string.ic_171823640932flozuk));
        values.add(ColorUtils.getString(R.string.ic_171823640928floz));
        values.add(ColorUtils.getString(R.string.ic_171823640924ml));
        values.add(ColorUtils.getString(R.string.ic_171823640923gram));
        kitchenDialog.setColumnData(values);
        kitchenDialog.setSelectedValues(kitchenUnit);

        kitchenDialog.setTitleText(StringResourceUtils.getString(R.string.ic_1707191619535chenzi))
                .setLeftText(StringResourceUtils.getString(R.string.ic_15828842579093diidi))
                .setRightText(StringResourceUtils.getString(R.string.ic_15828845096779diidi));
        kitchenDialog.setRightTextColor(getModuleThemeParams().getThemeColor());
        kitchenDialog.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                kitchenDialog.dismiss();
            }

            @Override
            public void onRight() {
                String[] values = kitchenDialog.getValues();
                if (values[0].equals(kitchenUnit)) {
                    return;
                }
                kitchenUnit = values[0];
                // Position 0 is the kitchen row, because in the kitchen layout it is the only row.
                ICAFRvCommonInfo info = (ICAFRvCommonInfo) adapter.getItem(0);
                info.setValue(kitchenUnit);
                adapter.notifyItemChanged(0);
                saveKitchenUnit();
                kitchenDialog.dismiss();

            }
        });
        kitchenDialog.show();
    }

    /**
     * Builds a request for one device's MAC with the current weight unit and the zone offset.
     * getRawOffset excludes daylight saving, and integer division turns milliseconds into seconds;
     * for example, 28,800,000 ms becomes 28800.
     */
    public final ICAFNetworkDeviceResourceRequest buildResourceRequest(ICAFDevice device) {
        // 时区偏移, 单位秒
        long utcOffset = Calendar.getInstance().getTimeZone().getRawOffset() / 1000;
        final ICAFNetworkDeviceResourceRequest resourceRequest = new ICAFNetworkDeviceResourceRequest();
        List<String> macList = Collections.singletonList(device.getMac());
        resourceRequest.setMac_list(macList);
        resourceRequest.setAct_type(2);
        int weightUnit = ICAFCommonlyCenter.getInstance().getUnitWeight();
        // The stored weight code is converted through DeviceManager rather than sent as is, so the
        // device receives its own index scheme.
        int index = DeviceManager.toWeightUnitIndex(weightUnit);
        resourceRequest.setWeight_unit(index);
        resourceRequest.setUtc_offset(utcOffset);
        return resourceRequest;

    }

}
