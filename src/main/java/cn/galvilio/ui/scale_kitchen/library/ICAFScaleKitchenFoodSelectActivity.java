/*
 * Shows one food in a two-row list, lets the user type or pick a weight for it, and hands the food
 * back as the latest selection. The food comes from the launching intent: buildItems puts it in
 * row 0 and a UI ext data holder in row 1. The adapter's weight click opens either a five-wheel
 * lb:oz picker or a text input dialog, based on the kitchen unit read at click time. Both dialogs
 * fill the shared scaleData and pass it to applyScaleData, which replaces row 1's data and
 * refreshes the list. Confirm stores the food centrally, closes the search and category screens,
 * and finishes with RESULT_OK.
 */
package cn.galvilio.ui.scale_kitchen.library;

import cn.galvilio.fitdayspro.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKNutritionListAdapter;
import cn.galvilio.ui.scale_kitchen.library.search.ICAFScaleKitchenFoodAllSearchActivity;
import cn.galvilio.ui.scale_kitchen.library.search.ICAFScaleKitchenFoodCategorySearchActivity;
import cn.galvilio.ui.utils.ICMStrUtil;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.ICMColorUtil;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import app.dialog.InputDialog;
import app.dialog.FiveWheelPickerDialog;
import app.dialog.BaseDialog;

import app.report2.UnitFormatter;

import app.kitchen2.DecimalInputFilter;
import app.kitchen2.NutritionRecordUtils;
import app.kitchen2.FoodCategoryRepository;

/**
 * Registered under this route path, so callers can open it by path and must put the food under the
 * PAGE_TRANSPORT_FOOD_DATA extra.
 */
@Route(path = "/ic_common/page/device_scale_kitchen_food_select_detail")
public class ICAFScaleKitchenFoodSelectActivity extends ICMInitBaseActivity {

    /**
     * Always holds two rows after buildItems: index 0 is the food, index 1 is the ext data that
     * applyScaleData later replaces by index.
     */
    public List<ICAFRvCommonInfo> items = new ArrayList<>();

    public ICMTitleBar titleBar;
    public ICMTextButton btnConfirm;
    public RecyclerView rv_food_info;
    public ICAFKNutritionListAdapter adapter;
    /**
     * Kitchen unit code, refreshed from ICAFCommonlyCenter on each weight click and again in
     * applyScaleData; getMaxLength and the input dialog's suffix read it.
     */
    public int unit;
    public ICAFFood food;
    public String inputText;
    public InputDialog dialog;

    public FiveWheelPickerDialog dialog_weight;
    /**
     * One instance shared by both dialogs and overwritten field by field on each confirm, so
     * values not set by a given path (g and h in the picker path) carry over from earlier entries.
     */
    public ICKitchenScaleData scaleData = new ICKitchenScaleData();

    public ICKitchenScaleUiExtData extData;
    public boolean showConfrim;
    public ICKitchenScaleUiExtData foodSelectUiExtData;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_af_activity_kitchen_food_select_detail;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // initData3 relies on initView having already found btnConfirm and rv_food_info, since
        // setupAdapter and the visibility call below use them.
        food = (ICAFFood) getIntent().getSerializableExtra("PAGE_TRANSPORT_FOOD_DATA");
        showConfrim = getIntent().getBooleanExtra("PAGE_TRANSPORT_VALUE_BOOLE", true);
        // Without a food there is nothing to show or return, so the screen closes before any list
        // is built.
        if (food == null) {
            finish();
            return;
        }
        foodSelectUiExtData = new ICKitchenScaleUiExtData();
        foodSelectUiExtData.setFood(food);
        buildItems();
        setupAdapter(items);
        btnConfirm.setVisibility(showConfrim ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears first so a rebuild never duplicates rows; the food row and the ext data row share
     * foodSelectUiExtData, which already holds the same food.
     */
    private void buildItems() {
        items.clear();
        ICAFRvCommonInfo info1 = new ICAFRvCommonInfo();
        ICAFRvCommonInfo info2 = new ICAFRvCommonInfo();
        info1.setViewType(1014);
        info2.setViewType(1003);
        info1.setData(food);
        info2.setData(foodSelectUiExtData);

        items.add(info1);
        items.add(info2);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btnConfirm = findViewById(R.id.btn_confirm);
        rv_food_info = findViewById(R.id.rv_food_info);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftTextSize(17.0F).setAvatarVisible(false).setLeftTextColor(ICMColorUtil.getColor(R.color.brand_grey)).setLeftText(ICMStrUtil.getString(R.string.eb_txt_back)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onRightIconClick() {

            }

            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onAvatarClick() {

            }
        });

        btnConfirm.setText(ICMStrUtil.getString(R.string.kitchen_confirm));

    }

