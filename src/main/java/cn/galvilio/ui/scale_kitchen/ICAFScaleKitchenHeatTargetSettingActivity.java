/*
 * Lets the user set a calorie target and the fat, carbohydrate and protein split for the kitchen
 * scale, then saves it. initData3 loads the current target from KitchenTargetManager into the heat
 * field and a three-segment seek bar. Each seek bar move writes the three percentages back into
 * the shared kitchenTarget and redraws the nutrition rows. Save rejects any zero share, stores the
 * typed heat and a timestamp, and hands the target to KitchenTargetManager. The page closes only
 * when an account-setting update response naming "KitchenTarget" arrives on the event bus, after
 * today's nutrition record has been refreshed and resent.
 */
package cn.galvilio.ui.scale_kitchen;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.device.ApiNameResolver;
import app.device.FoodRequestSender;
import app.event.EventBus;
import app.event.EventMessage;
import app.kitchen2.KitchenTargetManager;
import app.kitchen2.NutritionRecordUtils;
import app.report2.UnitFormatter;
import app.support.FileUtils;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.entity.ICAFKitchenTarget;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.DensityUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.Logger;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_kitchen.ICMKitchenColorSeekBar;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenItemNutritionLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_kitchen_heat_target_setting")
public class ICAFScaleKitchenHeatTargetSettingActivity extends ICMInitBaseActivity {
    //<editor-fold defaultstate="collapsed" desc="变量">
    public ICMTitleBar titleBar;
    public ICMKitchenColorSeekBar colorSeekBar;
    public RelativeLayout rootLayout;
    public EditText heatEditText;
    public ICMScaleKitchenItemNutritionLayout carbohydrateLayout;
    public ICMScaleKitchenItemNutritionLayout proteinLayout;
    public ICMScaleKitchenItemNutritionLayout fatLayout;
    public ICMCommonTextView unitTextView;
    public ICMCommonTextView rangeTextView;
    public ICMCommonTextView ratioTextView;
    public ICMCommonTextView hintTextView;
    public LinearLayoutCompat tipsContainer;
    public ICMTextButton saveButton;
    /**
     * Shared target object, loaded in initData3 and then changed in place by the seek bar listener
     * and the save button. Both dereference it, so it must be loaded before either can fire.
     */
    public ICAFKitchenTarget kitchenTarget;
    /**
     * Event name built in registerTranslationListener. The same value is used to unregister and to
     * pick out this page's events in onEvent2.
     */
    public String settingRequestKey;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="基础方法">
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_af_scale_kitchen_heat_target_setting_activity;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        saveButton.setBgColor(getModuleThemeParams().getThemeColor());
        carbohydrateLayout.setImageView(cn.galvilio.ui.R.mipmap.scale_kitchen_home_carbohydrate_icon);
        proteinLayout.setImageView(cn.galvilio.ui.R.mipmap.scale_kitchen_home_protein_icon);
        fatLayout.setImageView(cn.galvilio.ui.R.mipmap.scale_kitchen_home_fat_icon);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(ResUtils.getString(R.string.ic_scale_kitchen_heat_target_setting));
        unitTextView.setText(ResUtils.getString(R.string.ic_scale_kitchen_kcal));
        saveButton.setText(ResUtils.getString(R.string.af_save));
        ratioTextView.setText(ResUtils.getString(R.string.ic_kitchen_ratio_setting));
        carbohydrateLayout.setTextTop(ResUtils.getString(R.string.ic_kitchen_carbohydrate));
        proteinLayout.setTextTop(ResUtils.getString(R.string.ic_kitchen_protein));
        fatLayout.setTextTop(ResUtils.getString(R.string.ic_kitchen_fat));
        // Needs rangeTextView from initView, and the theme params read when the span is drawn.
        applyRangeUnderline();

        List<String> list = new ArrayList<>();
        list.add(ResUtils.getString(R.string.ic_scale_kitchen_instruction_one));
        list.add(ResUtils.getString(R.string.ic_scale_kitchen_instruction_two));
        list.add(ResUtils.getString(R.string.ic_scale_kitchen_instruction_three));
        list.add(ResUtils.getString(R.string.ic_scale_kitchen_instruction_four));
        // Four instruction strings: the first shows with no title, and the rest are titled "1.",
        // "2." and "3.".
        addTipItems(list);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The key is the response name derived from the request class name. Events published for
        // an account-setting update response therefore reach onEvent2 under this name.
        settingRequestKey= ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        EventBus.getInstance().register(settingRequestKey,this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(settingRequestKey,this);
    }

