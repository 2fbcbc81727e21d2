/*
 * Shows a bottom-sheet dialog for one food on a kitchen scale. It lists a name row and two weight
 * rows, and lets the user change the unit, type a weight or pick it on lb:oz wheels, tare the
 * scale, add the food, delete it or toggle it as collected. Weight changes flow through
 * updateWeight or the wheel picker into applyScaleData; bindData then copies them into uiData, and
 * setUiData builds or refreshes the adapter. The constructor runs this chain once, so the adapter
 * exists before any click handler or updateItems call. Requests and results travel over the event
 * bus, and response listeners are registered only while the dialog is attached to a window.
 */
package kitchen.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenTareRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenUnitRequest;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.center.page.response.ICAFPageKitchenFoodDeleteResponse;
import cn.galvilio.center.page.response.ICAFPageScaleKitchenAddFoodCarResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCollectionToggleRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKFoodBottomSheetAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtil;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.kitchen2.DecimalInputFilter;
import app.kitchen2.KitchenScaleUiHolder;
import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.NutritionRecordUtils;

import app.device.ApiNameResolver;
import app.device.FoodRequestSender;

import app.dialog.BaseDialog;
import app.dialog.FiveWheelPickerDialog;
import app.dialog.InputDialog;

import app.picker2.MultiColumnPicker;


import collection.FoodCollectionChangedEvent;

