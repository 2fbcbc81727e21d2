/*
 * Screen that collects a custom food's name, photo, quantity with unit, energy and optional
 * nutrient values, and saves it through event-bus requests. Saving first checks the quantity. If a
 * photo was picked, it uploads the photo and creates the food only when the upload response
 * arrives; with no photo it creates the food directly. Requests are posted under a prefixed
 * request-class name, and their responses come back in onEventReceived under keys set in
 * registerTranslationListener. The unit choice switches the quantity box between typed decimal
 * entry and a read-only lb:oz value filled from a wheel picker, and text watchers cap typed
 * numbers at fixed maximums.
 */
package cn.galvilio.ui.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import callback.ListCallback;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.request.ICAFNetworkFileUploadRequest;
import cn.galvilio.center.common.response.ICAFNetworkFileUploadResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCustomCreateRequest;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvilio.picture_selector.entity.WLMediaData;

import app.dialog.BaseDialog;
import app.dialog.FiveWheelPickerDialog;
import app.event.EventBus;
import app.event.EventMessage;
import app.image.ImageLoader;
import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.NutritionRecordUtils;
import permission.PermissionManager;
import picker.PictureSelector;
import picker.SelectPictureDialog;
import app.device.CommonNameResolver;
import app.device.FoodRequestSender;
import app.picker2.MultiColumnPicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.report2.UnitFormatter;

@Route(path = "/ic_common/page/device_scale_kitchen_add_custom_food")
public class ICAFScaleKitchenAddCustomFoodActivity extends ICMInitBaseActivity {
    /**
     * View fields are assigned in initView; every other method reads them, so none of them may run
     * before the views are bound.
     */
    public ICMTitleBar titleBar;
    public ICMCommonTextView nameLabel;
    public ICMCommonTextView quantityLabel;
    public ICMCommonTextView unitLabel;
    public ICMCommonTextView energyLabel;
    public ICMCommonTextView fatLabel;
    public ICMCommonTextView carbohydrateLabel;
    public ICMCommonTextView proteinLabel;
    public ICMCommonTextView dietaryFiberLabel;
    public ICMCommonTextView caroteneLabel;
    public ICMCommonTextView retinolLabel;
    public ICMCommonTextView cholesterolLabel;
    public ICMCommonTextView niacinLabel;
    public ICMCommonTextView vitaminALabel;
    public ICMCommonTextView vitaminB1Label;
    public ICMCommonTextView vitaminB2Label;
    public ICMCommonTextView vitaminCLabel;
    public ICMCommonTextView vitaminELabel;
    public ICMCommonTextView potassiumLabel;
    public ICMCommonTextView sodiumLabel;
    public ICMCommonTextView calciumLabel;
    public ICMCommonTextView magnesiumLabel;
    public ICMCommonTextView ironLabel;
    public ICMCommonTextView manganeseLabel;
    public ICMCommonTextView zincLabel;
    public ICMCommonTextView copperLabel;
    public ICMCommonTextView phosphorusLabel;
    public ICMCommonTextView seleniumLabel;
    /**
     * Nutrient inputs read through parseValue, so an empty box counts as 0 in the create request.
     */
    public EditText nameEdit, quantityEdit, energyEdit, fatEdit, carbohydrateEdit, proteinEdit, dietaryFiberEdit;
    public EditText caroteneEdit, retinolEdit, cholesterolEdit, niacinEdit, vitaminAEdit, vitaminB1Edit, vitaminB2Edit;
    public EditText vitaminCEdit, vitaminEEdit, potassiumEdit, sodiumEdit, calciumEdit, magnesiumEdit, ironEdit, manganeseEdit;
    public EditText zincEdit, copperEdit, phosphorusEdit, seleniumEdit;
    public ImageView photoView;
    public ICMCommonTextView unitTextView;
    public ICMCommonTextView kcalTab, kjTab;
    public LinearLayout nutritionPanel, nutritionToggle;
    public ICMCommonTextView nutritionToggleText;
    public ImageView nutritionArrow;
    public ICMTextButton submitButton;

