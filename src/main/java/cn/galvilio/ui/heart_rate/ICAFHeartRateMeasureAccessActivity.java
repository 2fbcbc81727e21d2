/*
 * Explains why camera access is needed and asks for it. Tapping the start button requests
 * FUNCTION_CAMERA through PermissionManager; when it is granted, the measuring page opens and this
 * page finishes. initView binds the views, onInitData fills the texts, and initData3 sizes the
 * preview box and wires the button. The page registers no event keys of its own, and its event
 * handler does nothing.
 */
package cn.galvilio.ui.heart_rate;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.event.EventListener;
import app.event.EventMessage;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

@Route(path = "/ic_common/page/device_heart_rate_measure_access")
public class ICAFHeartRateMeasureAccessActivity extends ICMInitBaseActivity implements EventListener {

    public ICMTitleBar titleBar;
    public TextView titleText;
    public TextView descText;
    public TextView startButton;
    public ImageView leftImage;
    public ImageView rightImage;
    public RelativeLayout previewLayout;

    private void onStartClick(View view) {
        // The result comes back through onCameraPermissionResult; the name passed here must match
        // the one checked there.
        PermissionManager.getInstance().request(this, getModuleThemeParams(), "FUNCTION_CAMERA", (functionName, granted) -> onCameraPermissionResult(functionName, granted));
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.device_activity_heart_rate_access;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.titleBar.setLeftText(StringResourceUtils.getString(R.string.device_title_device));
        this.titleText.setText(StringResourceUtils.getString(R.string.device_app_hr_title_get_access));
        this.descText.setText(StringResourceUtils.getString(R.string.device_app_hr_desc_get_access));
        this.startButton.setText(StringResourceUtils.getString(R.string.device_app_hr_btn_get_access));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
    }

    public final void onCameraPermissionResult(String name, boolean granted) {
        // A denial, or any other function name, leaves the user on this page so they can try
        // again.
        if ("FUNCTION_CAMERA".equals(name) && granted) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_heart_rate_measure").navigation();
            // Finishing after navigation removes this page from the back stack, so leaving the
            // measuring page does not land back on the permission prompt.
            finish();
        }
    }

    @Override
    public void initData3(Bundle bundle) {
        // Keep the preview at a 343:200 aspect ratio of the screen width minus margins
        int previewHeight = (int) (((((double) CommonUtils.getScreenWidth() - ConversionUtils.dpToPx(32.0f)) * 200.0d) / 343.0d));

        // For example, on a 1080 px wide screen where 32 dp is 96 px, (1080 - 96) * 200 / 343 =
        // 573.76, which the cast truncates to 573. The cast to LinearLayoutCompat.LayoutParams
        // requires the preview's parent to be a LinearLayoutCompat.
        LinearLayoutCompat.LayoutParams lp =
                (LinearLayoutCompat.LayoutParams) this.previewLayout.getLayoutParams();
        lp.height = previewHeight;
        this.previewLayout.setLayoutParams(lp);
        // Gives the preview box a background in the theme color with 8 dp rounded corners.
        this.previewLayout.setBackground(ViewTintUtils.createCornerDrawable(ColorUtils.getColor(R.color.theme_color_9), ConversionUtils.dpToPx(8.0f)));
        
        this.startButton.setOnClickListener(view -> {
             onStartClick(view);
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        this.leftImage = (ImageView) findViewById(R.id.image_left);
        this.rightImage = (ImageView) findViewById(R.id.image_right);
        this.previewLayout = (RelativeLayout) findViewById(R.id.layout_image);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.descText = (TextView) findViewById(R.id.tv_desc);
        this.startButton = (TextView) findViewById(2131298014);
    }

    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
    }
}
