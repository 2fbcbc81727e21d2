/*
 * Drives the kitchen-scale home page by building rows from today's nutrition record, the latest
 * selected food and the current scale reading, handing them to a RecyclerView adapter, and
 * rebuilding the adapter's header state whenever a reading arrives. Readings come in through
 * refreshMeasuringData, either from outside callers or from this fragment's own manual-entry
 * dialogs, which fill scaleData and then call that same method. Row clicks lead to the unit
 * picker, tare, manual entry, or the food-category page; that page is opened after loading
 * KitchenScaleUiHolder with the shared state. Connection status arrives on the app event bus, and
 * a scan-on-start event arrives on the greenrobot bus.
 */
package cn.galvilio.ui.scale_kitchen.fragment;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenUnitRequest;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenBaseMeasuringActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenHomeActivity;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.StringResourceUtils;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.logging.LogHelper;

import app.dialog.BaseDialog;
import app.dialog.FiveWheelPickerDialog;
import app.dialog.InputDialog;

import app.kitchen2.DecimalInputFilter;
import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.KitchenScaleUiHolder;
import app.kitchen2.NutritionRecordUtils;

import app.picker2.MultiColumnPicker;

import app.report2.UnitFormatter;

import message.FoodScanOnStartEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import listener.DataResultListener;
import listener.OnItemClickListener;

public class ICAFScaleKitchenFragment extends ICAFInitBaseFragment implements EventListener {
    /**
     * Rows shown by the adapter. loadFoodList clears and refills this same instance, and the same
     * instance is passed to the adapter on every refresh.
     */
    public final List foodList = new ArrayList<>();
    /**
     * 首页Activity
     */
    public ICAFScaleKitchenHomeActivity homeActivity;
    /**
     * Latest connection status taken from ICAFPageConnectStatueResponse events. It holds 1005
     * until the first event arrives, and is copied into every food-category navigation and every
     * adapter status update.
     */
    public int connectStatus = 1005;
    /**
     * Kitchen unit code. It is read in initData and again on each manual-entry click, and every
     * refreshMeasuringData call overwrites it. The text dialog divides its input by toUnitValue(1,
     * unitType).
     */
    public int unitType = 0;
    public RecyclerView recyclerView;
    public ICAFScaleKitchenAdapter adapter;
    public ICAFFood selectedFood;
    public ICAFNutritionRecord nutritionRecord;
    /**
     * Current reading. refreshMeasuringData replaces the whole object, but both manual dialogs
     * mutate this instance in place before passing it back.
     */
    public ICKitchenScaleData scaleData = NutritionRecordUtils.createKitchenData();
    /**
     * Header state for the adapter. refreshMeasuringData rebuilds it as a new object, while the
     * tare click and resetMeasuringData mutate its kitchen data directly.
     */
    public ICKitchenScaleUiExtData uiExtData = new ICKitchenScaleUiExtData();
    /**
     * Text of the last manual entry. When it is non-empty, reloadAndRefreshMeasuring and
     * resetMeasuringData treat the current reading as manual.
     */
    public String weightInput;
    public InputDialog manualInputDialog;
    public FiveWheelPickerDialog weightPickerDialog;
    public MultiColumnPicker unitDialog;
    /**
     * Display name of the chosen unit. It is compared with the picker selection to skip unchanged
     * choices, and saveUnitSetting converts it back to a code.
     */
    public String unitLabel;

    /**
     * Re-reads the latest food selection and today's record, then rebuilds foodList from them
     * together with the reading, its g() value, connection status and device. It leaves the
     * adapter alone, so refreshAdapter has to follow.
     */
    private void loadFoodList() {
        selectedFood = ICAFCommonlyCenter.getInstance().getLatestFoodSelect();
        nutritionRecord = NutritionRecordUtils.getTodayRecord();
        double weight = scaleData.g();
        foodList.clear();
        ICAFDevice device = getCurrentDevice();
        foodList.addAll(FoodCategoryRepository.buildHomeItems(nutritionRecord, selectedFood, scaleData, weight, connectStatus, device));
    }