import app.report2.UnitFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ScaleKitchenFoodDialog extends Dialog implements EventListener {

    /**
     * The reading the dialog edits and hands to applyScaleData; applyScaleData and bindData
     * replace it with whatever object they receive, so later edits go to that object.
     */
    public ICKitchenScaleData scaleData = new ICKitchenScaleData();

    // Last weight/unit shown, used to detect changes in updateItems
    public double lastWeight = Double.NaN;

    /**
     * Starts at -1, and lastWeight at NaN, so the first updateItems call always sees a change: NaN
     * compares unequal to every double, itself included.
     */
    public int lastUnit = -1;

    /**
     * Created lazily by refreshAdapter on the first setUiData; updateItems and handleItemClick
     * assume it is already non-null.
     */
    public ICAFKFoodBottomSheetAdapter adapter;

    /**
     * Shared state for the food; its showServingUnit flag decides whether weights are entered and
     * offered in the food's serving unit or in a weight unit.
     */
    public ICKitchenScaleUiExtData uiData;

    public View.OnClickListener addClickListener;

    public RecyclerView recyclerView;

    /**
     * Key into the device map in bindData and target of the tare and unit Bluetooth requests.
     */
    public String deviceMac;

    /**
     * Resolved in onAttachedToWindow and compared against incoming keys in onEvent2, so they stay
     * null until the dialog is first attached.
     */
    public String accountUpdateKey;
    public String nutritionDeleteKey;
    public String collectionToggleKey;

    /**
     * Kept so that a second tap while this picker is showing is ignored.
     */
    public MultiColumnPicker unitDialog;

    /**
     * Built on first use and reused for every later display.
     */
    public FiveWheelPickerDialog weightPicker;

    public InputDialog inputDialog;

    /**
     * Label of the current non-serving unit, matching one of the entries offered by
     * showUnitDialog; saveUnitSetting converts it back to a numeric type.
     */
    public String unitName;

    /**
     * Numeric unit last applied; applyScaleData and the text_weight click overwrite it, and
     * showInputDialog uses it for the suffix and for onConfirm.
     */
    public int unit;

    /**
     * Last status from a connect-status event; updateConnectState copies it into uiData.
     */
    public int connectStatus;

    /**
     * Text of the last manual entry, for example "12:5.3" from the wheels; while it is non-empty,
     * clearManualWeight zeroes the kitchen reading.
     */
    public String weightText;

    /**
     * The food's serving unit name; when empty, the unit picker does not offer a serving option.
     */
    public String servingUnit;

    /**
     * Window setup must come first, because loadInitialState ends in refreshAdapter, which
     * attaches the adapter to the RecyclerView found in initWindow.
     */
    public ScaleKitchenFoodDialog(Context context, String deviceMac, ICKitchenScaleUiExtData uiData, View.OnClickListener addClickListener) {
        super(context);
        this.deviceMac = deviceMac;
        this.uiData = uiData;
        this.addClickListener = addClickListener;
        initWindow();
        loadInitialState();
    }

    private void initWindow() {
        setContentView(com.galvilio.skipJunb.R.layout.dialog_kitchen_food_bootom_sheet);
        Window w = getWindow();
        // getWindow can return null, so layout is applied only when a window exists: full width,
        // content height, pinned to the bottom with a transparent background.
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.BOTTOM);
            w.setBackgroundDrawableResource(android.R.color.transparent);
            w.setWindowAnimations(com.galvilio.skipJunb.R.style.Theme_bottomDialogAnim);
        }
        recyclerView = (RecyclerView) findViewById(com.galvilio.skipJunb.R.id.item_recycler_view);
    }

    private void loadInitialState() {
        // If the food has a serving unit, the dialog opens in serving mode with
        // serving_weight_grams; otherwise it opens in the kitchen unit with the food quantity.
        // Both paths go through updateWeight with unit 0.
        unitName = UnitFormatter.getWeightUnitName(ICAFCommonlyCenter.getInstance().getUnitKitchen());
        servingUnit = uiData.getFood().getServing_unit();

        if (!TextUtils.isEmpty(servingUnit)) {
            setWeightAndUnit(uiData.getFood().getServing_weight_grams(), true);
        } else {
            setWeightAndUnit(uiData.getFood().getQuantity(), false);
        }
    }


    private void refreshAdapter() {
        // The adapter and its header click handler are created once; later calls only replace the
        // three rows.
        if (adapter == null) {
            adapter = new ICAFKFoodBottomSheetAdapter(
                    getContext(),
                    buildItems(),
                    v -> {
                        int viewId = v.getId();
                        if (viewId == com.galvilio.skipJunb.R.id.group_close) {
                            showUnitDialog();
                        }
                        else if (viewId == com.galvilio.skipJunb.R.id.group_close_bottom) {
                            // Adding is refused with a taring message when the weight is not
                            // positive, when there is no kitchen reading, or when the reading's A
                            // value is non-null and true.
                            if (uiData.getWeight_g() <= 0 || (uiData.getKitchenData() == null || uiData.getKitchenData().A!=null && uiData.getKitchenData().A)) {
                                ToastUtil.show(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.KALNoTaringProcess));
                                return;
                            }
                            // Stores uiData in the shared holder, then posts the add response and
                            // runs the caller's listener before closing the dialog.
                            KitchenScaleUiHolder.getInstance().setUiData(uiData);
                            EventBus.getInstance().post(ICAFPageScaleKitchenAddFoodCarResponse.class.getName(), new ICAFPageScaleKitchenAddFoodCarResponse());
                            if (addClickListener!=null){
                                addClickListener.onClick(v);
                            }
                            dismiss();

                        }
                        else if (viewId == com.galvilio.skipJunb.R.id.group_close_top) {
                            // Zeroes the weight on uiData and on its reading, refreshes both
                            // weight rows, then asks the scale to tare over Bluetooth.
                            uiData.setWeight_g(0.0);
                            if (uiData.getKitchenData() != null) {
                                uiData.getKitchenData().l(0.0);
                            }
                            KitchenScaleUiHolder.getInstance().setUiData(uiData);
                            updateItems(1016, uiData, false);
                            updateItems(1017, uiData, false);
                            EventBus.getInstance().post(ICAFBluetoothKitchenTareRequest.class.getName(),
                                    new ICAFBluetoothKitchenTareRequest(deviceMac));
                        }
                        else if (viewId == com.galvilio.skipJunb.R.id.text_weight) {
                            // Re-reads the global kitchen unit, so the choice of input and the
                            // suffix follow a unit changed elsewhere.
                            unit = ICAFCommonlyCenter.getInstance().getUnitKitchen();
                            // unit 4 (lb:oz) uses the wheel picker instead of text input
                            if (uiData.isShowServingUnit() || unit != 4) {
                                showInputDialog();
                            }
                            else {
                                showWeightPicker();
                            }
                        }
                    });
            // Row clicks go to handleItemClick; header clicks are handled by the listener above.
            adapter.setRecyclerListener((v, position) -> handleItemClick(v, position));
            adapter.setPageMeasure(uiData.getPageStyle());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(buildItems());
        }
    }

    private void showUnitDialog() {
        if (unitDialog != null && unitDialog.isShowing()) {
            return;
        }
        unitDialog = new MultiColumnPicker(getContext());
        List<String> data = new ArrayList<>();
        data.add(ColorUtils.getString(com.galvilio.skipJunb.R.string.AUIUnitKg));
        data.add(ColorUtils.getString(com.galvilio.skipJunb.R.string.AUIUnitLb));
        data.add(ColorUtils.getString(com.galvilio.skipJunb.R.string.AUIUnitLbOz));
        data.add(ColorUtils.getString(com.galvilio.skipJunb.R.string.AUIUnitOz));
        data.add(ColorUtils.getString(com.galvilio.skipJunb.R.string.AUIUnitG));
        data.add(ColorUtils.getString(com.galvilio.skipJunb.R.string.AUIUnitMl));
        data.add(ColorUtils.getString(com.galvilio.skipJunb.R.string.AUIUnitMilk));

        // The serving unit is offered only when the food has one and the connect state is not
        // 1006, serving mode is already on, or the weight is zero.
        if (!TextUtils.isEmpty(servingUnit)) {
            if (uiData.getConnectState() != 1006 || uiData.isShowServingUnit() || uiData.getWeight_g() == 0) {
                data.add(servingUnit);
            }
        }
        unitDialog.setColumnData(data);
        // Preselects the unit in use: the serving unit in serving mode, otherwise unitName.
        unitDialog.setSelectedValues(uiData.isShowServingUnit() ? servingUnit : unitName);
        unitDialog
                .setTitleText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.AUINutrition_unit))
                .setLeftText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.commonlyCancel))
                .setRightText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.commonlySure))
                .setRightTextColor(ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor());
        unitDialog.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                unitDialog.dismiss();
            }

            @Override
            public void onRight() {
                String[] selected = unitDialog.getValues();
                // Choosing the unit already in use returns without dismissing, so the picker stays
                // open.
                if ((uiData.isShowServingUnit() && selected[0].equals(servingUnit))
                        || (!uiData.isShowServingUnit() && selected[0].equals(unitName))) {
                    return;
                }
                // The current weight is carried into the new unit only when the connect state is
                // 1006; otherwise the display restarts at zero.
                double weight_g = 0.0;
                if (uiData.getConnectState() == 1006) {
                    weight_g = uiData.getWeight_g();
                }
                // Picking the serving unit only switches the display mode. Any other label becomes
                // unitName and is saved to the account and the scale before the weight is
                // reapplied.
                if (TextUtils.equals(selected[0], servingUnit)) {
                    setWeightAndUnit(weight_g, true);
                } else {
                    unitName = selected[0];
                    saveUnitSetting();
                    setWeightAndUnit(weight_g, false);
                }
                unitDialog.dismiss();
            }
        });
        unitDialog.show();
    }

    private void showInputDialog() {
        if (inputDialog != null && inputDialog.isShowing()) {
            return;
        }

        inputDialog = new InputDialog(getContext(), 1, 3);
        inputDialog.getInputLayout().getEditText().setInputStyle(1);

        inputDialog.setAllowEmpty(false);
        inputDialog.setDisallowTrailingDot(true);
        inputDialog.setTitleText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.AUIWeight));
        inputDialog.getInputLayout().setTitle(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.AUIWeight) + ":");
        inputDialog.getInputLayout().getEditText().setHint(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.AUISerialNumber));
        // In serving mode the suffix is servingUnit; otherwise it is the name of the numeric unit.
        if (uiData.isShowServingUnit()){
            inputDialog.getInputLayout().setSuffix(servingUnit, NutritionRecordUtils.getDurationMinutes(0));
        }else{
            inputDialog.getInputLayout().setSuffix(UnitFormatter.getWeightUnitName(unit), NutritionRecordUtils.getDurationMinutes(unit));
        }
        inputDialog.getInputLayout().getEditText().setFilters(new InputFilter[]{new DecimalInputFilter(6, 1), new InputFilter.LengthFilter(6)});
        inputDialog.getInputLayout().getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Each text change runs validateInput, which enables or dims the confirm button.
        inputDialog.getInputLayout().setOnTextChangedListener(text -> ScaleKitchenFoodDialog.this.validateInput(text));

        inputDialog.setInputListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                inputDialog.dismiss();
            }

            @Override
            public void onConfirm(String inputValue) {
                // Reads the field text and parses it with a fallback of 0.0. In serving mode the
                // count is multiplied by the serving grams and applied as unit 0: entering 2 for a
                // 30 g serving calls updateWeight(60, 0).
                weightText  = inputDialog.getInputLayout().getEditTextContent();
                if (uiData.isShowServingUnit()){
                    updateWeight(NumberParser.parseDouble(weightText, 0.0) * uiData.getFood().getServing_weight_grams(),0);
                }else{
                    updateWeight(NumberParser.parseDouble(weightText, 0.0), unit);
                }
            }
        });
        inputDialog.setCancelText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.commonlyCancel));
        inputDialog.setConfirmText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.commonlySure));
        inputDialog.setConfirmTextColor(ColorUtils.getColor(com.galvilio.skipJunb.R.color.alpha_15));
        // Confirm starts disabled and dimmed until validateInput accepts the text.
        inputDialog.setConfirmEnabled(false);
        inputDialog.show();
    }

    private void showWeightPicker() {
        // The listeners are attached only when the picker is built and keep working on every later
        // display.
        if (weightPicker == null) {
            weightPicker = new FiveWheelPickerDialog(getContext());
            weightPicker.setTitleText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.AUIWeight) + "(lb:oz)")
                    .setLeftText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.commonlyCancel))
                    .setRightText(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.commonlySure))
                    .setRightTextColor(ColorUtils.getColor(com.galvilio.skipJunb.R.color.scale_kitchen_button_color));
            weightPicker.setData(FoodCategoryRepository.getLbOzWheelData());
            weightPicker.setOnWheelChangedListener((integer, integer2, integer3, integer4, integer5) -> {

            });
            weightPicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    weightPicker.dismiss();
                }

                @Override
                public void onRight() {
                    weightPicker.dismiss();
                    // Wheels 0 and 1 give the tens and ones of pounds, wheels 2 and 3 the tens and
                    // ones of ounces, and wheel 4 tenths of an ounce. For example, indexes
                    // [1,2,0,5,3] give lb 12, oz 5.3 and weightText "12:5.3".
                    int[] selected=  weightPicker.getSelectedIndexes();
                    //左边lb  右边oz
                    int lb =selected[0] * 10 + selected[1];
                    double oz =selected[2] * 10 + selected[3] + selected[4] / 10.0;
                    // Both parts are converted to grams and summed into scaleData.c. The fields
                    // below are derived from that sum with the same conversions updateWeight uses
                    // for them.
                    double value1 = UnitFormatter.poundsToGrams(lb);
                    double value2 = UnitFormatter.ounceToGram(oz);
                    weightText = lb+":"+oz;
                    scaleData.m(lb);
                    scaleData.n(oz);
                    scaleData.c = value1+value2;
                    scaleData.d = scaleData.c;
                    scaleData.b = (int) (scaleData.c * 1000);
                    scaleData.f = NutritionRecordUtils.toUnitValues(scaleData.c, 3)[0];
                    scaleData.e = NutritionRecordUtils.toUnitValues(scaleData.c, 2)[0];
                    scaleData.i = NutritionRecordUtils.toUnitValues(scaleData.c, 5)[0];
                    scaleData.k = NutritionRecordUtils.toUnitValues(scaleData.c, 6)[0];
                    scaleData.a = true;
                    scaleData.z = 1;
                    applyScaleData(true, ICAFCommonlyCenter.getInstance().getUnitKitchen(),scaleData);
                }
            });

        }
        weightPicker.display();
        // The wheels are reset to zero each time the picker opens, so a previous choice is not
        // preselected.
        weightPicker.setSelectedIndexes(0,0, 0, 0,0);
    }


    /**
     * Does nothing before the adapter exists; otherwise it copies connectStatus into uiData and
     * refreshes the 1016 row.
     */
    private void updateConnectState() {
        if (adapter != null) {
            uiData.setConnectState(connectStatus);
            updateItems(1016, uiData, false);
        }
    }

    /**
     * The display mode is set before updateWeight so the rebuilt rows reflect it; the weight is
     * always applied with unit 0.
     */
    public final void setWeightAndUnit(double weight, boolean servingUnit) {
        uiData.setShowServingUnit(servingUnit);
        updateWeight(weight, 0);
    }


    /**
     * Confirm is enabled only for non-empty text that does not end in "." and parses above zero.
     * "0." and "0" stay disabled, "0.5" enables it, and unparseable text falls back to 0.0, so it
     * stays disabled.
     */
    private void validateInput(String text) {
        if (!text.isEmpty()) {
            double value = NumberParser.parseDouble(text, 0.0);
            if (text.endsWith(".") || value<=0 ) {
                inputDialog.setConfirmEnabled(false);
                inputDialog.setConfirmTextColor(ColorUtils.getColor(com.galvilio.skipJunb.R.color.alpha_15));
            } else {
                inputDialog.setConfirmEnabled(true);
                inputDialog.setConfirmTextColor(ColorUtils.getColor(com.galvilio.skipJunb.R.color.scale_kitchen_button_color));
            }
        } else {
            inputDialog.setConfirmEnabled(false);
            inputDialog.setConfirmTextColor(ColorUtils.getColor(com.galvilio.skipJunb.R.color.alpha_15));
        }
    }

    /**
     * Three rows in fixed order: view type 1015 carrying the meal type name, then 1016 and 1017,
     * all sharing uiData. Arrays.asList returns a fixed-size list, so rows can be replaced but not
     * added or removed.
     */
    private List buildItems() {
        String name = FoodCategoryRepository.getInstance().getMealTypeName(uiData.getMealType());
        ICAFRvCommonInfo nameItem = new ICAFRvCommonInfo(1015, uiData);
        nameItem.setName(name);
        return Arrays.asList(
                nameItem,
                new ICAFRvCommonInfo(1016, uiData),
                new ICAFRvCommonInfo(1017, uiData)
        );
    }

    /**
     * Maps unitName back to its numeric type and saves it as the AccountScaleKitchenUnit setting,
     * reusing the existing setting id when one exists. It then sends the same unit to the scale
     * over Bluetooth.
     */
    private void saveUnitSetting() {
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest();
        request.setCls_name("AccountScaleKitchenUnit");
        int unit = NutritionRecordUtils.typeFromLabel(unitName);
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("AccountScaleKitchenUnit");
        if (setting != null) {
            request.setSetting_id(setting.getSetting_id());
        }
        request.setCls_content(String.valueOf(unit));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        EventBus.getInstance().post(ICAFBluetoothKitchenUnitRequest.class.getName(), new ICAFBluetoothKitchenUnitRequest(deviceMac, unit));
    }

    /**
     * Dispatches on numeric view ids: the first closes the dialog, the second posts a delete page
     * response built from this food, meal type and record, and the third toggles collection.
     */
    private void handleItemClick(View v, int position) {
        if (v.getId() == 2131297064) {
            dismiss();
        } else if (v.getId() == 2131298274) {
            ICAFFoodViewInfo fo = new ICAFFoodViewInfo();
            fo.setFromDetail(true);
            fo.setFood(uiData.getFood());
            fo.setMealType(uiData.getMealType());
            fo.setRecord(uiData.getNutritionRecord());
            EventBus.getInstance().post(ICAFPageKitchenFoodDeleteResponse.class.getName(), new ICAFPageKitchenFoodDeleteResponse(fo));
        } else if (v.getId() == 2131298275) {
            // Status is 0 when the food id is already in the collected list and 1 otherwise. The
            // list is updated right after posting, before any reply arrives, and row 0 is then
            // redrawn.
            List<Integer> list = FoodCategoryRepository.getInstance().getCollectedFoodIds();
            int food_id = uiData.getFood().getData_id();
            ICAFNetworkFoodCollectionToggleRequest request = new ICAFNetworkFoodCollectionToggleRequest();
            request.setData_id(food_id);
            request.setLanguage(uiData.getFood().getLanguage());
            request.setStatus(list.contains(food_id) ? 0 : 1);
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodCollectionToggleRequest.class.getName(), request);
            if (request.getStatus() == 1) {
                list.add(food_id);
            } else {
                list.remove(Integer.valueOf(food_id));
            }
            adapter.notifyItemChanged(0);
        }
    }

    public void updateWeight(double weight, int unit) {
        // Divides weight by toUnitValue(1, unit) into scaleData.c, then fills the other fields
        // from c through toUnitValues with codes 3, 2, 5, 6 and 4; code 4 yields two values, split
        // into g and h. b truncates c times 1000, so 0.12345 gives 123. The result is applied
        // through applyScaleData with the global kitchen unit and the manual flag set.
        scaleData.c = weight / NutritionRecordUtils.toUnitValue(1, unit);
        scaleData.d = scaleData.c;
        scaleData.b = (int) (scaleData.c * 1000);
        scaleData.f = NutritionRecordUtils.toUnitValues(scaleData.c, 3)[0];
        scaleData.e = NutritionRecordUtils.toUnitValues(scaleData.c, 2)[0];
        scaleData.i = NutritionRecordUtils.toUnitValues(scaleData.c, 5)[0];
        scaleData.k = NutritionRecordUtils.toUnitValues(scaleData.c, 6)[0];
        scaleData.g = (int) NutritionRecordUtils.toUnitValues(scaleData.c, 4)[0];
        scaleData.h = NutritionRecordUtils.toUnitValues(scaleData.c, 4)[1];
        scaleData.a = true;
        scaleData.z = 1;
        applyScaleData(true, ICAFCommonlyCenter.getInstance().getUnitKitchen(),scaleData);
    }

    /**
     * Requires the adapter to exist. When weight, unit or serving unit changed since the last
     * call, the new values are remembered, and with isUseDefault the unit picker is closed,
     * unitName is reset to the kitchen unit and serving mode is turned off.
     */
    public void updateItems(int type, ICKitchenScaleUiExtData t,boolean isUseDefault) {
        String server_unit = t.getFood().getServing_unit();
        if (t.getWeight_g() !=lastWeight || t.getUnit() != lastUnit || !Objects.equals(server_unit,servingUnit )){
            lastWeight = t.getWeight_g();
            lastUnit = t.getUnit();
            servingUnit =server_unit;
            if (isUseDefault) {
                if (unitDialog != null) {
                    unitDialog.dismiss();
                }
                unitName = UnitFormatter.getWeightUnitName(ICAFCommonlyCenter.getInstance().getUnitKitchen());
                t.setShowServingUnit(false);
            }
        }
        // Every row with a matching view type gets t; types 1016 and 1017 also push t to the
        // adapter as header or detail data.
        List<ICAFRvCommonInfo> list = adapter.getItems();
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getViewType() == type) {
                list.get(index).setData(t);
                if (type == 1016) {
                    adapter.setHeaderData(t);
                }
                if (type == 1017) {
                    adapter.setDetailData(t);
                }
            }
        }
    }

    /**
     * Stores the unit and the reading; a false flag clears weightText before everything is bound
     * with that flag as both the manual and the weight-update flag.
     */
    public void applyScaleData(boolean isUseDefault,int unit, ICKitchenScaleData data) {
        this.unit = unit;
        scaleData = data;
        if (!isUseDefault) {
            weightText = "";
        }
        if (uiData != null) {
            uiData.setManual(isUseDefault);
        }
        bindData(isUseDefault,isUseDefault,unit, data);
    }

    /**
     * Only when a manual weight was entered does this zero the kitchen reading through its
     * setters, which requires that reading to be non-null. weightText is empty afterwards, so the
     * reapply that follows passes false.
     */
    public void clearManualWeight() {
        if (!TextUtils.isEmpty(weightText)) {
            uiData.getKitchenData().l(0.0);
            uiData.getKitchenData().m(0);
            uiData.getKitchenData().n(0.0);
            uiData.getKitchenData().p(0.0);
            uiData.getKitchenData().o(0);
            uiData.getKitchenData().r(0.0);
            uiData.getKitchenData().q(0.0);
            uiData.getKitchenData().j(0.0);
            uiData.getKitchenData().k(0.0);
            weightText = "";//清除数据最后
        }
        applyScaleData(TextUtils.isEmpty(weightText) ? false : true,ICAFCommonlyCenter.getInstance().getUnitKitchen(),scaleData);
    }

    /**
     * With updateWeight set, weight_g is copied from data.g(). The device is looked up by
     * deviceMac on each call and is null when the map has no entry for it.
     */
    public void bindData(boolean isUseDefault, boolean updateWeight, int unit, ICKitchenScaleData data) {
        scaleData = data;
        if (uiData != null) {
            uiData.setManual(isUseDefault);
            uiData.setUnit(unit);
            ICAFDevice device = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(deviceMac);
            uiData.setDevice(device);
            uiData.setKitchenData(data);
            if (updateWeight) {
                uiData.setWeight_g(data.g());
            }
        }
        setUiData(uiData);
    }


    /**
     * Replaces uiData and rebuilds or refreshes the rows from it.
     */
    public void setUiData(ICKitchenScaleUiExtData data) {
        this.uiData = data;
        refreshAdapter();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The three response keys are resolved here and registered with the connect-status key;
        // onDetachedFromWindow must unregister the same four keys.
        accountUpdateKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        nutritionDeleteKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionFoodDeleteRequest.class.getName());
        collectionToggleKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodCollectionToggleRequest.class.getName());
        EventBus.getInstance().register(nutritionDeleteKey, this);
        EventBus.getInstance().register(accountUpdateKey, this);
        EventBus.getInstance().register(collectionToggleKey, this);
        EventBus.getInstance().register(ICAFPageConnectStatueResponse.class.getName(), this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(nutritionDeleteKey, this);
        EventBus.getInstance().unregister(accountUpdateKey, this);
        EventBus.getInstance().unregister(collectionToggleKey, this);
        EventBus.getInstance().unregister(ICAFPageConnectStatueResponse.class.getName(), this);
    }

    /**
     * Returns false for anything that is not an ICAFResponse, and true when its data is not an
     * ICAFCenterNetworkResponse or the call succeeded. Otherwise it shows the server message and
     * returns false.
     */
    public boolean isResponseOk(@Nullable Object obj) {
        if (!(obj instanceof ICAFResponse)) return false;
        ICAFResponse response = (ICAFResponse) obj;
        if (!(response.getData() instanceof ICAFCenterNetworkResponse) || response.isSuccess()) {
            return true;
        }
        if (!TextUtils.isEmpty(response.getMsg())) {
            // The message must match exactly. A host-resolution failure shows the no-network tip
            // only when the device is offline and is otherwise silent.
            if (response.getMsg().equals("Unable to resolve host")) {
                if (!SystemUtils.isNetworkAvailable(getContext())) {
                    ToastUtil.show(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.tips_not_network));
                }
            }
            else {
                ToastUtil.show(response.getMsg());
            }
        }
        return false;
    }

    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        // A nutrition delete response closes the dialog.
        if (nutritionDeleteKey.equals(key)) {
            dismiss();
        } else if (accountUpdateKey.equals(key)) {
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) eventMessage.data;
            // After the kitchen unit setting is stored, the new unit is pushed to the shared
            // holder and any manual weight is cleared.
            if ("AccountScaleKitchenUnit".equals(response.getSettingName())) {
                unit = ICAFCommonlyCenter.getInstance().getUnitKitchen();
                KitchenScaleUiHolder.getInstance().setUnit2(unit);
                KitchenScaleUiHolder.getInstance().setFoodAndUnit(unit);
                clearManualWeight();
            }
        } else if (collectionToggleKey.equals(key)) {
            if (isResponseOk(eventMessage.data)) {
                // The toast text follows the status of the original request. Success is also
                // posted as FoodCollectionChangedEvent on the greenrobot default bus, which is
                // separate from the app's own EventBus.
                ICAFNetworkFoodCollectionToggleRequest request = ((ICAFNetworkFoodCollectionToggleRequest) ((ICAFResponse) eventMessage.data).getRequestNetwork());
                if (request.getStatus() == 1) {
                    ToastUtil.show(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.AUICollectSuccess));
                } else {
                    ToastUtil.show(StringResourceUtils.getString(com.galvilio.skipJunb.R.string.AUICancelCollectSuccess));
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new FoodCollectionChangedEvent());
            }
        } else if (ICAFPageConnectStatueResponse.class.getName().equals(key)) {
            // Events without data are ignored.
            if (eventMessage.data != null) {
                ICAFPageConnectStatueResponse response = (ICAFPageConnectStatueResponse) eventMessage.data;
                connectStatus = response.getnConnectStatus();
                updateConnectState();
            }
        }
    }

}