    /**
     * Inflates one tip row with no parent, so its layout params come from the addView call in
     * addTipItems. A null or empty title hides the title view, which is how the first tip appears
     * without a number.
     */
    public final View createTipView(String title,String content){
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ic_af_scale_kitchen_target_setting_tip_item, null);
        ICMCommonTextView titleTv = itemView.findViewById(R.id.tv_session_title );
        ICMCommonTextView contentTv = itemView.findViewById(R.id.tv_session_content );
        if (TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.GONE);
        }else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }

        contentTv.setText(content);

        return itemView;
    }

    /**
     * Inserts "1000-8000" plus the kcal unit into the range hint string, then colors only the
     * "1000-8000" part. If the formatted text does not contain that substring, index falls back to
     * 0, so the span covers the first nine characters instead.
     */
    public final void applyRangeUnderline() {
        String maxRange = "1000-8000" + ResUtils.getString(R.string.ic_scale_kitchen_kcal);
        String param = "1000-8000";
        String text = CommonUtils.getFormattedResString(R.string.ic_scale_kitchen_heat_target_range, maxRange);
        SpannableString paramSpan = new SpannableString(text);
        int index = text.indexOf(param);
        if (index < 0) {
            index = 0;
        }
        final int startIndex=index;
        // The span runs from index up to index + 9, the length of "1000-8000".
        final int endIndex=index + param.length();
        // Highlights the range in the theme color without drawing an underline
        paramSpan.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(getModuleThemeParams().getThemeColor());
                paint.setUnderlineText(false);
            }
        }, startIndex,  endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        rangeTextView.setText(paramSpan);


    }

    /**
     * Clears the container first, so each call replaces the tips instead of appending to them. A
     * null or empty list leaves the container empty.
     */
    public void addTipItems(List<String> contentList) {
        tipsContainer.removeAllViews();
        if (contentList == null || contentList.size() == 0){
            return;
        }
        for (int i = 0; i < contentList.size(); i++) {
            // The first entry is shown without a number
            String title = i == 0 ? null : i + ".";

            // For example, index 2 yields the title "2." above the third string.
            View itemView = createTipView(title, contentList.get(i));
            tipsContainer.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows each share as "<n>%" in the middle text and its gram amount as "<n>g" in the bottom
     * text. The gram values are read from kitchenTarget's getters and are not computed here.
     */
    public final void refreshNutritionViews() {
        carbohydrateLayout.setTextMid(kitchenTarget.getCarbohydrates()+"%");
        proteinLayout.setTextMid(kitchenTarget.getProtein()+"%");
        fatLayout.setTextMid(kitchenTarget.getFat()+"%");
        carbohydrateLayout.setTvBottom(kitchenTarget.getCarbohydratesG()+"g");
        proteinLayout.setTvBottom(kitchenTarget.getProteinG()+"g");
        fatLayout.setTvBottom(kitchenTarget.getFatG()+"g");
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="基础方法">
    @Override
    public String getLogTag() {
        return "SCALE_KITCHEN";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // Every later handler on this page uses this object, and saveTarget is handed the same
        // instance.
        kitchenTarget = KitchenTargetManager.getInstance().getTarget();
        heatEditText.setText(String.valueOf(kitchenTarget.getTarget_heat()));
        // The seek bar takes two cut points: fat, and fat plus carbohydrates. For example, fat 30
        // and carbohydrates 50 give 30 and 80, which leaves 20 for protein on the right.
        colorSeekBar.setRange(kitchenTarget.getFat(),kitchenTarget.getCarbohydrates()+kitchenTarget.getFat());
        refreshNutritionViews();
        colorSeekBar.setOnProgressChangeListener(new ICMKitchenColorSeekBar.ProgressChangeListener() {
            @Override
            public void onProgressChanged(int leftPercent, int middlePercent, int rightPercent) {
                Logger.logDebug(TAG, "leftPercent "+leftPercent +" middlePercent:  "+middlePercent+"  rightPercent: "+rightPercent);
                // The mapping is left to fat, middle to carbohydrates and right to protein,
                // matching the order of the cut points passed to setRange.
                kitchenTarget.setFat(leftPercent);
                kitchenTarget.setCarbohydrates(middlePercent);
                kitchenTarget.setProtein(rightPercent);
                refreshNutritionViews();
            }
        });
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // Theme params come from the common center and must be set before setTheme reads their
        // resource id. Later calls to getModuleThemeParams depend on them.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
    //</editor-fold>

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        rootLayout = findViewById(R.id.rootLayout);
        heatEditText = findViewById(R.id.et_target_heat);
        unitTextView = findViewById(R.id.tv_scale_kitchen_heat_unit);
        tipsContainer = findViewById(R.id.ll_instruction_container);
        ratioTextView = findViewById(R.id.tv_ratio_setting);
        hintTextView = findViewById(R.id.tv_limit_hint);
        rangeTextView = findViewById(R.id.tv_kcal_range_hint);
        saveButton = findViewById(R.id.tb_save);
        colorSeekBar = findViewById(R.id.ic_kitchen_color_seek_bar);
        carbohydrateLayout = findViewById(R.id.carbohydrate_layout);
        proteinLayout = findViewById(R.id.protein_layout);
        fatLayout = findViewById(R.id.fat_layout);

        titleBar.setLeftTextSize(17)
                .setAvatarVisible(false)
                .setLeftTextColor(ResColorUtils.getColor(cn.galvilio.ui.R.color.ic_color_text_theme))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }
                });

        // Gives the root layout a surface-colored background with 8 dp rounded corners.
        rootLayout.setBackground(ViewTintUtils.createRoundRectDrawable( ResColorUtils.getColor(R.color.app_color_bg_surface), DensityUtils.dpToPx(8)));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of the three shares is 0, a toast is shown and nothing is saved.
                if (kitchenTarget.getProtein() == 0 || kitchenTarget.getCarbohydrates() == 0 || kitchenTarget.getFat() == 0){
                    ToastUtil.showShortToast(ResUtils.getString(R.string.ic_scale_kitchen_ratio_can_not_be_zero));
                    return;
                }
                // The heat range is not checked here. Whether the button can be pressed at all
                // depends on the enabled state set by the text watcher.
                int targetHeat = UnitFormatter.parseIntOrZero(heatEditText.getText().toString().trim());
                kitchenTarget.setTarget_heat(targetHeat);
                kitchenTarget.setTime(FileUtils.currentTimeSeconds());
                // The page stays open after saving. It finishes in onEvent2 once the matching
                // setting response arrives.
                KitchenTargetManager.getInstance().saveTarget(kitchenTarget);
            }
        });

        heatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-reads the whole field on each edit. The save button is enabled only while
                // KitchenTargetManager.isValidMass accepts the parsed value.
                int targetHeat = UnitFormatter.parseIntOrZero(heatEditText.getText().toString().trim());
                saveButton.setEnabled(KitchenTargetManager.isValidMass(targetHeat));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        FontUtils.setTypeface(heatEditText, "fonts/DinNumber.ttf");
    }
    //<editor-fold defaultstate="collapsed" desc="事件">
    @Override
    public void onEvent2(String name, EventMessage event) {
        super.onEvent2(name, event);
        // Only events under this page's own response key are handled. event.data is then cast to
        // the account-setting update response.
        if (settingRequestKey.equals(name)){
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) event.data;
            // Responses for other setting names are ignored, and the page stays open.
            if ("KitchenTarget".equals(response.getSettingName())) {
                // 更新今天的记录
                ICAFNutritionRecord record = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
                if (record!=null){
                    NutritionRecordUtils.refreshRecord(record);
                    // The refreshed record is sent back out through FoodRequestSender, using the
                    // given request prefix.
                    FoodRequestSender.getInstance().sendNutritionRecordUpdate(record, "ICAFApiConfigRequestPrefix_");
                }
                finish();
            }
        }
    }
    //</editor-fold>
}
