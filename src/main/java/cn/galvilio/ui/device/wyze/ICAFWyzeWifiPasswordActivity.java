/*
 * Collects the password for the Wi-Fi network held by the dispatcher and shows that network's SSID
 * in the prompt. Next is enabled only while the field has text, and it is re-checked on every text
 * change. The eye icon switches between masked and plain text and keeps the cursor at the end. The
 * theme comes from the dispatcher's current device, as on the configuring page. Next stores the
 * typed text in the dispatcher and hands off to showConfiguringPage.
 */
package cn.galvilio.ui.device.wyze;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import app.model.WyzeWifiConfigDispatcher;

import app.theme2.ViewTintUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/device_item_detail_wyze_wifi_password")
public class ICAFWyzeWifiPasswordActivity extends ICAFBluetoothSDKManagerActivity {

    public ICMTitleBar titleBar;
    public ImageView iconView;
    public EditText passwordInput;
    public ImageView visibilityToggle;
    public ICMCommonTextView ssidText;
    public ICMTextButton nextButton;
    public ICAFDevice device;

    /**
     * This starts true; togglePasswordVisibility flips it and updateVisibilityIcon reads it.
     */
    public boolean passwordHidden = true;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_activity_scale_detail_setting_wifi_password;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        nextButton.setText(StringResourceUtils.getString(R.string.device_next));
        // The hint is set here, which relies on initView having already found passwordInput.
        passwordInput.setHint(StringResourceUtils.getString(R.string.wifi_password));
    }

    @Override
    public void initData3(Bundle savedInstanceState) {

    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
         // The device is read only to choose the kitchen or scale theme before the views exist.
         device = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        if (DeviceTypeUtils.isType1Sub3WithFunction(device)) {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleKitchen());
        } else {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        }
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        int themeColor = getModuleThemeParams().getThemeColor();
        nextButton.setBgColor(themeColor);
        // The left icon and the Next background both take the module theme color.
        ViewTintUtils.setImageColorFilters(themeColor, iconView);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        iconView = findViewById(R.id.icon_left);
        passwordInput = findViewById(R.id.inputEdit);
        visibilityToggle = findViewById(R.id.right_icon);
        ssidText = findViewById(R.id.item_detail);
        nextButton = findViewById(R.id.save_button);

        titleBar.setLeftText(StringResourceUtils.getString(R.string.wifi_password))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }
                });

        // show the keyboard once the input has been laid out
        passwordInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can run before the field has a size, so the keyboard waits for a positive
                // height. The listener then removes itself, so the keyboard is requested only
                // once.
                if (passwordInput.getHeight() <= 0) {
                    return;
                }
                passwordInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SystemUtils.showSoftInput(passwordInput);
            }
        });

        visibilityToggle.setOnClickListener(this::togglePasswordVisibility);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-checks whether Next should be enabled.
                refreshNextButton(ICAFWyzeWifiPasswordActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                WyzeWifiConfigDispatcher.getInstance().setCurrentSsid(password);
                WyzeWifiConfigDispatcher.getInstance().showConfiguringPage();
            }
        });

        ICAFDeviceWyzeWifiInfo wifiInfo = WyzeWifiConfigDispatcher.getInstance().getCurrentWifiInfo();
        // The "xxxx" placeholder in the prompt string is replaced with the network's SSID, which
        // needs the dispatcher's wifi info to be present here.
        String promptText = StringResourceUtils.getString(R.string.item_detail_setting_sub_please_enter_the_password_of).replace("xxxx", wifiInfo.getSsid());
        ssidText.setText(promptText);

        // The state is set once at startup, so an empty field leaves Next disabled before any
        // typing.
        updateNextButtonState();
    }

    public static void refreshNextButton(ICAFWyzeWifiPasswordActivity activity) {
        activity.updateNextButtonState();
    }

    public final void updateNextButtonState() {
        // Example: an empty field has length 0 and disables Next; "a" has length 1 and enables it.
        boolean hasText = passwordInput.getText().toString().length() > 0;
        nextButton.setEnabled(hasText);
    }

    private void togglePasswordVisibility(View view) {
        passwordHidden = !passwordHidden;
        updateVisibilityIcon();
    }

    public final void updateVisibilityIcon() {
        visibilityToggle.setImageResource(passwordHidden ? R.drawable.icc_show_psw_anim_hide : R.drawable.icc_show_psw_anim_show);
        // A null transformation shows plain text, while a new PasswordTransformationMethod masks
        // the characters.
        passwordInput.setTransformationMethod(passwordHidden ? new PasswordTransformationMethod() : null);
        // The cursor is moved to the end of the text after each toggle; if there is no text,
        // position 0 is used.
        int cursorPos = passwordInput.getText() != null ? passwordInput.getText().length() : 0;
        passwordInput.setSelection(cursorPos);
    }
}