    /**
     * Built once on first use and reused, so the wheel data and listener are set only the first
     * time.
     */
    public FiveWheelPickerDialog weightDialog;
    /**
     * Rebuilt each time the unit picker opens, unless the previous one is still showing.
     */
    public MultiColumnPicker unitSelectDialog;
    /**
     * Response event names for the upload and create requests; onEventReceived compares incoming
     * names against these.
     */
    public String uploadRequestKey, createRequestKey;
    /**
     * photoPath is the local file chosen by the picker and decides whether saving uploads first;
     * photoUrl is the remote path taken from the upload response and sent with the create request.
     */
    public String photoPath, photoUrl;
    /**
     * Numeric unit type that createCustomFood sends; it starts at 0 in initListener and is then
     * set from the picked label by NutritionRecordUtils.typeFromLabel.
     */
    public int unit;
    /**
     * Label shown in unitTextView and preselected in the unit picker; a pick equal to it is
     * ignored.
     */
    public String unitText;

    /**
     * Only the first item is used, which matches the picker's max count of 1; the local path is
     * kept for the later upload and also shown as a centre-cropped preview.
     */
    private void onImagesSelected(List<WLMediaData> selectedMedias) {
        if (selectedMedias != null && selectedMedias.size() > 0) {
            showLoading();
            photoPath = selectedMedias.get(0).getOriginalPath();
            ImageLoader.loadObjectWithShapes(this, photoPath, photoView, ImageShapes.CENTERCROP);
            hideLoading();
        }
    }

    /**
     * Other units get no picker; the box stays focusable and takes typed input.
     */
    private void onQuantityClick(View view) {
        // Unit 4 is entered as lb:oz through a picker instead of typing
        if (unit == 4) {
            showWeightDialog();
        }
    }

    private void onUnitClick(View view) {
        showUnitDialog();
    }

    /**
     * The two tabs are mutually exclusive; createCustomFood reads kcalTab's activated state to
     * pick the energy unit code.
     */
    public final void onKcalTabClick(View view) {
        kcalTab.setActivated(true);
        kjTab.setActivated(false);
    }

    private void onKjTabClick(View view) {
        kcalTab.setActivated(false);
        kjTab.setActivated(true);
    }

    /**
     * Opens the camera/album chooser; the chosen image comes back through onPhotosPicked.
     */
    public final void onPhotoClick(View view) {
        showPhotoPicker();
    }

    /**
     * Panel visibility is the only state; the toggle label and arrow icon are switched to match
     * it.
     */
    public final void onToggleNutrition(View view) {
        if (nutritionPanel.getVisibility() == View.GONE) {
            nutritionPanel.setVisibility(View.VISIBLE);
            nutritionToggleText.setText(StringResourceUtils.getString(R.string.ic_fold_nutrition_facts));
            nutritionArrow.setImageResource(R.drawable.ic_source_flipupper_nor);
        } else {
            nutritionPanel.setVisibility(View.GONE);
            nutritionToggleText.setText(StringResourceUtils.getString(R.string.ic_expand_nutrition_facts));
            nutritionArrow.setImageResource(R.drawable.ic_source_fliplower_nor);
        }
    }

    /**
     * Empty text becomes "0", so an untouched box yields 0.0 and not an exception. Text that is
     * not a number, such as a lone ".", still makes Double.parseDouble throw, which is why the
     * limit watchers skip ".".
     */
    public final double parseValue(EditText editText) {
        String text = editText.getText().toString();
        return Double.parseDouble(MaskUtils.defaultIfEmpty(text, "0"));
    }

