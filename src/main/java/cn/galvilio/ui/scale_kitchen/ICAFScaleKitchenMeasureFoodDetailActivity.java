/*
 * Shows one food's detail next to a weight from a kitchen scale or typed in by hand, and submits
 * that weight for a meal. initData3 resolves the food from the intent and restores a shared
 * ICKitchenScaleUiExtData stored under "KitchenData". It then builds three list rows that bind to
 * the food and to that shared object. Scale readings enter through onKitchenDataUpdated and manual
 * values through two dialogs, and all of them funnel into applyKitchenData. EventBus responses for
 * translation, food detail and nutrition update are routed by keys set in
 * registerTranslationListener, and onDestroy writes the shared object back for the next screen.
 */
package cn.galvilio.ui.scale_kitchen;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageKitchenFoodSelectResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQuerySingleRequest;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodTranslationQuerySingleResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordUpdateRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKNutritionListAdapter;
import cn.galvilio.ui.scale_kitchen.library.ICAFScaleKitchenFoodCategoryActivity;
import cn.galvilio.ui.scale_kitchen.library.search.ICAFScaleKitchenFoodAllSearchActivity;
import cn.galvilio.ui.scale_kitchen.library.search.ICAFScaleKitchenFoodCategorySearchActivity;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.ObservableStore;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.BaseDialog;
import app.dialog.FiveWheelPickerDialog;
import app.dialog.InputDialog;

import app.kitchen2.DecimalInputFilter;
import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.NutritionRecordUtils;

import app.device.FoodRequestSender;

import app.event.EventBus;
import app.event.EventMessage;

import app.report2.UnitFormatter;

/**
 * Registered under this route path so the screen can be opened through ARouter navigation.
 */
@Route(path = "/ic_common/page/device_scale_kitchen_measure_food_detail")
public class ICAFScaleKitchenMeasureFoodDetailActivity extends ICAFScaleKitchenBaseMeasuringActivity {
    public ICAFKNutritionListAdapter adapter;
    /**
     * Rows from buildInfoList; after setupAdapter, lookups and updates go through the adapter's
     * own data list rather than this field.
     */
    public List infoList = new ArrayList();
    /**
     * Kitchen unit code, refreshed from the common center on each weight-row click and overwritten
     * by applyKitchenData; code 4 selects the pound/ounce wheel instead of the decimal input.
     */
    public int unit;
    public ICAFFood food;
    public ICMTextButton cancelButton;
    public ICMTextButton confirmButton;
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Last manual entry text; the wheel path stores it as "pound:ounce", and a non-manual reading
     * clears it.
     */
    public String inputValue;
    public InputDialog inputDialog;
    public FiveWheelPickerDialog weightDialog;
    public int mealType;
    public ICAFFoodViewInfo foodViewInfo;
    public String translationQueryKey;
    /**
     * The reading submitWeight validates; it is replaced by each applied reading and mutated in
     * place by both dialogs before being reapplied.
     */
    public ICKitchenScaleData kitchenData2 = new ICKitchenScaleData();
    /**
     * Shared state object; the 1003 and 993 rows both hold this same instance, so one update
     * serves both.
     */
    public ICKitchenScaleUiExtData uiExtData;
    /**
     * Only applyKitchenData sets this, and onKitchenDataUpdated stops calling it once the flag is
     * true, so after one confirmed manual value later scale readings are ignored for the life of
     * the screen.
     */
    public boolean manualInput;
    public boolean weightConfirmed = false;
    /**
     * Zero means nutrition was never resent; otherwise it gates resends to one per 1000 ms.
     */
    public long lastTriggerTime = 0L;
    /**
     * Response keys are null until registerTranslationListener runs, and onEvent2 compares against
     * them.
     */
    public String nutritionUpdateKey;
    public String foodDetailKey2;
    /**
     * Stamp of the newest food-detail request; responses carrying any other timestamp are dropped,
     * so only the latest request can replace the food.
     */
    public long foodDetailRequestTime;

