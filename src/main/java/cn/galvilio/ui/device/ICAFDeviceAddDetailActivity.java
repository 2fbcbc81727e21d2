/*
 * Shows how to put one device category into pairing state: its name in the title bar, a Lottie
 * animation, a hint text and an add button, all chosen from the category's type and sub-type. The
 * category arrives as a serializable extra, and the page closes when it is absent. initData sets
 * the module theme before tinting the button and relies on initView having already bound the
 * views. When no permission is missing, the add button starts the Bluetooth SDK and goes straight
 * to the device scan page. Otherwise it asks for the connect permission and goes there only if
 * that request succeeds, passing the category and origin string along.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.ui.device.model.ICAFSupportDeviceCategoryData;
import cn.galvilio.ui.setting.PermissionInfoProvider;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

import app.logging.LogHelper;
import app.theme2.ViewTintUtils;

/**
 * Other pages open this screen by this router path, passing the category under
 * PAGE_TRANSPORT_DEVICE_CATEGORY_DATA.
 */
@Route(path = "/ic_common/page/device_add_detail")
public class ICAFDeviceAddDetailActivity extends ICMRequestPermissionActivity {

    public ICMTitleBar titleBar;
    public RelativeLayout contentLayout;
    public ICMCommonTextView descriptionText;
    public ICMTextButton confirmButton;
    public LottieAnimationView animationView;

    public ICAFSupportDeviceCategoryData categoryData;
    /**
     * Origin string passed on unchanged to the scan page; null when the extra is absent.
     */
    public String transportFrom;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.ic_act_device_add_detail;
    }

    @Override
    public String getLogTag() {
        return "FRAME";
    }

    @Override
    public void initData(Bundle bundle) {
        categoryData = (ICAFSupportDeviceCategoryData) getIntent().getSerializableExtra("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA");
        // Returning right after finish keeps the theme and content setup below from dereferencing
        // a null category.
        if (categoryData == null) {
            LogHelper.logVerbose(getLogTag(), TAG, "YOU HAVE TO PASS PAGE_TRANSPORT_DEVICE_CATEGORY_DATA");
            finish();
            return;
        }

        transportFrom = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");

        // Must precede the tint, since the theme color comes from the module params that
        // applyModuleTheme sets.
        applyModuleTheme();
        confirmButton.setBgColor(getModuleThemeParams().getThemeColor());
        setupPageContent();
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar = findViewById(R.id.title_bar);
        contentLayout = findViewById(R.id.content_layout);
        descriptionText = findViewById(R.id.hint_textView);
        confirmButton = findViewById(R.id.add_device_button);
        animationView = findViewById(R.id.animationView);
        confirmButton.setOnClickListener(this::onAddClick);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        confirmButton.setText(StringResourceUtils.getString(R.string.add_device));
        descriptionText.setText(getDescriptionText());
    }

    /**
     * Checks type first, then sub-type; a pair with no match falls to the scale animation, e.g.
     * type 2 with sub-type 3, or type 1 with sub-type 1.
     */
    private String getAnimationPath() {
        if (categoryData.getType() == 3) {
            return "animation/rope_open_device.json";
        } else if (categoryData.getType() == 2) {
            if (categoryData.getTypeSub() == 2) {
                return "animation/height_open_device.json";
            } else if (categoryData.getTypeSub() == 1) {
                return "animation/girth_open_device.json";
            }
        } else if (categoryData.getType() == 1) {
            if (categoryData.getTypeSub() == 3) {
                return "animation/scale_kitchen_open_device.json";
            }
        }
        return "animation/scale_open_device.json";
    }

    private void setupPageContent() {
        titleBar.setLeftText(categoryData.getName());
        // The content box is sized from the screen width less 32 dp of margin together with the
        // ratio 0.52478135; on a 1080 px screen where 32 dp is 96 px, that width is 984 px.
        ViewTintUtils.setSizeByRatio(contentLayout, CommonUtils.getScreenWidth() - CommonUtils.dpToPx(32f), 0.52478135f);
        loadLottieAnimation();
    }

    private void applyModuleTheme() {
        if (categoryData == null) {
            return;
        }
        setModuleThemeParams(ICAFModuleThemeParams.createModuleByDeviceIDWithDID(categoryData.getType(), categoryData.getTypeSub()));
        setTheme(getModuleThemeParams().getThemeResID());
    }

    private void loadLottieAnimation() {
        // The asset loads asynchronously; playback starts only in onAnimationLoaded once the
        // composition is ready.
        LottieCompositionFactory.fromAsset(this, getAnimationPath()).addListener(this::onAnimationLoaded);
    }

    /**
     * Same type and sub-type branching as getAnimationPath but with its own texts: type 3 gives
     * the IR hint, type 2 with sub-type 1 the hum hint, and unmatched pairs the scale hint.
     */
    public final String getDescriptionText() {
        int res;
        if (categoryData.getType() == 3) {
            res = R.string.add_device_ir_tips;
        } else if (categoryData.getType() == 2) {
            if (categoryData.getTypeSub() == 2) {
                res = R.string.add_device_height_tips;
            } else if (categoryData.getTypeSub() == 1) {
                res = R.string.add_device_hum_tips;
            } else {
                res = R.string.add_device_scale_tips;
            }
        } else if (categoryData.getType() == 1) {
            if (categoryData.getTypeSub() == 3) {
                res = R.string.add_device_kitchen_scale_tips;
            } else {
                res = R.string.add_device_scale_tips;
            }
        } else {
            res = R.string.add_device_scale_tips;
        }
        return StringResourceUtils.getString(res);
    }

    public final void onAnimationLoaded(LottieComposition composition) {
        animationView.setComposition(composition);
        animationView.playAnimation();
    }

    private void onAddClick(View view) {
        // An empty missing-permission list means every tracked permission is granted, so the scan
        // page can open at once.
        if (PermissionInfoProvider.getInstance().getMissingPermissionItems().size() == 0) {
            initBluetoothSdk();
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scan")
                    .withString("PAGE_TRANSPORT_FROM", transportFrom)
                    .withSerializable("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA", categoryData)
                    .navigation();
            return;
        }
        // The permission prompt is themed with fixed type 1 and sub-type 2 rather than with this
        // page's category.
        PermissionManager.getInstance().requestConnectPermission(this, ICAFModuleThemeParams.createModuleByDeviceIDWithDID(1, 2),
                this::onConnectResult);
    }

    /**
     * Navigates only for a successful FUNCTION_CONNECT result; a refusal or another function name
     * leaves the user on this page.
     */
    public final void onConnectResult(String funcName, boolean success) {
        if ("FUNCTION_CONNECT".equals(funcName) && success) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scan")
                    .withString("PAGE_TRANSPORT_FROM", transportFrom)
                    .withSerializable("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA", categoryData)
                    .navigation();
        }
    }
}
