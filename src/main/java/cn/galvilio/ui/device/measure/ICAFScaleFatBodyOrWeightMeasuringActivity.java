/*
 * Runs the live scale measuring screen, showing weight, balance values, device mode and a
 * heart-rate panel whose Lottie animation is tinted with the module theme color. The base class
 * calls onMeasureStep for each measurement step, and that method redraws the value layouts and
 * switches heart-rate mode at the heart-rate start, heart-rate result and measure-over steps. The
 * isStartHr flag is the state shared between onMeasureStep and setHrMode. It keeps the balance
 * layout hidden while the heart-rate panel is showing. initView must run first: it looks up every
 * view, starts the idle animation layout and begins loading the heart-rate asset.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.DidConfigManager;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.uikit.animation.ele4.ICAFEle4AnimLayout;
import cn.galvilio.uikit.scale_item.ICMScaleBalanceMeasuringValueLayout;
import cn.galvilio.uikit.scale_item.ICMScaleMeasuringDeviceLayout;
import cn.galvilio.uikit.scale_item.ICMScaleMeasuringValueLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/device_scale_fat_body_or_weight_measuring")
public class ICAFScaleFatBodyOrWeightMeasuringActivity extends ICAFScaleBaseMeasuringActivity {
    /**
     * Plays the heart-rate asset once it loads; loadAnimation recolors every layer to the theme
     * color.
     */
    public LottieAnimationView animationView;
    public ICMScaleMeasuringValueLayout valueLayout;
    public ICAFEle4AnimLayout animLayout;
    public RelativeLayout hrContainer;
    public ICMScaleMeasuringDeviceLayout deviceLayout;
    public ICMScaleBalanceMeasuringValueLayout balanceValueLayout;

    /**
     * True while the heart-rate panel is shown; onMeasureStep reads it so that it does not bring
     * the balance layout back during heart-rate mode.
     */
    public boolean isStartHr = false;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493033;
    }


    /**
     * Each step redraws weight and balance in the account unit before any mode switch, so the
     * values stay current even in heart-rate mode.
     */
    @Override
    public void onMeasureStep(ICConstant.ICMeasureStep step) {
        super.onMeasureStep(step);
        valueLayout.showWeight(this.measuredWeight, getCommonlyCenter().getUnitWeight());
        // The device layout mode is the enum ordinal, so reordering ICMeasureStep constants
        // changes the mode passed here.
        deviceLayout.setMode(step.ordinal());
        // Balance is only pushed when it has values; otherwise the layout keeps whatever it last
        // showed and is hidden below.
        boolean hadValues = measuredWeight.getIcafBalance().isHadValues();
        if (hadValues) {
            balanceValueLayout.setBalance(measuredWeight.getIcafBalance(), getCommonlyCenter().getUnitWeight());
        }
        // This check runs before the mode switch further down. On an HrResult step, isStartHr is
        // still true here, so balance stays hidden until the next step's call.
        if (!isStartHr) {
            balanceValueLayout.setVisibility(hadValues ? View.VISIBLE : View.GONE);
        }

        // Only these three steps change the mode; any other step leaves the current heart-rate
        // state as it is.
        if (step == ICConstant.ICMeasureStep.ICMeasureStepHrStart) {
            setHrMode(true);
        } else if (step == ICConstant.ICMeasureStep.ICMeasureStepHrResult) {
            setHrMode(false);
        } else if (step == ICConstant.ICMeasureStep.ICMeasureStepMeasureOver) {
            setHrMode(false);
        }
    }
    /**
     * Re-renders the weight and balance in the new unit but leaves visibility alone.
     */
    @Override
    public void onAccountWeightUnitChanged() {
        super.onAccountWeightUnitChanged();
        valueLayout.showWeight(this.measuredWeight, getCommonlyCenter().getUnitWeight());

        boolean hadValues = measuredWeight.getIcafBalance().isHadValues();
        if (hadValues) {
            balanceValueLayout.setBalance(measuredWeight.getIcafBalance(), getCommonlyCenter().getUnitWeight());
        }
    }

    /**
     * Units are synced before the device is handed to the device layout.
     */
    @Override
    public void initData3(Bundle savedInstanceState) {
        super.initData3(savedInstanceState);

        syncScaleUnits();

        deviceLayout.setData(scaleDevice);
    }

    public final void showAnimLayout() {
        animLayout.setVisibility(View.VISIBLE);
        animLayout.startAnimation();
    }

    public final void hideAnimLayout() {
        animLayout.setVisibility(View.GONE);
        animLayout.cancelAnimation();
    }

    /**
     * Entering heart-rate mode stops the animation layout, hides the weight and balance layouts
     * and shows the heart-rate container. Leaving it only restores the weight layout and hides the
     * container. The animation layout stays gone, and balance visibility is set again by the next
     * onMeasureStep.
     */
    public final void setHrMode(boolean isStartHr) {

        LogUtil.logDebug(pageName, "isStartHr " + isStartHr);

        this.isStartHr = isStartHr;
        if (isStartHr) {
            hideAnimLayout();
        }
        valueLayout.setVisibility(isStartHr ? View.GONE : View.VISIBLE);
        if (isStartHr) {
            balanceValueLayout.setVisibility(View.GONE);
        }
        hrContainer.setVisibility(isStartHr ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Module theme params are stored before the theme is applied; the Lottie color callback reads
     * the same params on every frame.
     */
    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
    /**
     * All views must be found before showAnimLayout and loadAnimation use them. Both the animation
     * layout and the value layout get the same animation index from DidConfigManager.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        animationView = findViewById(R.id.hr_anim);
        hrContainer = findViewById(R.id.rl_all_hr_container);
        valueLayout = findViewById(R.id.layout_weight);
        balanceValueLayout = findViewById(R.id.layout_balance);
        animLayout = findViewById(R.id.anim_layout);
        deviceLayout = findViewById(R.id.device_layout);

        animLayout.setAnimationView(DidConfigManager.getInstance().getScaleAnimationIndex2());
        valueLayout.setDIDAnimationIndex(DidConfigManager.getInstance().getScaleAnimationIndex2());


        showAnimLayout();

        loadAnimation();
    }

    /**
     * KeyPath "**" matches every element of the composition, so each color is replaced by the
     * theme color through SRC_ATOP. The color is read on each getValue call rather than captured
     * once.
     */
    private void loadAnimation() {
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(
                                getModuleThemeParams().getThemeColor(),
                                PorterDuff.Mode.SRC_ATOP
                        );
                    }
                }
        );

        ICAFScaleFatBodyOrWeightMeasuringActivity me = this;
        // The asset loads asynchronously, and playback starts in the listener once the composition
        // is ready.
        LottieCompositionFactory.fromAsset(this, "animation/hr.json").addListener((composition) -> {
            me.playComposition(composition);
        });
    }

    private void playComposition(LottieComposition composition) {
        animationView.setComposition(composition);
        animationView.playAnimation();

    }

}