    @Override
    public void initData3(Bundle savedInstanceState) {
        this.unit = ICAFCommonlyCenter.getInstance().getUnitKitchen();
        this.food = (ICAFFood) this.getIntent().getSerializableExtra("PAGE_TRANSPORT_FOOD_DATA");
        this.mealType = this.getIntent().getIntExtra("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", -1);
        this.foodViewInfo = (ICAFFoodViewInfo) this.getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAFFOODVIEWINFO_DATA");

        // Picks up state left by an earlier screen or by this screen's onDestroy; when nothing is
        // stored, a fresh object is used so later setters never see null.
        this.uiExtData = (ICKitchenScaleUiExtData) ObservableStore.getInstance().get("KitchenData");
        if (this.uiExtData != null) {
            this.kitchenData = this.uiExtData.getKitchenData();
            // The base class's currentMac is kept unless the shared data carries a non-empty
            // address.
            if (!TextUtils.isEmpty(this.uiExtData.getMac())) {
                this.currentMac = this.uiExtData.getMac();
            }
        } else {
            this.uiExtData = new ICKitchenScaleUiExtData();
        }
        this.uiExtData.setUnit(ICAFCommonlyCenter.getInstance().getUnitKitchen());
        // At least one of the two extras is required; with neither, the screen closes and the else
        // branch skips all setup.
        if (this.foodViewInfo == null && this.food == null) {
            this.finish();
        } else {
            // The view info's food takes priority over the plain food extra.
            if (this.foodViewInfo != null) {
                this.food = this.foodViewInfo.getFood();
            }
            this.uiExtData.setFood(this.food);
            this.uiExtData.setMealType(this.mealType);
            // A stored reading becomes the working reading and seeds weight_g from g(); otherwise
            // the empty kitchenData2 is stored, so both fields point at the same object.
            if (this.uiExtData.getKitchenData() != null) {
                this.kitchenData2 = this.uiExtData.getKitchenData();
                this.uiExtData.setWeight_g(this.kitchenData2.g());
            } else {
                this.uiExtData.setKitchenData(this.kitchenData2);
            }
            // setupAdapter uses recyclerView, so the views must already be bound by onInitView.
            this.buildInfoList();
            this.setupAdapter(this.infoList);
            this.refreshFoodView();

            ICAFCommonlyCenter.getInstance().setLatestFoodSelect(this.food);

            this.sendCurrentNutrition();

        }
    }

