/*
 * Shows a bottom sheet with a startup animation and a title chosen from the bound device's type
 * and subtype. The constructor sets up the window and sizes the container, and showForDevice must
 * be called next, since the title and animation methods both read the device field. The Lottie
 * file is loaded asynchronously, so the dialog can appear before the animation starts.
 */
package dialog;

import cn.galvilio.fitdayspro.R;
import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import app.theme2.ViewTintUtils;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

// 设备开机底部弹窗：显示设备开机动画Lottie + 设备类型名称
public class DeviceOpenDialog extends Dialog {

    public RelativeLayout container;
    public LottieAnimationView animationView;
    public ICMCommonTextView titleText;
    public ICAFDevice device;
    /**
     * Initialized with the default tint color but not read anywhere else in this dialog.
     */
    public int theme = ViewTintUtils.defaultTintColor();

    public DeviceOpenDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_device_open);

        container = (RelativeLayout) findViewById(R.id.container);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        titleText = (ICMCommonTextView) findViewById(R.id.title_text );

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM, so the
        // sheet spans the width and sits at the bottom.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(80);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
        container.setBackground(ViewTintUtils.createRoundRectDrawable(ColorUtils.getColor(R.color.W3), CommonUtils.dpToPx(8.0f)));
        // The container is as wide as the screen minus 48dp, for example 1080px minus 144px at
        // density 3 gives 936px, and its size is derived from that width with the given ratio.
        ViewTintUtils.setSizeByRatio(container, CommonUtils.getScreenWidth()-CommonUtils.dpToPx(48.0F), 0.5259939F);
    }

    /**
     * Stores the device before building the title and starting the load, because both read
     * this.device.
     */
    public void showForDevice(ICAFDevice device) {
        this.device = device;
        this.titleText.setText( getDeviceTitle());
        loadAnimation();
        super.show();
    }

    public final void loadAnimation() {
        String assetName = getAnimationPath();
        // The listener runs once the asset is parsed, which may be after show has returned.
        LottieCompositionFactory.fromAsset(getContext(), assetName)
            .addListener(composition -> playComposition(composition));
    }

    public final void playComposition(LottieComposition composition) {
        this.animationView.setComposition(composition);
        this.animationView.playAnimation();
    }

    /**
     * Type 3 gives the rope file. Type 2 gives height for subtype 2 and girth for subtype 1, while
     * other subtypes fall through to the scale file. Type 1 with subtype 3 gives the kitchen file,
     * and every other combination gives the default scale file.
     */
    public final String getAnimationPath() {
        if (device.getDevice_type() == 3) {
            return "animation/rope_open_device.json";
        } else if (device.getDevice_type() == 2) {
            if (device.getDevice_sub_type() == 2) {
                return "animation/height_open_device.json";
            } else if (device.getDevice_sub_type() == 1) {
                return "animation/girth_open_device.json";
            }
        } else if (device.getDevice_type() == 1 && device.getDevice_sub_type() == 3) {
            return "animation/scale_kitchen_open_device.json";
        }
        return "animation/scale_open_device.json";
    }

    /**
     * Uses the same branching as getAnimationPath, so for example type 2 with subtype 3 shows the
     * body composition label together with the default scale animation.
     */
    public final String getDeviceTitle() {
        int stringId;
        if (device.getDevice_type() == 3) {
            stringId = R.string.ClimbingDevice;
        } else if (device.getDevice_type() == 2) {
            if (device.getDevice_sub_type() == 2) {
                stringId = R.string.HeightMeasureLabelMeasuringNumerical;
            } else if (device.getDevice_sub_type() == 1) {
                stringId = R.string.Girth;
            } else {
                stringId = R.string.BodyComposionLabelMeasuringNumerical;
            }
        } else if (device.getDevice_type() == 1 && device.getDevice_sub_type() == 3) {
            stringId = R.string.FoodWeight;
        } else {
            stringId = R.string.BodyComposionLabelMeasuringNumerical;
        }
        return StringResourceUtils.getString(stringId);
    }

}
