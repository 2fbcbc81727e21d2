/*
 * An activity, reached through its route path, where the active user picks a target weight and
 * body fat percentage on two rulers and saves them. initData3 registers for the user-update
 * response, loads the active user and finishes if there is none, derives starting targets and
 * seeds the rulers. Each ruler change writes the matching target and re-evaluates whether saving
 * is allowed. saveTarget rounds the values, stores them on the user, posts a network update and
 * records a target-set time locally. onEvent2 then hides loading and either shows the server's
 * message or broadcasts a set-target response and closes, and onDestroy unregisters the listener.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.report2.UnitFormatter;
import app.scale.WeightTargetManager;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageSetTargetResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkUserUpdateRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.entity.ICAFWeightTarget;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.ICMScaleRulerLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import weight.WeightLastManager;

@Route(path = "/ic_common/page/device_scale_set_target")
public class ICAFScaleSetTargetActivity extends ICMInitBaseActivity implements EventListener {

    public ICMTextButton weightTab;
    public ICMTextButton bodyFatTab;
    public ICMTextButton saveButton;
    public ICMCommonTextView weightLabel;
    public ICMCommonTextView bodyFatLabel;
    public ICMCommonTextView rangeLabel;
    public ICMScaleRulerLayout weightRuler;
    public ICMScaleRulerLayout bodyFatRuler;
    public ICMTitleBar titleBar;

    public ICAFUser user;
    /**
     * The initial fields hold the user's stored targets and serve as the baseline for change
     * detection in updateSaveButtonState; the target fields hold the working values.
     */
    public double initialWeight;
    public double initialBodyFat;
    public double targetWeight;
    public double targetBodyFat;
    /**
     * Passed as the weight ruler's unit in setScale and replaced from the common center in
     * initData3.
     */
    public int weightUnit = 0;
    /**
     * Read once, when the activity object is constructed.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    public String userUpdateEventKey;

    public ICAFScaleSetTargetActivity() {
        // Computed once here so that registerEvents and unregisterEvents use the same key.
        this.userUpdateEventKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkUserUpdateRequest.class.getName());
    }

    private void saveTarget(View v) {
        showLoading();
        // Logged before rounding, so the log shows the raw ruler values.
        LogHelper.logError("SCALE", TAG, "Save target weight:" + this.targetWeight + " target body fat:" + this.targetBodyFat);
        this.targetWeight = UnitFormatter.roundThreeDecimals(this.targetWeight);
        this.targetBodyFat = UnitFormatter.roundThreeDecimals(this.targetBodyFat);
        this.user.setTarget_weight(String.valueOf(this.targetWeight));
        this.user.setTarget_pbf(String.valueOf(this.targetBodyFat));
        // A missing or unparsable weight gives 0.0, which skips the direction update below.
        double currentWeight = NumberParser.parseDouble(this.user.getWeight(), 0.0d);
        // The direction changes only when the gap exceeds 0.1: current 70 and target 65 give "0",
        // current 70 and target 75 give "1", and a target of 70.05 leaves it unchanged.
        if (currentWeight > 0.0d && Math.abs(this.targetWeight - currentWeight) > 0.1d) {
            this.user.setUserWeightDirection(this.targetWeight > currentWeight ? "1" : "0");
        }
        ICAFNetworkUserUpdateRequest request = new ICAFNetworkUserUpdateRequest(this.user);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkUserUpdateRequest.class.getName(), request);
        ICAFWeightTarget weightTarget = new ICAFWeightTarget();
        weightTarget.setIs_set_target(1);
        // Seconds since the epoch, not milliseconds.
        weightTarget.setTime_set_target(System.currentTimeMillis() / 1000);
        // Saved locally right after the request is posted, without waiting for the network result.
        WeightTargetManager.getInstance().saveWeightTarget(this.user.getUid(), weightTarget);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493058;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        this.saveButton.setBgColor(this.themeColor);
        this.weightRuler.setThemeColor(this.themeColor);
        this.bodyFatRuler.setThemeColor(this.themeColor);
    }

    /**
     * Weight fallback chain: the stored target; if that is 0 or less, the last measured weight
     * minus 5 (72 gives 67); if still 0 or less, 65 when sex is 2 and 80 otherwise. Body fat
     * follows the same pattern with a floor of 3: the last pbf minus 3 (25 gives 22), otherwise
     * 27.5 or 22.7. The initial fields keep the stored values, so a derived default counts as a
     * change and enables saving.
     */
    public final void loadInitialTargets() {
        this.initialWeight = this.user.getDoubleTargetWeight();
        this.initialBodyFat = this.user.getDoubleTargetPbf();
        this.targetWeight = this.initialWeight;
        this.targetBodyFat = this.initialBodyFat;
        ICAFWeight lastWeight = WeightLastManager.getInstance().getUserLastWeight(String.valueOf(this.user.getUid()));
        // A last weight of 5 kg or less still ends at 0 or below and falls through to the
        // sex-based default.
        if (this.targetWeight <= 0.0d && lastWeight != null) {
            this.targetWeight = lastWeight.getWeight_kg() - 5.0d;
        }
        if (this.targetWeight <= 0.0d) {
            this.targetWeight = this.user.getSex() == 2 ? 65.0d : 80.0d;
        }
        if (this.targetBodyFat < 3.0d && lastWeight != null) {
            this.targetBodyFat = lastWeight.getDoublePbf() - 3.0d;
        }
        if (this.targetBodyFat < 3.0d) {
            this.targetBodyFat = this.user.getSex() == 2 ? 27.5d : 22.7d;
        }
    }

    public final void setTargetWeight(double value) {
        this.targetWeight = value;
        updateSaveButtonState();
    }

    public final void setTargetBodyFat(double value) {
        this.targetBodyFat = value;
        updateSaveButtonState();
    }

    /**
     * Enabled only when at least one target differs from its stored value and both are positive.
     * The comparison uses exact double equality, so any ruler move that changes a value enables
     * the button.
     */
    public final void updateSaveButtonState() {
        boolean unchanged = this.targetWeight == this.initialWeight && this.targetBodyFat == this.initialBodyFat;
        boolean valid = this.targetWeight > 0.0d && this.targetBodyFat > 0.0d;
        this.saveButton.setEnabled(!unchanged && valid);
    }

    public void registerEvents() {
        EventBus.getInstance().register(this.userUpdateEventKey, this);
    }

    public void unregisterEvents() {
        EventBus.getInstance().unregister(this.userUpdateEventKey, this);
    }

    @Override
    public void onDestroy() {
        this.unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        this.registerEvents();
        this.user = ICAFCommonlyCenter.getInstance().getUserActive();
        this.weightUnit = ICAFCommonlyCenter.getInstance().getUnitWeight();
        // The listener is already registered at this point, so finishing here relies on onDestroy
        // to unregister it.
        if (this.user == null) {
            LogHelper.logError("SCALE", TAG, "Active User is NULL");
            this.finish();
            return;
        }
        this.loadInitialTargets();
        // Evaluated on the derived defaults before the rulers are seeded.
        this.updateSaveButtonState();
        this.weightRuler.setScale(this.targetWeight, this.weightUnit);
        // The weight ruler gets the user's unit, while the body fat ruler gets a fixed 4 and a
        // value floored at 3.
        this.bodyFatRuler.setScale(this.targetBodyFat < 3.0d ? 3.0d : this.targetBodyFat, 4);
        this.applyLabels();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        this.setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // The theme id comes from the module params set on the previous line, so these two calls
        // must stay in this order.
        this.setTheme(this.getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.weightTab = (ICMTextButton) findViewById(R.id.button_left);
        this.bodyFatTab = (ICMTextButton) findViewById(R.id.button_right);
        this.saveButton = (ICMTextButton) findViewById(R.id.save_btn);
        this.weightLabel = (ICMCommonTextView) findViewById(R.id.weight_target_tv);
        this.bodyFatLabel = (ICMCommonTextView) findViewById(R.id.bone_target_tv);
        this.rangeLabel = (ICMCommonTextView) findViewById(R.id.range_tips_tv);
        this.weightRuler = (ICMScaleRulerLayout) findViewById(R.id.weight_layout);
        this.bodyFatRuler = (ICMScaleRulerLayout) findViewById(R.id.pbf_layout);
        this.titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        this.titleBar.setLeftTextSize(17.0f).setLeftTextColor(ResColorUtils.getColor(2131100118))
                .setLeftIconResource(2131231160);
        // The same 24 dp gap, converted to pixels, is used for both rulers.
        int gap = CommonUtils.dpToPx(24.0f);
        this.weightRuler.setGapTextAndRuler(gap);
        this.bodyFatRuler.setGapTextAndRuler(gap);
        this.weightRuler.setOnRulerChangeListener(value -> this.setTargetWeight(value));
        this.bodyFatRuler.setOnRulerChangeListener(value -> this.setTargetBodyFat(value));
        // The lambdas route ruler changes into the setters, so every change re-runs
        // updateSaveButtonState.
        this.saveButton.setOnClickListener(v -> this.saveTarget(v));
    }

    @Override
    public void onEvent2(String eventKey, EventMessage message) {
        if (this.userUpdateEventKey.equals(eventKey)) {
            this.hideLoading();
            // When the message carries an error, loading is hidden but no toast is shown and the
            // page stays open.
            if (message.error == null) {
                ICAFResponse response = (ICAFResponse) message.data;
                // Code "0" means success: the activity broadcasts ICAFPageSetTargetResponse under
                // its class name and closes. Any other code shows the server's message and stays
                // open.
                if (!response.getCode().equals("0")) {
                    ToastUtils.showShortToast(response.getMsg());
                } else {
                    EventBus.getInstance().post(ICAFPageSetTargetResponse.class.getName(), new ICAFPageSetTargetResponse());
                    this.finish();
                }
            }
        }
    }

    /**
     * All texts come from string resources; the weight tab and its label share one string, as do
     * the body fat tab and its label.
     */
    private void applyLabels() {
        this.titleBar.setLeftText(StringResourceUtils.getString(2131822179));
        this.weightTab.setText(StringResourceUtils.getString(2131821874));
        this.bodyFatTab.setText(StringResourceUtils.getString(2131821823));
        this.saveButton.setText(StringResourceUtils.getString(2131820792));
        this.weightLabel.setText(StringResourceUtils.getString(2131821874));
        this.bodyFatLabel.setText(StringResourceUtils.getString(2131821823));
        this.rangeLabel.setText(StringResourceUtils.getString(2131822176));
    }
}