    /**
     * For lb:oz the quantity text has the form "a:b.c", so it goes through UnitFormatter.parseLbOz
     * instead of parseValue.
     */
    public final void onSaveClick(View view) {
        double quantity;
        if (unit == 4) {
            quantity = UnitFormatter.parseLbOz(quantityEdit.getText().toString());
        } else {
            quantity = parseValue(quantityEdit);
        }
        // Zero or negative quantities stop the save with a toast, before any loading indicator or
        // request starts.
        if (Double.compare(quantity, 0) <= 0) {
            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.ic_error_quantity_zero));
            return;
        }
        // The loading indicator stays up until a response arrives; onEventReceived hides it.
        showLoading();
        // With no picked photo the upload step is skipped and photoUrl stays as it is.
        if (TextUtils.isEmpty(photoPath)) {
            createCustomFood();
        } else {
            uploadPhoto();
        }
    }

    /**
     * Configures a single-image picker with cropping and compression, and gives it the common
     * translation map for its own texts.
     */
    private void showPhotoPicker() {
        ICAFScaleKitchenAddCustomFoodActivity self = this;
        PictureSelector selector = PictureSelector.with(this)
                .setParams(ICAFCommonlyCenter.getInstance().getHashMapTranslation())
                .setMaxCount(1)
                .setCrop(true)
                .setCompress(true);
        // The same callback serves both camera and album, so both paths end in onPhotosPicked.
        ListCallback picked = medias -> self.onPhotosPicked(medias);
        selector.showDialog(new SelectPictureDialog.DialogListener() {
            @Override
            public void onTakePhoto(SelectPictureDialog dialog1) {
                // The camera opens only once the "FUNCTION_CAMERA" permission is granted. On
                // denial nothing happens and the chooser dialog stays open.
                PermissionManager.getInstance().request(ICAFScaleKitchenAddCustomFoodActivity.this, "FUNCTION_CAMERA", (permissionId, isGranted) -> {
                    if ("FUNCTION_CAMERA".equals(permissionId) && isGranted) {
                        selector.takePhoto(picked);
                        dialog1.dismiss();
                    }
                });
            }

            @Override
            public void onSelectFromAlbum(SelectPictureDialog dialog1) {
                selector.selectPhoto(picked);
                dialog1.dismiss();
            }
        });
    }

    /**
     * Null or empty results, for example from a cancelled pick, leave photoPath and the preview
     * unchanged.
     */
    public final void onPhotosPicked(final List<WLMediaData> selectedMedias) {
        if (selectedMedias == null || selectedMedias.isEmpty()) return;
        onImagesSelected(selectedMedias);
    }

    /**
     * Posts the upload request and returns at once; the result arrives as an event under
     * uploadRequestKey, and that handler goes on to createCustomFood.
     */
    public final void uploadPhoto() {
        ICAFNetworkFileUploadRequest request = new ICAFNetworkFileUploadRequest("account_resource").setPath(photoPath).setType("food_photo");
        // The event name is the fixed prefix plus the request class name; the response is expected
        // under the name built in registerTranslationListener.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    /**
     * Builds the create request from the current form state and posts it; the result arrives under
     * createRequestKey.
     */
    public final void createCustomFood() {
        ICAFNetworkFoodCustomCreateRequest request = new ICAFNetworkFoodCustomCreateRequest();
        request.setName(nameEdit.getText().toString().trim());
        // Null when no photo was chosen or the upload response carried no data.
        request.setPhoto(photoUrl);
        request.setUnit(unit);
        // The lb:oz text, such as "1:2.5", is sent as typed. Other units are reformatted to at
        // most two decimals with no trailing zeros, so 12.5 gives "12.5" and 3.0 gives "3".
        if (unit == 4) {
            request.setQuantity_by_unit(quantityEdit.getText().toString());
        } else {
            request.setQuantity_by_unit(new DecimalFormat("#.##").format(parseValue(quantityEdit)));
        }
        // Energy unit code is 1 while the kcal tab is active and 2 otherwise.
        request.setEnergy_unit(kcalTab.isActivated() ? 1 : 2);
        request.setEnergy_by_unit(parseValue(energyEdit));
        request.setProtein(parseValue(proteinEdit));
        request.setFat(parseValue(fatEdit));
        // Both the carbon_water and carbohydrates fields take the same carbohydrate box value.
        request.setCarbon_water(parseValue(carbohydrateEdit));
        request.setCarbohydrates(parseValue(carbohydrateEdit));
        request.setDietary_fiber(parseValue(dietaryFiberEdit));
        request.setVA(parseValue(vitaminAEdit));
        request.setCarotene(parseValue(caroteneEdit));
        request.setRetinol(parseValue(retinolEdit));
        request.setVB1(parseValue(vitaminB1Edit));
        request.setVB2(parseValue(vitaminB2Edit));
        request.setNiacin(parseValue(niacinEdit));
        request.setVC(parseValue(vitaminCEdit));
        request.setVE(parseValue(vitaminEEdit));
        request.setCholesterol(parseValue(cholesterolEdit));
        request.setK(parseValue(potassiumEdit));
        request.setNa(parseValue(sodiumEdit));
        request.setCa(parseValue(calciumEdit));
        request.setMg(parseValue(magnesiumEdit));
        request.setFe(parseValue(ironEdit));
        request.setMn(parseValue(manganeseEdit));
        request.setZn(parseValue(zincEdit));
        request.setCu(parseValue(copperEdit));
        request.setP(parseValue(phosphorusEdit));
        request.setSe(parseValue(seleniumEdit));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodCustomCreateRequest.class.getName(), request);
    }

    /**
     * Guard stops a second picker from opening over one that is still showing.
     */
    private void showUnitDialog() {
        if (unitSelectDialog != null && unitSelectDialog.isShowing()) return;
        unitSelectDialog = new MultiColumnPicker(getContext());
        List<String> units = new ArrayList<>();
        // Seven fixed unit labels fill one column. The chosen label is later mapped back to a type
        // by NutritionRecordUtils.typeFromLabel, so these strings must match what that method
        // recognises.
        units.add(ColorUtils.getString(R.string.ic_food_unit_1));
        units.add(ColorUtils.getString(R.string.ic_food_unit_2));
        units.add(ColorUtils.getString(R.string.ic_food_unit_3));
        units.add(ColorUtils.getString(R.string.ic_food_unit_4));
        units.add(ColorUtils.getString(R.string.ic_food_unit_5));
        units.add(ColorUtils.getString(R.string.ic_food_unit_6));
        units.add(ColorUtils.getString(R.string.ic_food_unit_7));
        unitSelectDialog.setColumnData(units);
        // Preselects the current label so the wheel opens on the active unit.
        unitSelectDialog.setSelectedValues(unitText);
        unitSelectDialog.setTitleText(StringResourceUtils.getString(R.string.ic_unit)).setLeftText(StringResourceUtils.getString(R.string.ic_cancel)).setRightText(StringResourceUtils.getString(R.string.ic_finish)).setRightTextColor(getModuleThemeParams().getThemeColor());
        unitSelectDialog.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                unitSelectDialog.dismiss();
            }

            @Override
            public void onRight() {
                String[] selectedValues = unitSelectDialog.getValues();
                // Picking the already active label does nothing, and this return also leaves the
                // picker open.
                if (selectedValues[0].equals(unitText)) return;
                // The previous unit is kept so that only a switch into or out of lb:oz resets the
                // quantity box. A switch between two other units keeps the typed number.
                int lastUnit = unit;
                unitText = selectedValues[0];
                unit = NutritionRecordUtils.typeFromLabel(unitText);
                unitTextView.setText(unitText);
                // Leaving lb:oz makes the box typable again and resets it to "0", because the
                // "a:b.c" text would not parse as a decimal.
                if (lastUnit == 4 && unit != 4) {
                    quantityEdit.setText("0");
                    quantityEdit.setFocusable(true);
                    quantityEdit.setFocusableInTouchMode(true);
                } else if (lastUnit != 4 && unit == 4) {
                    quantityEdit.setText("0:0.0");
                    quantityEdit.setFocusable(false);
                    quantityEdit.setFocusableInTouchMode(false);
                }
                unitSelectDialog.dismiss();
            }
        });
        unitSelectDialog.show();
    }

    /**
     * Five wheels hold two digits, two digits and one tenth digit, and the result is written into
     * the quantity box as "whole:decimal".
     */
    private void showWeightDialog() {
        if (weightDialog == null) {
            weightDialog = new FiveWheelPickerDialog(getContext());
            weightDialog.setTitleText(StringResourceUtils.getString(R.string.ic_weight) + "(lb:oz)")
                    .setLeftText(StringResourceUtils.getString(R.string.ic_cancel))
                    .setRightText(StringResourceUtils.getString(R.string.ic_finish))
                    .setRightTextColor(ColorUtils.getColor(R.color.ic_color_primary));
            weightDialog.setData(FoodCategoryRepository.getWeightPickerData());
            weightDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    weightDialog.dismiss();
                }

                @Override
                public void onRight() {
                    // The indexes are read after dismiss; the values come from the picker's stored
                    // selection.
                    weightDialog.dismiss();
                    int[] indexes = weightDialog.getSelectedIndexes();
                    // Worked example: indexes {1,2,0,5,3} give 1*10+2 = 12 and 0*10+5+3/10.0 =
                    // 5.3, so the box shows "12:5.3".
                    int stones = indexes[0] * 10 + indexes[1];
                    double pounds = indexes[2] * 10 + indexes[3] + indexes[4] / 10.0;
                    quantityEdit.setText(String.format("%d:%.1f", stones, pounds));
                }
            });
        }
        // Selection is reset to all zeros after every display, so the picker never opens on the
        // last chosen weight.
        weightDialog.display();
        weightDialog.setSelectedIndexes(0, 0, 0, 0, 0);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_activity_scale_kitchen_add_custom_food;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_common_cancel));
        nameLabel.setText(StringResourceUtils.getString(R.string.ic_movement_name));
        quantityLabel.setText(StringResourceUtils.getString(R.string.ic_quantity));
        unitLabel.setText(StringResourceUtils.getString(R.string.ic_weight));
        energyLabel.setText(StringResourceUtils.getString(R.string.ic_energy));
        fatLabel.setText(StringResourceUtils.getString(R.string.ic_fat));
        carbohydrateLabel.setText(StringResourceUtils.getString(R.string.ic_carbohydrate));
        proteinLabel.setText(StringResourceUtils.getString(R.string.ic_protein));
        dietaryFiberLabel.setText(StringResourceUtils.getString(R.string.ic_dietary_fibrr));
        caroteneLabel.setText(StringResourceUtils.getString(R.string.ic_carotene));
        retinolLabel.setText(StringResourceUtils.getString(R.string.ic_retinol_activity));
        cholesterolLabel.setText(StringResourceUtils.getString(R.string.ic_cholesterol));
        niacinLabel.setText(StringResourceUtils.getString(R.string.ic_niacin));
        vitaminALabel.setText(StringResourceUtils.getString(R.string.ic_vatiamin_a));
        vitaminB1Label.setText(StringResourceUtils.getString(R.string.ic_vatiamin_b1));
        vitaminB2Label.setText(StringResourceUtils.getString(R.string.ic_riboflavin));
        vitaminCLabel.setText(StringResourceUtils.getString(R.string.ic_vatiamin_c));
        vitaminELabel.setText(StringResourceUtils.getString(R.string.ic_vatiamin_e));
        potassiumLabel.setText(StringResourceUtils.getString(R.string.ic_potassium));
        sodiumLabel.setText(StringResourceUtils.getString(R.string.ic_sodium));
        calciumLabel.setText(StringResourceUtils.getString(R.string.ic_calcium));
        magnesiumLabel.setText(StringResourceUtils.getString(R.string.ic_magnesium));
        ironLabel.setText(StringResourceUtils.getString(R.string.ic_iron));
        manganeseLabel.setText(StringResourceUtils.getString(R.string.ic_manganese));
        zincLabel.setText(StringResourceUtils.getString(R.string.ic_zinc));
        copperLabel.setText(StringResourceUtils.getString(R.string.ic_copper));
        phosphorusLabel.setText(StringResourceUtils.getString(R.string.ic_phosphorus));
        seleniumLabel.setText(StringResourceUtils.getString(R.string.ic_selenium));
        nutritionToggleText.setText(StringResourceUtils.getString(R.string.ic_expand_nutrition_facts));
        submitButton.setText(StringResourceUtils.getString(R.string.ic_finish));
        nameEdit.setHint(StringResourceUtils.getString(R.string.ic_please_enter_name));
        kcalTab.setText(StringResourceUtils.getString(R.string.ic_kcal));
        kjTab.setText(StringResourceUtils.getString(R.string.ic_kj));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        uploadRequestKey = CommonNameResolver.getInstance().toResponseName(ICAFNetworkFileUploadRequest.class.getName());
        createRequestKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodCustomCreateRequest.class.getName());
        EventBus.getInstance().register(uploadRequestKey, this);
        EventBus.getInstance().register(createRequestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(uploadRequestKey, this);
        EventBus.getInstance().unregister(createRequestKey, this);
    }

    @Override
    public void onEventReceived(String responseName, EventMessage message) {
        super.onEventReceived(responseName, message);
        if (uploadRequestKey.equals(responseName)) {
            if (responseSuccess(message.data)) {
                ICAFResponse response = (ICAFResponse) message.data;
                // Even when the successful upload response has no data, the food is still created,
                // with photoUrl unchanged.
                if (response.getData() != null) {
                    photoUrl = ((ICAFNetworkFileUploadResponse) response.getData()).getAbsolutePath();
                }
                createCustomFood();
            } else {
                // A failed upload only hides loading; no food is created and the form stays for
                // another try.
                hideLoading();
            }
        } else if (createRequestKey.equals(responseName)) {
            // Loading is hidden on both success and failure; only success shows a toast, notifies
            // listeners and closes the screen.
            hideLoading();
            if (responseSuccess(message.data)) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.ic_save_successfully));
                // This goes to the greenrobot EventBus, not the app's own bus, so other screens
                // subscribed to FoodCustomEvent can refresh their custom food lists.
                org.greenrobot.eventbus.EventBus.getDefault().post(new event.FoodCustomEvent());
                finish();
            }
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled only while the trimmed name is non-empty, so a name
                // of only spaces cannot be saved.
                submitButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        ICAFScaleKitchenAddCustomFoodActivity self = this;
        quantityEdit.setOnClickListener(v -> self.onQuantityClick(v));
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cap applies only outside lb:oz, whose "a:b.c" text would not parse as a
                // decimal; a lone "." is skipped because it does not parse either. Setting
                // "9999.9" triggers this watcher again, but 9999.9 is not above the cap, so it
                // stops there.
                if (unit != 4 && !".".equals(s.toString()) && parseValue(quantityEdit) > 9999.9) {
                    quantityEdit.setText("9999.9");
                }
            }
        });
        // Energy and the main macronutrient boxes are capped at 9999.9.
        Arrays.asList(energyEdit, fatEdit, carbohydrateEdit, proteinEdit, dietaryFiberEdit, caroteneEdit).forEach(editText -> {
            self.attachNineThousandWatcher(editText);
        });
        // Vitamin and mineral boxes are capped at 999.99.
        Arrays.asList(retinolEdit, cholesterolEdit, niacinEdit, vitaminAEdit, vitaminB1Edit, vitaminB2Edit, vitaminCEdit, vitaminEEdit, potassiumEdit, sodiumEdit, calciumEdit, magnesiumEdit, ironEdit, manganeseEdit, zincEdit, copperEdit, phosphorusEdit, seleniumEdit).forEach(editText -> {
            self.attachNineHundredWatcher(editText);
        });
        unitTextView.setOnClickListener(v -> self.onUnitClick(v));
        kcalTab.setOnClickListener(v -> self.onKcalTabClick(v));
        kjTab.setOnClickListener(v -> self.onKjTabClick(v));
        photoView.setOnClickListener(v -> self.onPhotoClick(v));
        nutritionToggle.setOnClickListener(v -> self.onToggleNutrition(v));
        submitButton.setOnClickListener(v -> self.onSaveClick(v));

        // Defaults are applied after the listeners are attached, and setting the unit label here
        // does not trigger the quantity watcher.
        unit = 0;
        unitText = UnitFormatter.getWeightUnitName(unit);
        kcalTab.setActivated(true);
        unitTextView.setText(unitText);
    }

    public final void attachNineThousandWatcher(EditText editText) {
        editText.addTextChangedListener(new NineThousandLimitWatcher(this, editText));
    }

    public final void attachNineHundredWatcher(EditText editText) {
        editText.addTextChangedListener(new NineHundredLimitWatcher(this, editText));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        nameLabel = (ICMCommonTextView) findViewById(R.id.tv_name);
        quantityLabel = (ICMCommonTextView) findViewById(R.id.tv_quantity);
        unitLabel = (ICMCommonTextView) findViewById(R.id.tv_unit);
        energyLabel = (ICMCommonTextView) findViewById(R.id.tv_energy);
        fatLabel = (ICMCommonTextView) findViewById(R.id.tv_fat);
        carbohydrateLabel = (ICMCommonTextView) findViewById(R.id.tv_carbohydrate);
        proteinLabel = (ICMCommonTextView) findViewById(R.id.tv_protein);
        dietaryFiberLabel = (ICMCommonTextView) findViewById(R.id.tv_dietary_fiber);
        caroteneLabel = (ICMCommonTextView) findViewById(R.id.tv_carotene);
        retinolLabel = (ICMCommonTextView) findViewById(R.id.tv_retinol_activity);
        cholesterolLabel = (ICMCommonTextView) findViewById(R.id.tv_cholesterol);
        niacinLabel = (ICMCommonTextView) findViewById(R.id.tv_niacin);
        vitaminALabel = (ICMCommonTextView) findViewById(R.id.tv_vatiamin_a);
        vitaminB1Label = (ICMCommonTextView) findViewById(R.id.tv_vatiamin_b1);
        vitaminB2Label = (ICMCommonTextView) findViewById(R.id.tv_riboflavin);
        vitaminCLabel = (ICMCommonTextView) findViewById(R.id.tv_vatiamin_c);
        vitaminELabel = (ICMCommonTextView) findViewById(R.id.tv_vatiamin_e);
        potassiumLabel = (ICMCommonTextView) findViewById(R.id.tv_potassium);
        sodiumLabel = (ICMCommonTextView) findViewById(R.id.tv_sodium);
        calciumLabel = (ICMCommonTextView) findViewById(R.id.tv_calcium);
        magnesiumLabel = (ICMCommonTextView) findViewById(R.id.tv_magnesium);
        ironLabel = (ICMCommonTextView) findViewById(R.id.tv_iron);
        manganeseLabel = (ICMCommonTextView) findViewById(R.id.tv_manganese);
        zincLabel = (ICMCommonTextView) findViewById(R.id.tv_zinc);
        copperLabel = (ICMCommonTextView) findViewById(R.id.tv_copper);
        phosphorusLabel = (ICMCommonTextView) findViewById(R.id.tv_phosphorus);
        seleniumLabel = (ICMCommonTextView) findViewById(R.id.tv_selenium);
        nameEdit = (EditText) findViewById(R.id.et_name);
        quantityEdit = (EditText) findViewById(R.id.et_quantity);
        energyEdit = (EditText) findViewById(R.id.et_energy);
        fatEdit = (EditText) findViewById(R.id.et_fat);
        carbohydrateEdit = (EditText) findViewById(R.id.et_carbohydrate);
        proteinEdit = (EditText) findViewById(R.id.et_protein);
        dietaryFiberEdit = (EditText) findViewById(R.id.et_dietary_fibrr);
        caroteneEdit = (EditText) findViewById(R.id.et_carotene);
        retinolEdit = (EditText) findViewById(R.id.et_retinol_activity);
        cholesterolEdit = (EditText) findViewById(R.id.et_cholesterol);
        niacinEdit = (EditText) findViewById(R.id.et_niacin);
        vitaminAEdit = (EditText) findViewById(R.id.et_vatiamin_a);
        vitaminB1Edit = (EditText) findViewById(R.id.et_vatiamin_b1);
        vitaminB2Edit = (EditText) findViewById(R.id.et_riboflavin);
        vitaminCEdit = (EditText) findViewById(R.id.et_vatiamin_c);
        vitaminEEdit = (EditText) findViewById(R.id.et_vatiamin_e);
        potassiumEdit = (EditText) findViewById(R.id.et_potassium);
        sodiumEdit = (EditText) findViewById(R.id.et_sodium);
        calciumEdit = (EditText) findViewById(R.id.et_calcium);
        magnesiumEdit = (EditText) findViewById(R.id.et_magnesium);
        ironEdit = (EditText) findViewById(R.id.et_iron);
        manganeseEdit = (EditText) findViewById(R.id.et_manganese);
        zincEdit = (EditText) findViewById(R.id.et_zinc);
        copperEdit = (EditText) findViewById(R.id.et_copper);
        phosphorusEdit = (EditText) findViewById(R.id.et_phosphorus);
        seleniumEdit = (EditText) findViewById(R.id.et_selenium);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        unitTextView = (ICMCommonTextView) findViewById(R.id.tv_unit_value);
        kcalTab = (ICMCommonTextView) findViewById(R.id.tv_kcal);
        kjTab = (ICMCommonTextView) findViewById(R.id.tv_kj);
        nutritionPanel = (LinearLayout) findViewById(R.id.ll_nutrition_fields);
        nutritionToggle = (LinearLayout) findViewById(R.id.ll_nutrition_toggle);
        nutritionToggleText = (ICMCommonTextView) findViewById(R.id.tv_nutrition_toggle);
        nutritionArrow = (ImageView) findViewById(R.id.iv_arrow);
        submitButton = (ICMTextButton) findViewById(R.id.btn_next);
        titleBar.setLeftTextSize(17f).setAvatarVisible(false).setLeftTextColor(ColorUtils.getColor(R.color.ic_text_color_main)).setOnTitleBarClickListener(() -> onBackPressed());
    }
}