    private void onConfirmClick(View view) {
        finishWithResult();
    }

    /**
     * Builds the adapter once and wires the weight click; later calls only push the new list into
     * the existing adapter.
     */
    private void setupAdapter(List<ICAFRvCommonInfo> items) {
        if (adapter == null) {
            adapter = new ICAFKNutritionListAdapter(this, items, false, false);
            adapter.setOnlyCheckFoodEvery100gContain(true);
            adapter.setWeightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read fresh on every click, so a unit change made elsewhere is picked up the
                    // next time a dialog opens.
                    unit = ICAFCommonlyCenter.getInstance().getUnitKitchen();

                    // unit 4 is entered with the lb:oz wheel picker
                    if (unit == 4) {
                        showWeightDialog();
                    } else {
                        showInputDialog();

                    }
                }
            });
            rv_food_info.setAdapter(adapter);
        } else {
            adapter.refreshData(items);
        }

    }

    /**
     * The picker and its listeners are built once and then reused, so onRight always reads this
     * same dialog's wheel indexes.
     */
    private void showWeightDialog() {
        if (dialog_weight == null) {
            dialog_weight = new FiveWheelPickerDialog(getContext());


            dialog_weight.setTitleText(ICMStrUtil.getString(R.string.eb_txt_weight) + "(lb:oz)")
                    .setLeftText(ICMStrUtil.getString(R.string.eb_txt_cancel)).setRightText(ICMStrUtil.getString(R.string.eb_txt_ok)).setRightTextColor(ICMColorUtil.getColor(R.color.brand_green));

            dialog_weight.setData(FoodCategoryRepository.getWeightPickerData());
            dialog_weight.setCustomListener(new FiveWheelPickerDialog.CustomListener() {
                @Override
                public void onCustom(int select0, int select1, int select2, int select3, int select4) {
                }
            });
            dialog_weight.setButtonListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    dialog_weight.dismiss();
                }

                @Override
                public void onRight() {
                    dialog_weight.dismiss();
                    int[] selected = dialog_weight.getSelectedIndexes();

                    // wheels 0-1 hold the lb digits, wheels 2-4 the oz digits with one decimal
                    int lbValue = selected[0] * 10 + selected[1];
                    // Example: indexes {0,2,0,5,3} give lbValue 0*10+2 = 2 and ozValue
                    // 0*10+5+3/10.0 = 5.3, so inputText becomes "2:5.3".
                    double ozValue = selected[2] * 10 + selected[3] + selected[4] / 10.0;
                    double lbUnifiedValue = UnitFormatter.poundsToGrams(lbValue);
                    double ozUnifiedValue = UnitFormatter.ounceToGram(ozValue);
                    inputText = lbValue + ":" + ozValue;
                    scaleData.m(lbValue);
                    scaleData.n(ozValue);
                    // Both parts are converted with UnitFormatter and summed, so c holds the total
                    // in one unit; d copies it and b is c times 1000 truncated to int.
                    scaleData.c = lbUnifiedValue + ozUnifiedValue;
                    scaleData.d = scaleData.c;
                    scaleData.b = (int) (scaleData.c * 1000);
                    scaleData.f = NutritionRecordUtils.toUnitValues(scaleData.c, 3)[0];
                    scaleData.e = NutritionRecordUtils.toUnitValues(scaleData.c, 2)[0];
                    scaleData.i = NutritionRecordUtils.toUnitValues(scaleData.c, 5)[0];
                    scaleData.k = NutritionRecordUtils.toUnitValues(scaleData.c, 6)[0];
                    scaleData.a = true;
                    scaleData.z = 1;

                    // The true flag keeps inputText and is stored on the ext data as the manual
                    // flag.
                    applyScaleData(true, ICAFCommonlyCenter.getInstance().getUnitKitchen(), scaleData);
                }
            });
        }
        // Indexes are reset after display, so every opening starts from all zeros instead of the
        // last pick.
        dialog_weight.display();
        dialog_weight.setSelectedIndexes(0, 0, 0, 0, 0);
    }

    private void showInputDialog() {
        // A second tap while the dialog is open is ignored; otherwise a new dialog is built each
        // time, so no listener or filter state carries over.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new InputDialog(getContext(), 1, 3);
        dialog.getInputLayout().getEditText().setInputStyle(1);
        dialog.setAllowEmpty(false);
        dialog.setDisallowTrailingDot(true);
        dialog.setTitleText(ICMStrUtil.getString(R.string.eb_txt_weight));
        dialog.getInputLayout().setTitle(ICMStrUtil.getString(R.string.eb_txt_weight) + ":");
        dialog.getInputLayout().setHint(ICMStrUtil.getString(R.string.img_uhokk));
        dialog.getInputLayout().setSuffix(UnitFormatter.getWeightUnitName(unit), getMaxLength());
        // Digits are capped by DecimalInputFilter(6, 1) and the whole text by a 6-character length
        // limit.
        dialog.getInputLayout().getEditText().setFilters(new android.text.InputFilter[]{
                new DecimalInputFilter(6, 1),
                new InputFilter.LengthFilter(6)
        });
        dialog.getInputLayout().getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Each text change re-checks whether confirm may be pressed; confirm starts disabled below
        // until the text is valid.
        dialog.getInputLayout().setOnTextChangedListener(s -> updateConfirmState(s));
        dialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String text) {

                inputText = dialog.getInputLayout().getEditTextContent();
                // The entered value is divided by toUnitValue(1, unit), with 0 passed as the parse
                // default; if that divisor were 10 and the input "25", c would be 2.5 and b 2500.
                scaleData.c = NumberParser.parseDouble(inputText, 0d) / NutritionRecordUtils.toUnitValue(1, unit);
                scaleData.d = scaleData.c;
                scaleData.b = (int) (scaleData.c * 1000);
                scaleData.f = NutritionRecordUtils.toUnitValues(scaleData.c, 3)[0];
                scaleData.e = NutritionRecordUtils.toUnitValues(scaleData.c, 2)[0];
                scaleData.i = NutritionRecordUtils.toUnitValues(scaleData.c, 5)[0];
                scaleData.k = NutritionRecordUtils.toUnitValues(scaleData.c, 6)[0];
                scaleData.g = 0;
                // h keeps the number as typed in the current unit, while c holds the converted
                // value.
                scaleData.h = NumberParser.parseDouble(inputText, 0d);

                scaleData.a = true;
                scaleData.z = 1;
                applyScaleData(true, ICAFCommonlyCenter.getInstance().getUnitKitchen(), scaleData);
            }
        });
        dialog.setCancelText(ICMStrUtil.getString(R.string.eb_txt_cancel));
        dialog.setConfirmText(ICMStrUtil.getString(R.string.eb_txt_ok));
        dialog.setConfirmTextColor(ICMColorUtil.getColor(R.color.ebHintTextColor));
        dialog.setConfirmEnabled(false);
        dialog.show();
    }

    /**
     * Suffix width passed to setSuffix per unit code, e.g. unit 2 gives 40 and any code outside 1
     * to 7 gives 10.
     */
    private int getMaxLength() {
        switch (unit) {
            case 1:
                return 15;
            case 2:
                return 40;
            case 3:
                return 15;
            case 4:
            case 5:
                return 30;
            case 6:
                return 50;
            case 7:
                return 15;
            default:
                return 10;
        }
    }

    /**
     * Closes the search and category activities too, so the result returns past them; the food
     * travels through ICAFCommonlyCenter, not through the empty result intent.
     */
    public final void finishWithResult() {
        ICAFCommonlyCenter.getInstance().setLatestFoodSelect(food);
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleKitchenFoodCategorySearchActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleKitchenFoodAllSearchActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleKitchenFoodCategoryActivity.class);
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Confirm is enabled only for non-empty text not ending in a dot: "" and "12." disable it,
     * "12.5" enables it and turns the text green.
     */
    public final void updateConfirmState(String content) {
        if (content.length() > 0) {
            if (content.endsWith(".")) {
                dialog.setConfirmEnabled(false);
                dialog.setConfirmTextColor(ICMColorUtil.getColor(R.color.ebHintTextColor));
            } else {
                dialog.setConfirmEnabled(true);
                dialog.setConfirmTextColor(ICMColorUtil.getColor(R.color.brand_green));
            }
        } else {
            dialog.setConfirmEnabled(false);
            dialog.setConfirmTextColor(ICMColorUtil.getColor(R.color.ebHintTextColor));
        }
    }

    /**
     * Also called from both dialogs with isDeviceMac true; only a false value clears inputText.
     */
    public void applyScaleData(boolean isDeviceMac, int unit, ICKitchenScaleData kitchenScaleData) {
        this.unit = unit;
        this.scaleData = kitchenScaleData;
        if (!isDeviceMac) {
            inputText = "";
        }
        // extData is built only after the adapter exists; it replaces the data of the nutrient row.
        if (adapter != null) {
            // A fresh ext data is built each time from the unit, g() and the food, so row 1 never
            // keeps an earlier instance.
            extData = new ICKitchenScaleUiExtData(unit, kitchenScaleData.g(), food, kitchenScaleData);
            extData.setManual(isDeviceMac);
            items.get(1).setData(extData);
            adapter.refreshData(items);
        }
    }
}