    public final void refreshFoodView() {
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        this.translationQueryKey = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodTranslationQuerySingleRequest.class.getName());
        this.nutritionUpdateKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordUpdateRequest.class.getName());
        this.foodDetailKey2 = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodDetailRequest.class.getName());
        EventBus.getInstance().register(this.nutritionUpdateKey, this);
        EventBus.getInstance().register(this.translationQueryKey, this);
        EventBus.getInstance().register(this.foodDetailKey2, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(this.nutritionUpdateKey, this);
        EventBus.getInstance().unregister(this.translationQueryKey, this);
        EventBus.getInstance().unregister(this.foodDetailKey2, this);
    }

    @Override
    public void onKitchenDataUpdated(boolean isManualInput, int unit, ICKitchenScaleData kitchenData) {
        super.onKitchenDataUpdated(isManualInput, unit, kitchenData);

        if (!this.manualInput) {
            this.applyKitchenData(false, unit, kitchenData);

            // When D is set, the weight is submitted at once; with no meal chosen in the adapter
            // (-1), the meal type comes from mealTypeByHour(e()).
            if (kitchenData.D) {
                int mealsType = this.adapter.getSelectedMealsType();
                if (mealsType == -1) {
                    int currentMealType = NutritionRecordUtils.mealTypeByHour(kitchenData.e());
                    mealsType = currentMealType;
                }

                this.submitWeight(mealsType);
            }


            // Nutrition is resent only for a reading with d() of 0, D and a both false, and g()
            // above 5, and only when a latest food exists; readings at 0, 400 and 1200 ms resend
            // at 0 and 1200.
            if(kitchenData.d() == 0 && !kitchenData.D && !kitchenData.a && kitchenData.g() > 5) {
                if(ICAFCommonlyCenter.getInstance().getLatestFoodSelect() != null && (this.lastTriggerTime == 0L || System.currentTimeMillis() - this.lastTriggerTime > 1000L)) {
                    this.lastTriggerTime = System.currentTimeMillis();
                    LogUtil.logError(TAG, "foodSetTriggerTime2 setNutritionToScaleKitchenBySelect");
                    this.sendCurrentNutrition();
                }
            }
        }
    }

    /**
     * Rows are added in the order 1002, 993, 1003, independent of the order the objects are
     * created; the 993 and 1003 rows share uiExtData.
     */
    public final void buildInfoList() {
        this.infoList.clear();

        // View types: 1002 food title, 1003 weight data, 993 scale title
        ICAFRvCommonInfo foodDetail = new ICAFRvCommonInfo(1002, this.food);
        ICAFRvCommonInfo kitchenData = new ICAFRvCommonInfo(1003, this.uiExtData);
        ICAFRvCommonInfo nutritionData = new ICAFRvCommonInfo(993, this.uiExtData);

        this.infoList.add(foodDetail);
        this.infoList.add(nutritionData);
        this.infoList.add(kitchenData);
    }

    /**
     * Linear search of the adapter's rows that returns the first match or null; the adapter must
     * already exist.
     */
    public final ICAFRvCommonInfo findInfoByViewType(int viewType) {
        List dataArray = this.adapter.getDataList();

        for (int i = 0; i < dataArray.size(); ++i) {
            ICAFRvCommonInfo info = (ICAFRvCommonInfo) dataArray.get(i);
            if (info.getViewType() == viewType) {
                return info;
            }
        }

        return null;
    }

    /**
     * Checks run in order: no food returns silently, then a bad weight or a missing meal type
     * shows a toast and returns before anything is changed.
     */
    public final void submitWeight(int mealsType) {
        if (this.food == null) {
            return;
        }
        // Any c at or below zero is rejected, and so is any positive c when A is TRUE; A null or
        // false lets a positive c through, e.g. c 120 with A false passes.
        if (this.kitchenData2.c <= 0.0 || this.kitchenData2.A != null && this.kitchenData2.A.booleanValue() && this.kitchenData2.c > 0.0) {
            ToastUtil.showShortToast(StringResourceUtils.getString(2131821963));
            return;
        }
        if (mealsType == -1) {
            ToastUtil.showShortToast(StringResourceUtils.getString(2131821940));
            return;
        }

        this.weightConfirmed = true;
        this.food.setUnit(this.unit);
        this.food.setWeight_g(this.kitchenData2.c);
        // The weight text is formatted from uiExtData, which applyKitchenData keeps pointing at
        // the current reading.
        this.food.setWeight(UnitFormatter.formatKitchenValue(this.uiExtData));

        // A new snapshot carries the chosen meal type, not the mealType extra.
        this.saveData2(new ICKitchenScaleUiExtData(this.unit, mealsType, this.food, this.kitchenData2));

        ICAFCommonlyCenter.getInstance().setLatestFoodSelect(this.food);
        // The device is looked up by currentMac; devices failing isType1Sub3 stop here and the
        // screen stays open.
        ICAFDevice device = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(this.currentMac);
        if(!DeviceTypeUtils.isType1Sub3(device)) {
            return;
        }

        ICMDeviceCache cache = (ICMDeviceCache) ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(this.currentMac);
        // The screen closes only when a cached entry exists and reports a valid kitchen data type;
        // the food-select event is posted only when the every-100g function is not valid.
        if (cache != null && cache.isValidKitchenDataType()) {
            if (!cache.isValidKitchenFunctionEvery100g()) {
                EventBus.getInstance().post(ICAFPageKitchenFoodSelectResponse.class.getName(), new ICAFPageKitchenFoodSelectResponse(this.food));
            }

            // -1 is Activity.RESULT_OK.
            this.setResult(-1, new Intent());
            this.finish();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493053;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.cancelButton.setText(StringResourceUtils.getString(2131820808));
        this.confirmButton.setText(StringResourceUtils.getString(2131820793));
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        this.cancelButton = (ICMTextButton) this.findViewById(2131296530);
        this.titleBar = (ICMTitleBar) this.findViewById(2131297987);
        this.confirmButton = (ICMTextButton) this.findViewById(2131296509);
        this.recyclerView = (RecyclerView) this.findViewById(2131297789);
        this.titleBar.setLeftTextSize(17.0F)
                .setAvatarVisible(false)
                .setRightText(StringResourceUtils.getString(2131820792))
                .setLeftTextColor(ResColorUtils.getColor(2131100118))
                .setRightTextColor(ResColorUtils.getColor(2131099734))
                .setLeftText(StringResourceUtils.getString(2131821973))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        ICAFScaleKitchenMeasureFoodDetailActivity.this.onBackPressed();
                    }

                    @Override
                    public void onRightTextClick() {
                        // These three library and search screens are finished before submitWeight
                        // runs, even when submitWeight then rejects the input.
                        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleKitchenFoodCategorySearchActivity.class);
                        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleKitchenFoodAllSearchActivity.class);
                        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleKitchenFoodCategoryActivity.class);
                        ICAFScaleKitchenMeasureFoodDetailActivity.this.submitWeight(adapter.getSelectedMealsType());
                    }
                });
        this.confirmButton.setOnClickListener(
                view -> onConfirmClick(view)
        );
        this.cancelButton.setOnClickListener(
                view -> onCancelClick(view)
        );
    }

    /**
     * Closes without submitting; onDestroy still writes uiExtData back.
     */
    private void onCancelClick(View view) {
        this.finish();
    }

    /**
     * Same submission as the title bar's right text, but leaves the library and search screens
     * open.
     */
    private void onConfirmClick(View view) {
        this.submitWeight(adapter.getSelectedMealsType());
    }

    /**
     * The first call creates the adapter and the weight-click handler; later calls only refresh
     * the adapter's data.
     */
    public final void setupAdapter(List list) {
        if (this.adapter == null) {
            this.adapter = new ICAFKNutritionListAdapter(this, list, false, true);
            this.adapter.setWeightClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The unit is reread on every click so a unit changed elsewhere picks the
                    // matching dialog.
                    unit = ICAFCommonlyCenter.getInstance().getUnitKitchen();
                    if (unit == 4) {
                        showWeightDialog();
                    } else {
                        showInputDialog();
                    }
                }
            });
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.refreshData(list);
        }
    }

    /**
     * Unlike findInfoByViewType, this updates every row of the type and notifies each position.
     */
    public final void updateInfoData(int viewType, Object data) {
        List dataArray = this.adapter.getDataList();
        for (int i = 0; i < dataArray.size(); ++i) {
            ICAFRvCommonInfo info = (ICAFRvCommonInfo) dataArray.get(i);
            if (info.getViewType() == viewType) {
                info.setData(data);
                this.adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Scale and manual values take this path. It stores the unit, flag and reading, mirrors them
     * into uiExtData and refreshes both weight rows.
     */
    public void applyKitchenData(boolean isManualInput, int unit, ICKitchenScaleData kitchenData) {
        this.unit = unit;
        this.manualInput = isManualInput;
        this.kitchenData2 = kitchenData;

        if (!this.manualInput) {
            this.inputValue = "";
        }

        if (this.uiExtData != null) {
            // A nonzero d() that differs from the food's data id is sent as the single data id of
            // a type 1 food-detail request; with data id 12 and d() 34 the request carries [34].
            // The reply is matched in onEvent2 by timestamp.
            if (kitchenData.d() != 0 && kitchenData.d() != this.food.getData_id()) {
                ICAFNetworkFoodDetailRequest request = new ICAFNetworkFoodDetailRequest();
                request.setData_ids(Collections.singletonList(kitchenData.d()));
                request.setType(1);
                this.foodDetailRequestTime = System.currentTimeMillis();
                request.setTimestamp(this.foodDetailRequestTime);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodDetailRequest.class.getName(), request);
            }

            this.uiExtData.setUnit(unit);
            this.uiExtData.setManual(isManualInput);
            this.uiExtData.setKitchenData(this.kitchenData2);
            this.uiExtData.setWeight_g(kitchenData.g());
        }

        this.updateInfoData(1003, this.uiExtData);

        this.updateInfoData(993, this.uiExtData);
    }

    /**
     * The dialog is built once and reused; each showing resets every wheel to index 0 after
     * display.
     */
    public final void showWeightDialog() {
        if (weightDialog == null) {
            weightDialog = new FiveWheelPickerDialog(getContext());
            weightDialog.setTitleText(StringResourceUtils.getString(2131822061) + "(lb:oz)")
                    .setLeftText(StringResourceUtils.getString(2131820724))
                    .setRightText(StringResourceUtils.getString(2131820792))
                    .setRightTextColor(ResColorUtils.getColor(2131099734));
            weightDialog.setData(FoodCategoryRepository.poundOunceWheelData());
            weightDialog.setOnWheelChangedListener((leftIndex, leftValue, centerIndex, centerValue, rightIndex) -> {

            });
            weightDialog.setButtonListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    weightDialog.dismiss();
                }

                @Override
                public void onRight() {
                    weightDialog.dismiss();
                    int[] indexes = weightDialog.getSelectedIndexes();

                    // Wheel indexes are used as digits, two for pounds, two for whole ounces, one
                    // for tenths; indexes {0,2,0,5,3} give pound 2, ounce 5.3 and inputValue
                    // "2:5.3".
                    int pound = indexes[0] * 10 + indexes[1];
                    double ounce = indexes[2] * 10 + indexes[3];
                    ounce += indexes[4] / 10.0;

                    // Pounds and ounces are converted to grams, and their sum becomes c. Submit
                    // uses c as the gram weight.
                    double poundValue = UnitFormatter.poundsToGrams(pound);
                    double ounceValue = UnitFormatter.ounceToGram(ounce);
                    inputValue = pound + ":" + ounce;
                    kitchenData2.m(pound);
                    kitchenData2.n(ounce);
                    kitchenData2.A = false;
                    kitchenData2.c = poundValue + ounceValue;
                    kitchenData2.d = kitchenData2.c;
                    // b is c times 1000 truncated to an int, e.g. c 1050.5 gives 1050500.
                    kitchenData2.b = (int) (kitchenData2.c * 1000.0);
                    // f, e, i and k each take the first element of convertGrams for the codes 3,
                    // 2, 5 and 6; the same fields are set by the input dialog.
                    kitchenData2.f = NutritionRecordUtils.convertGrams(kitchenData2.c, 3)[0];
                    kitchenData2.e = NutritionRecordUtils.convertGrams(kitchenData2.c, 2)[0];
                    kitchenData2.i = NutritionRecordUtils.convertGrams(kitchenData2.c, 5)[0];
                    kitchenData2.k = NutritionRecordUtils.convertGrams(kitchenData2.c, 6)[0];
                    kitchenData2.a = true;
                    kitchenData2.z = 1;

                    // Passing true sets manualInput, after which scale readings no longer replace
                    // this value.
                    applyKitchenData(true, ICAFCommonlyCenter.getInstance().getUnitKitchen(), kitchenData2);
                }
            });
        }
        weightDialog.display();
        weightDialog.setSelectedIndexes(0, 0, 0, 0, 0);
    }

    public final void showInputDialog() {
        // A dialog already showing is kept; otherwise a new one is built each time.
        if (this.inputDialog != null && this.inputDialog.isShowing()) {
            return;
        }

        this.inputDialog = new InputDialog(this.getContext(), 1, 3);
        this.inputDialog.getInputLayout().getEditText().setInputStyle(1);
        this.inputDialog.setAllowEmpty(false);
        this.inputDialog.setDisallowTrailingDot(true);
        this.inputDialog.setTitleText(StringResourceUtils.getString(2131822061));
        this.inputDialog.getInputLayout().setTitle(StringResourceUtils.getString(2131822061) + ":");
        this.inputDialog.getInputLayout().setHint(StringResourceUtils.getString(2131821981));
        this.inputDialog.getInputLayout().setSuffix(UnitFormatter.getWeightUnitName(this.unit), this.getMaxInputLength());
        // Input is capped at 6 characters in addition to the DecimalInputFilter(6, 1) rule.
        this.inputDialog.getInputLayout().getEditText().setFilters(new InputFilter[]{new DecimalInputFilter(6, 1), new InputFilter.LengthFilter(6)});
        // 8194 is TYPE_CLASS_NUMBER (2) combined with TYPE_NUMBER_FLAG_DECIMAL (8192).
        this.inputDialog.getInputLayout().getEditText().setInputType(8194);
        this.inputDialog.getInputLayout().setTextListener(
                input -> onInputChanged(input)
        );
        this.inputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                inputDialog.dismiss();
            }

            @Override
            public void onConfirm(String input) {
                inputValue = inputDialog.getInputLayout().getEditTextContent();
                kitchenData2.A = false;
                // The entered number is divided by toUnitValue(1, unit) to get c; unparseable text
                // parses to 0, so c becomes 0 and a later submit is rejected.
                kitchenData2.c = NumberParser.parseDouble(inputValue, 0.0) / NutritionRecordUtils.toUnitValue(1, unit);
                kitchenData2.d = kitchenData2.c;
                kitchenData2.b = (int) (kitchenData2.c * 1000.0);
                kitchenData2.f = NutritionRecordUtils.convertGrams(kitchenData2.c, 3)[0];
                kitchenData2.e = NutritionRecordUtils.convertGrams(kitchenData2.c, 2)[0];
                kitchenData2.i = NutritionRecordUtils.convertGrams(kitchenData2.c, 5)[0];
                kitchenData2.k = NutritionRecordUtils.convertGrams(kitchenData2.c, 6)[0];
                // Unlike the wheel path, this path resets g and keeps the raw entered number in h.
                kitchenData2.g = 0;
                kitchenData2.h = NumberParser.parseDouble(inputValue, 0.0);
                kitchenData2.a = true;
                kitchenData2.z = 1;

                applyKitchenData(true, ICAFCommonlyCenter.getInstance().getUnitKitchen(), kitchenData2);
            }
        });
        this.inputDialog.setCancelText(StringResourceUtils.getString(2131820724));
        this.inputDialog.setConfirmText(StringResourceUtils.getString(2131820792));
        this.inputDialog.setConfirmTextColor(ResColorUtils.getColor(2131100083));
        // Confirm starts disabled; onInputChanged enables it.
        this.inputDialog.setConfirmEnabled(false);
        this.inputDialog.show();
    }

    /**
     * Suffix length passed to setSuffix for the current unit code; unit 6 gives 50, and any code
     * outside 1 to 7 gives 10.
     */
    public final int getMaxInputLength() {
        byte maxLength;
        switch (this.unit) {
            case 1:
                maxLength = 15;
                break;
            case 2:
                maxLength = 40;
                break;
            case 3:
                maxLength = 15;
                break;
            case 4:
            case 5:
                maxLength = 30;
                break;
            case 6:
                maxLength = 50;
                break;
            case 7:
                maxLength = 15;
                break;
            default:
                maxLength = 10;
        }

        return maxLength;
    }

    /**
     * Confirm is enabled only for non-empty text with no trailing dot that parses above zero.
     * "0.5" enables it, while "0.", "0" and unparseable text disable it.
     */
    public final void onInputChanged(String input) {
        if (input.length() > 0) {
            double v = NumberParser.parseDouble(input, 0.0D);
            if (!input.endsWith(".") && !(v <= 0.0D)) {
                this.inputDialog.setConfirmEnabled(true);
                this.inputDialog.setConfirmTextColor(ResColorUtils.getColor(2131099734));
            } else {
                this.inputDialog.setConfirmEnabled(false);
                this.inputDialog.setConfirmTextColor(ResColorUtils.getColor(2131100083));
            }

        } else {
            this.inputDialog.setConfirmEnabled(false);
            this.inputDialog.setConfirmTextColor(ResColorUtils.getColor(2131100083));
        }
    }

    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        super.onEvent2(key, eventMessage);
        if (this.nutritionUpdateKey.equals(key)) {
            this.finish();
        } else if (this.translationQueryKey.equals(key)) {
            ICAFDBCommandResponse data = (ICAFDBCommandResponse) eventMessage.data;
            ICAFDBFoodTranslationQuerySingleResponse foodData = (ICAFDBFoodTranslationQuerySingleResponse) data.getData();
            List<ICAFFoodTranslation> translations = foodData.getTranslations();
            // Only the first translation is used, and only when its food id matches the current
            // food ignoring case.
            if (translations != null && translations.size() > 0) {
                ICAFFoodTranslation translation = translations.get(0);
                if (translation != null && translation.getFood_id().equalsIgnoreCase(this.food.getFood_id())) {
                    this.food.setName(translation.getName());
                    ICAFCommonlyCenter.getInstance().setLatestFoodSelect(this.food);
                    this.updateInfoData(1002, this.food);
                }
            }
        } else if (this.foodDetailKey2.equals(key) && this.responseSuccess(eventMessage.data)) {
            ICAFResponse response = (ICAFResponse) eventMessage.data;
            ICAFNetworkFoodDetailRequest request = (ICAFNetworkFoodDetailRequest) response.getRequestNetwork();
            if (request.getType() == 1 && request.getTimestamp() == this.foodDetailRequestTime && !((ICAFNetworkFoodDetailResponse) response.getData()).getList().isEmpty()) {
                ICAFFood tempFood = (ICAFFood) ((ICAFNetworkFoodDetailResponse) response.getData()).getList().get(0);
                if (tempFood != null) {
                    this.food = tempFood;
                    this.uiExtData.setFood(tempFood);
                    ICAFCommonlyCenter.getInstance().setLatestFoodSelect(this.food);
                    // The title row is updated only when the adapter exists and holds a 1002 row.
                    if (this.adapter != null && this.findInfoByViewType(1002) != null) {
                        this.updateInfoData(1002, this.food);
                    }

                    this.refreshFoodView();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.uiExtData.setKitchenData(new ICKitchenScaleData());
        ObservableStore.getInstance().put("KitchenData", this.uiExtData);
    }
}