    /**
     * Saves the unit chosen in the picker and sends it to the scale. If a stored setting already
     * holds the same code, the method returns without posting anything. If a setting exists with a
     * different code, its id is reused so the request targets that setting; with no setting, the
     * request carries no id. The Bluetooth unit request is posted only when homeActivity is set,
     * and uses its last connected MAC.
     */
    private void saveUnitSetting() {
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest();
        request.setCls_name("AccountScaleKitchenUnit");
        int unit = NutritionRecordUtils.typeFromLabel(unitLabel);
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("AccountScaleKitchenUnit");
        if (setting != null) {
            String content = setting.getCls_content();
            if (content != null && content.equals(String.valueOf(unit))) {
                return;
            }
            request.setSetting_id(setting.getSetting_id());
        }
        request.setCls_content(String.valueOf(unit));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        if (this.homeActivity != null) {
            EventBus.getInstance().post(ICAFBluetoothKitchenUnitRequest.class.getName(), new ICAFBluetoothKitchenUnitRequest(this.homeActivity.getLastConnectedMac(), unit));
        }
    }

    /**
     * On the first call, creates the adapter with its click and data listeners and attaches it to
     * recyclerView; later calls only pass foodList in again. recyclerView must already have been
     * set by initView.
     */
    private void refreshAdapter() {
        RecyclerAdatper adapter = this.adapter;
        if (adapter == null) {
            this.adapter = new ICAFScaleKitchenAdapter(getContext(), this.foodList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int id, int position) {
                    // The branch is chosen by the clicked view's id, not by the id argument, and
                    // unknown ids do nothing.
                    switch (view.getId()) {
                        case 2131297370:
                            ICAFScaleKitchenFragment.this.showUnitDialog();
                            return;
                        case 2131297373:
                            ICAFScaleKitchenFragment.this.openFoodCategory(false);
                            return;
                        case 2131297399:
                            // Zeros the shown weight locally and pushes the header before asking
                            // the activity to tare, so the header shows zero even when
                            // homeActivity is null.
                            if (ICAFScaleKitchenFragment.this.uiExtData != null && ICAFScaleKitchenFragment.this.uiExtData.getKitchenData() != null) {
                                ICAFScaleKitchenFragment.this.uiExtData.setWeight_g(0.0d);
                                ICAFScaleKitchenFragment.this.uiExtData.getKitchenData().l(0.0d);
                            }
                            if (ICAFScaleKitchenFragment.this.adapter != null) {
                                ICAFScaleKitchenFragment.this.adapter.updateHeaderData(ICAFScaleKitchenFragment.this.uiExtData);
                            }
                            if (ICAFScaleKitchenFragment.this.homeActivity != null) {
                                ICAFScaleKitchenFragment.this.homeActivity.tareKitchenScales();
                            }
                            return;
                        case 2131298022:
                            // Meal rows carry an ICAFMeal inside their ICAFRvCommonInfo, and its
                            // type becomes the meal type for the food-category page. A row without
                            // data does nothing.
                            ICAFMeal data = (ICAFMeal) ((ICAFRvCommonInfo) ICAFScaleKitchenFragment.this.foodList.get(position)).getData();
                            if (data == null) {
                                return;
                            }
                            KitchenScaleUiHolder.getInstance().setUiData(ICAFScaleKitchenFragment.this.uiExtData).setMealType(data.getType()).setMac(ICAFScaleKitchenFragment.this.homeActivity.currentMac).setKitchenData(ICAFScaleKitchenFragment.this.scaleData).setConnectState(ICAFScaleKitchenFragment.this.connectStatus).setWeightGrams(ICAFScaleKitchenFragment.this.scaleData.g()).setPageStyle(2);
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_category").navigation();
                            return;
                        case 2131298264:
                            // Re-reads the unit on every tap so the dialog matches any unit change
                            // made since initData. Code 4 opens the lb:oz wheel picker; every
                            // other code opens the decimal text dialog.
                            ICAFScaleKitchenFragment.this.unitType = ICAFCommonlyCenter.getInstance().getUnitKitchen();
                            if (ICAFScaleKitchenFragment.this.unitType == 4) {
                                ICAFScaleKitchenFragment.this.showWeightPicker();
                                return;
                            }
                            ICAFScaleKitchenFragment.this.showManualInputDialog();
                            return;
                        default:
                            return;
                    }
                }
            }, new DataResultListener() {
                @Override
                public void onDataResult(View view, Object object) {
                    // Quick food select. Unlike openFoodCategory, it passes the food both in the
                    // holder and as a serializable extra along with the fast-select flag, and
                    // takes the meal type from the current time. Other payload types are ignored.
                    if (object instanceof ICAFFood) {
                        KitchenScaleUiHolder.getInstance().setUiData(ICAFScaleKitchenFragment.this.uiExtData).setFastFoodSelect(true).setFood((ICAFFood) object).setMac(ICAFScaleKitchenFragment.this.homeActivity.currentMac).setKitchenData(ICAFScaleKitchenFragment.this.scaleData).setConnectState(ICAFScaleKitchenFragment.this.connectStatus).setWeightGrams(ICAFScaleKitchenFragment.this.scaleData.g()).setPageStyle(2).setMealType(NutritionRecordUtils.mealTypeByHour(System.currentTimeMillis() / 1000L));
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_category").withBoolean("PAGE_TRANSPORT_FAST_SELECT_FOOD", true).withSerializable("PAGE_TRANSPORT_FOOD_DATA", (ICAFFood) object).navigation();
                    }
                }
            });
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        adapter.setData(this.foodList);
    }

    /**
     * Shows a one-column picker of seven unit names, preselected with the current kitchen unit's
     * label. unitLabel is refreshed before the already-showing check, so a second tap while the
     * picker is open only updates the label. Confirming the same value returns and leaves the
     * picker open; a new value is stored, saved, and then the picker closes.
     */
    private void showUnitDialog() {
        this.unitLabel = UnitFormatter.getWeightUnitName(ICAFCommonlyCenter.getInstance().getUnitKitchen());
        MultiColumnPicker multiColumnPicker = this.unitDialog;
        if (multiColumnPicker != null && multiColumnPicker.isShowing()) {
            return;
        }
        this.unitDialog = new MultiColumnPicker(getContext());
        List<String> data = new ArrayList<>();
        data.add(ColorUtils.getString(2131822306));
        data.add(ColorUtils.getString(2131822312));
        data.add(ColorUtils.getString(2131822311));
        data.add(ColorUtils.getString(2131822313));
        data.add(ColorUtils.getString(2131822309));
        data.add(ColorUtils.getString(2131822305));
        data.add(ColorUtils.getString(2131822304));
        this.unitDialog.setColumnData(data);
        this.unitDialog.setSelectedValues(this.unitLabel);
        this.unitDialog.setTitleText(StringResourceUtils.getString(2131821246)).setLeftText(StringResourceUtils.getString(2131820724)).setRightText(StringResourceUtils.getString(2131820792)).setRightTextColor(getThemeParams().getThemeColor());
        this.unitDialog.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                ICAFScaleKitchenFragment.this.unitDialog.dismiss();
            }

            @Override
            public void onRight() {
                String[] value = ICAFScaleKitchenFragment.this.unitDialog.getValues();
                if (value[0].equals(ICAFScaleKitchenFragment.this.unitLabel)) {
                    return;
                }
                ICAFScaleKitchenFragment.this.unitLabel = value[0];
                ICAFScaleKitchenFragment.this.saveUnitSetting();
                ICAFScaleKitchenFragment.this.unitDialog.dismiss();
            }
        });
        this.unitDialog.show();
    }

    /**
     * Builds the lb:oz picker once and reuses it afterwards. Each display resets all five wheels
     * to index 0.
     */
    private void showWeightPicker() {
        if (this.weightPickerDialog == null) {
            this.weightPickerDialog = new FiveWheelPickerDialog(getContext());
            this.weightPickerDialog.setTitleText(StringResourceUtils.getString(2131822061) + "(lb:oz)").setLeftText(StringResourceUtils.getString(2131820724)).setRightText(StringResourceUtils.getString(2131820792)).setRightTextColor(ColorUtils.getColor(2131099734));
            this.weightPickerDialog.setData(FoodCategoryRepository.getWeightPickerColumns());
            this.weightPickerDialog.setOnWheelChangedListener((i, i2, i3, i4, i5) -> {
            });
            this.weightPickerDialog.setButtonListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    ICAFScaleKitchenFragment.this.weightPickerDialog.dismiss();
                }

                @Override
                public void onRight() {
                    ICAFScaleKitchenFragment.this.weightPickerDialog.dismiss();
                    int[] result = ICAFScaleKitchenFragment.this.weightPickerDialog.getSelectedIndexes();
                    // Wheels 0 and 1 give the tens and units of pounds, wheels 2 and 3 the tens
                    // and units of ounces, and wheel 4 tenths of an ounce. For example, indexes
                    // {1,2,0,5,3} give 12 lb and 5.3 oz.
                    int lb = (result[0] * 10) + result[1];
                    double oz = (result[2] * 10) + result[3] + (result[4] / 10.0d);
                    // Pounds and ounces are converted to grams separately, and the two results
                    // are summed into c.
                    double s = UnitFormatter.poundsToGrams(lb);
                    double g = UnitFormatter.ounceToGram(oz);
                    // In the example this becomes "12:5.3". Being non-empty, it keeps later
                    // reloads flagged as manual.
                    ICAFScaleKitchenFragment.this.weightInput = lb + ":" + oz;
                    ICAFScaleKitchenFragment.this.scaleData.m(lb);
                    ICAFScaleKitchenFragment.this.scaleData.n(oz);
                    ICAFScaleKitchenFragment.this.scaleData.c = s + g;
                    ICAFScaleKitchenFragment.this.scaleData.d = ICAFScaleKitchenFragment.this.scaleData.c;
                    // c times 1000, truncated toward zero, so a c of 12.3456 gives 12345.
                    ICAFScaleKitchenFragment.this.scaleData.b = (int) (ICAFScaleKitchenFragment.this.scaleData.c * 1000.0d);
                    // f, e, i and k are all derived from the summed c, not from the wheel values,
                    // so they stay consistent with c.
                    ICAFScaleKitchenFragment.this.scaleData.f = NutritionRecordUtils.toUnitValues(ICAFScaleKitchenFragment.this.scaleData.c, 3)[0];
                    ICAFScaleKitchenFragment.this.scaleData.e = NutritionRecordUtils.toUnitValues(ICAFScaleKitchenFragment.this.scaleData.c, 2)[0];
                    ICAFScaleKitchenFragment.this.scaleData.i = NutritionRecordUtils.toUnitValues(ICAFScaleKitchenFragment.this.scaleData.c, 5)[0];
                    ICAFScaleKitchenFragment.this.scaleData.k = NutritionRecordUtils.toUnitValues(ICAFScaleKitchenFragment.this.scaleData.c, 6)[0];
                    ICAFScaleKitchenFragment.this.scaleData.a = true;
                    ICAFScaleKitchenFragment.this.scaleData.z = 1;
                    ICAFScaleKitchenFragment iCAFScaleKitchenFragment = ICAFScaleKitchenFragment.this;
                    // Sends the mutated reading back through the shared path with manual set to
                    // true, so weightInput is kept and the header is rebuilt.
                    iCAFScaleKitchenFragment.refreshMeasuringData(true, ICAFCommonlyCenter.getInstance().getUnitKitchen(), ICAFScaleKitchenFragment.this.scaleData);
                }
            });
        }
        this.weightPickerDialog.display();
        this.weightPickerDialog.setSelectedIndexes(0, 0, 0, 0, 0);
    }

    /**
     * Creates a fresh decimal input dialog on every call unless one is already showing. The length
     * filter caps the text at six characters. Confirm stays disabled until updateInputState
     * accepts the text.
     */
    private void showManualInputDialog() {
        Dialog dialog = this.manualInputDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        this.manualInputDialog = new InputDialog(getContext(), 1, 3);
        this.manualInputDialog.getInputLayout().getEditText().setInputStyle(1);
        this.manualInputDialog.setAllowEmpty(false);
        this.manualInputDialog.setDisallowTrailingDot(true);
        this.manualInputDialog.setTitleText(StringResourceUtils.getString(2131822061));
        this.manualInputDialog.getInputLayout().setTitle(StringResourceUtils.getString(2131822061) + ":");
        this.manualInputDialog.getInputLayout().getEditText().setHint(StringResourceUtils.getString(2131821981));
        this.manualInputDialog.getInputLayout().setSuffix(UnitFormatter.getWeightUnitName(this.unitType), NutritionRecordUtils.getDurationMinutes(this.unitType));
        this.manualInputDialog.getInputLayout().getEditText().setFilters(new InputFilter[]{new DecimalInputFilter(6, 1), new InputFilter.LengthFilter(6)});
        this.manualInputDialog.getInputLayout().getEditText().setInputType(8194);
        this.manualInputDialog.getInputLayout().setOnTextChangedListener(text -> updateInputState(text));
        this.manualInputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                ICAFScaleKitchenFragment.this.manualInputDialog.dismiss();
            }

            @Override
            public void onConfirm(String str) {
                ICAFScaleKitchenFragment.this.weightInput = ICAFScaleKitchenFragment.this.manualInputDialog.getInputLayout().getEditTextContent();
                // The typed number is in unitType. Dividing by the value that 1 converts to in
                // that unit gives a c that converts back to the typed number. Text that cannot be
                // parsed becomes 0.
                ICAFScaleKitchenFragment.this.scaleData.c = NumberParser.parseDouble(ICAFScaleKitchenFragment.this.weightInput, 0.0d) / NutritionRecordUtils.toUnitValue(1, ICAFScaleKitchenFragment.this.unitType);
                ICAFScaleKitchenFragment.this.scaleData.d = ICAFScaleKitchenFragment.this.scaleData.c;
                ICAFScaleKitchenFragment.this.scaleData.b = (int) (ICAFScaleKitchenFragment.this.scaleData.c * 1000.0d);
                ICAFScaleKitchenFragment.this.scaleData.f = NutritionRecordUtils.toUnitValues(ICAFScaleKitchenFragment.this.scaleData.c, 3)[0];
                ICAFScaleKitchenFragment.this.scaleData.e = NutritionRecordUtils.toUnitValues(ICAFScaleKitchenFragment.this.scaleData.c, 2)[0];
                ICAFScaleKitchenFragment.this.scaleData.i = NutritionRecordUtils.toUnitValues(ICAFScaleKitchenFragment.this.scaleData.c, 5)[0];
                ICAFScaleKitchenFragment.this.scaleData.k = NutritionRecordUtils.toUnitValues(ICAFScaleKitchenFragment.this.scaleData.c, 6)[0];
                // g is zeroed and h keeps the raw typed number; the picker path does neither.
                ICAFScaleKitchenFragment.this.scaleData.g = 0;
                ICAFScaleKitchenFragment.this.scaleData.h = NumberParser.parseDouble(ICAFScaleKitchenFragment.this.weightInput, 0.0d);
                ICAFScaleKitchenFragment.this.scaleData.a = true;
                ICAFScaleKitchenFragment.this.scaleData.z = 1;
                ICAFScaleKitchenFragment iCAFScaleKitchenFragment = ICAFScaleKitchenFragment.this;
                iCAFScaleKitchenFragment.refreshMeasuringData(true, ICAFCommonlyCenter.getInstance().getUnitKitchen(), ICAFScaleKitchenFragment.this.scaleData);
            }
        });
        this.manualInputDialog.setCancelText(StringResourceUtils.getString(2131820724));
        this.manualInputDialog.setConfirmText(StringResourceUtils.getString(2131820792));
        this.manualInputDialog.setConfirmTextColor(ColorUtils.getColor(2131100083));
        // Starts disabled because the field begins empty. The text listener re-enables it as the
        // user types.
        this.manualInputDialog.setConfirmEnabled(false);
        this.manualInputDialog.show();
    }

    @Override
    public int getLayoutId() {
        return 2131493357;
    }

    /**
     * 从父Activity获取当前设备
     */
    public final ICAFDevice getCurrentDevice() {
        // Looks up the device in the shared MAC map using the activity's currentMac. Returns null
        // when detached from the activity or when the map has no entry for that MAC.
        ICAFScaleKitchenBaseMeasuringActivity activity = (ICAFScaleKitchenHomeActivity) getActivity();
        ICAFDevice device = null;
        if (activity != null) {
            device = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(activity.currentMac);
        }
        return device;
    }

    /**
     * Loads the shared holder with the reading, MAC, connection status and a meal type taken from
     * the current time in seconds, then opens the food-category page. autoClose is passed as
     * scanOnStart: true when called from FoodScanOnStartEvent, false from the row click.
     * homeActivity must be set.
     */
    public final void openFoodCategory(boolean autoClose) {
        KitchenScaleUiHolder.getInstance().setUiData(this.uiExtData).setMac(this.homeActivity.currentMac).setConnectState(this.connectStatus).setKitchenData(this.scaleData).setWeightGrams(this.scaleData.g()).setPageStyle(2).setMealType(NutritionRecordUtils.mealTypeByHour(System.currentTimeMillis() / 1000L));
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_category").withBoolean("scanOnStart", autoClose).navigation();
    }

    /**
     * Confirm is enabled only for text that parses to a positive number and does not end in a dot,
     * and its color switches to match. Unparseable text parses to 0, so "0.5" enables confirm
     * while "5.", "0" and "" do not.
     */
    public final void updateInputState(String wightText) {
        if (wightText.length() > 0) {
            double weightValue = NumberParser.parseDouble(wightText, 0.0d);
            if (wightText.endsWith(".") || weightValue <= 0.0d) {
                this.manualInputDialog.setConfirmEnabled(false);
                this.manualInputDialog.setConfirmTextColor(ColorUtils.getColor(2131100083));
                return;
            }
            this.manualInputDialog.setConfirmEnabled(true);
            this.manualInputDialog.setConfirmTextColor(ColorUtils.getColor(2131099734));
            return;
        }
        this.manualInputDialog.setConfirmEnabled(false);
        this.manualInputDialog.setConfirmTextColor(ColorUtils.getColor(2131100083));
    }

    /**
     * 从父Activity获取当前设备更新至adapter
     */
    public final void updateAdapterDevice() {
        ICAFDevice device;
        // Pushes connectStatus and the device looked up at call time to the adapter. Does nothing
        // before the adapter exists.
        ICAFScaleKitchenAdapter adapter = this.adapter;
        if (adapter != null) {
            device = getCurrentDevice();
            adapter.updateConnectStatus(this.connectStatus, device);
        }
    }

    @Override
    public String getPlaceholderText() {
        return "SCALE_KITCHEN";
    }

    @Override
    public void initData() {
        // Caches the unit and host activity before reloadFoodList, because the row build and later
        // clicks read them.
        this.unitType = ICAFCommonlyCenter.getInstance().getUnitKitchen();
        this.homeActivity = (ICAFScaleKitchenHomeActivity) getActivity();
        reloadFoodList();
    }

    @Override
    public void initView(View inflate) {
        // Registered here and unregistered in onDestroyView, so scan-on-start events reach the
        // fragment only while its view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        this.recyclerView = (RecyclerView) inflate.findViewById(2131296985);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFoodScanOnStart(FoodScanOnStartEvent event) {
        openFoodCategory(true);
    }

    /**
     * Shared entry point for new readings. It always stores the unit and reading, and a non-manual
     * reading clears weightInput. The header object is rebuilt and pushed only when both the
     * adapter and homeActivity exist; otherwise the reading waits for a later refresh.
     */
    public void refreshMeasuringData(boolean manual, int unitType, ICKitchenScaleData iCKitchenScaleData) {
        this.unitType = unitType;
        this.scaleData = iCKitchenScaleData;
        if (!manual) {
            this.weightInput = "";
        }
        LogUtil.logError(this.pageClassName, "refreshMeasuringData:" + iCKitchenScaleData.f());
        ICAFDevice currentDevice = getCurrentDevice();
        if (this.adapter != null && this.homeActivity != null) {
            this.uiExtData = new ICKitchenScaleUiExtData(unitType, iCKitchenScaleData.g(), this.selectedFood, iCKitchenScaleData);
            this.uiExtData.setManual(manual);
            this.uiExtData.setDevice(currentDevice);
            this.adapter.updateUiData(this.uiExtData);
        }
    }

    public void resetMeasuringData() {
        if (this.adapter != null) {
            // After a manual entry, zeros the header's kitchen data and clears weightInput.
            // Without a manual entry it only re-renders the current reading, and nothing happens
            // before the adapter exists.
            if (!TextUtils.isEmpty(this.weightInput)) {
                this.uiExtData.getKitchenData().l(0.0d);
                this.uiExtData.getKitchenData().m(0);
                this.uiExtData.getKitchenData().n(0.0d);
                this.uiExtData.getKitchenData().p(0.0d);
                this.uiExtData.getKitchenData().o(0);
                this.uiExtData.getKitchenData().r(0.0d);
                this.uiExtData.getKitchenData().q(0.0d);
                this.uiExtData.getKitchenData().j(0.0d);
                this.uiExtData.getKitchenData().k(0.0d);
                this.weightInput = "";
            }
            // The manual flag is computed after the clearing above, so it is false whenever that
            // block ran.
            refreshMeasuringData(!TextUtils.isEmpty(this.weightInput), ICAFCommonlyCenter.getInstance().getUnitKitchen(), this.scaleData);
        }
    }

    public void clearAdapterSelection() {
        ICAFScaleKitchenAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshTargetLayout();
        }
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        // Connection-status events are received from here until onViewRecycled unregisters them.
        EventBus.getInstance().register(ICAFPageConnectStatueResponse.class.getName(), this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getInstance().unregister(ICAFPageConnectStatueResponse.class.getName(), this);
    }

    @Override
    public void onEvent2(String eventType, EventMessage event) {
        LogHelper.logVerbose(getPlaceholderText(), this.pageClassName, "onReceiveNotification name:" + eventType);
        // Only connection-status events are handled. An event without data leaves the status
        // unchanged.
        if (ICAFPageConnectStatueResponse.class.getName().equals(eventType)) {
            if (event.data == null) {
                return;
            }
            this.connectStatus = ((ICAFPageConnectStatueResponse) event.data).getnConnectStatus();
            updateAdapterDevice();
        }
    }

    public void pauseAdapter() {
        ICAFScaleKitchenAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshCommonlyFood();
        }
    }

    public void resumeAdapter() {
        ICAFScaleKitchenAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshDataLayout();
        }
    }

    /**
     * Rebuilds the rows first, then pushes them to the adapter; refreshAdapter reads foodList, so
     * the order matters.
     */
    public void reloadFoodList() {
        loadFoodList();
        refreshAdapter();
    }

    /**
     * 重新加载食物数据和测量数据，然后刷新
     */
    public void reloadAndRefreshMeasuring() {
        loadFoodList();
        refreshAdapter();
        // Re-applies the stored reading so the rebuilt rows get a header. The manual flag depends
        // on whether a manual entry is still held.
        refreshMeasuringData(!TextUtils.isEmpty(this.weightInput), this.unitType, this.scaleData);
    }
}
