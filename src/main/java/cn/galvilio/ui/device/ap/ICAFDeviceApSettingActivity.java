/*
 * Collects a Wi-Fi name and password for a scale and hands them to the pairing screen. initData3
 * builds the numbered tips, reads the device from the intent (finishing if absent), registers it,
 * sends sendWifiConfig with mode 1 and pre-fills the SSID from the phone's current Wi-Fi. The Next
 * button is enabled only while both fields hold non-blank text. Pressing it goes straight to
 * navigateToPairing when the Bluetooth status is exactly 200, or through a permission check first.
 * If the device is not connected, navigateToPairing starts a connection instead, and a later
 * connect event re-enters navigation while a dialog is showing; leaving by back sends mode 2.
 */
package cn.galvilio.ui.device.ap;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

@Route(path = "/ic_common/page/device_scale_ap_setting")
public class ICAFDeviceApSettingActivity extends ICAFBluetoothSDKManagerActivity {
    public ICMTitleBar titleBar;
    public ICMTextButton nextButton;
    public LinearLayoutCompat tipsContainer;
    public ICMEditTextInputLayout ssidInput;
    public ICMEditTextInputLayout passwordInput;
    /**
     * Set in initData3 from the intent extra; most methods here dereference it, and initData3
     * finishes the activity when it is null.
     */
    public ICAFDevice device;

    private void prepareData() {
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493275;
    }

    /**
     * Appends the help string to the view's current text and makes only the appended part
     * clickable. For example, "Check router" (12 chars) plus "Help" gives a span over [12, 16).
     * The LinkMovementMethod is needed for taps to reach the ClickableSpan.
     */
    public final void linkHelpText(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String s = StringResourceUtils.getString(2131820876);
        String string = textView.getText().toString();
        String s2 = string + s;

        final Spannable spannableString = new SpannableString(s2);
        final int startIndex = string.length();
        int endIndex = s2.length();

        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                final Intent intent = new Intent(ICAFDeviceApSettingActivity.this,
                        ICAFApSettingHelpActivity.class);
                ICAFDeviceApSettingActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Theme color is read each time the span is drawn, not captured when the span is
                // created.
                ds.setColor(ICAFDeviceApSettingActivity.this.getModuleThemeParams().getThemeColor());
                ds.setUnderlineText(true);
            }
        };

        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not covered by
        // the link.
        spannableString.setSpan(clickableSpan, startIndex, endIndex, 33);
        textView.setText((CharSequence)spannableString);
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        final ICMEditTextInputLayout ssidInput = this.ssidInput;
        final int themeColor = this.getModuleThemeParams().getThemeColor();
        ssidInput.setThemeColor(themeColor);
        final ICMEditTextInputLayout passwordInput = this.passwordInput;
        final int themeColor2 = this.getModuleThemeParams().getThemeColor();
        passwordInput.setThemeColor(themeColor2);
    }

    /**
     * Both fields are trimmed, so whitespace-only input counts as empty: SSID "Home" with password
     * "  " returns false. Navigation later sends the untrimmed text.
     */
    public final boolean isInputValid() {
        final String trim = this.ssidInput.getEditTextContent().trim();
        final String trim2 = this.passwordInput.getEditTextContent().trim();
        if (trim.isEmpty()) {
            return false;
        }
        return !trim2.isEmpty();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.nextButton.setText(StringResourceUtils.getString(2131820766));
        this.titleBar.setLeftText(StringResourceUtils.getString(2131821033));
        this.ssidInput.setTitle(StringResourceUtils.getString(2131820878))
                .setHint(StringResourceUtils.getString(2131820877));
        this.passwordInput.setTitle(StringResourceUtils.getString(2131820615))
                .setHint(StringResourceUtils.getString(2131820616));
    }

    public final String[] getWifiHints() {
        return new String[] {
            StringResourceUtils.getString(2131820873),
            StringResourceUtils.getString(2131820874),
            StringResourceUtils.getString(2131820875)
        };
    }

    /**
     * Strips the quotes Android puts around an SSID, so "\"Home\"" becomes "Home". Returns ""
     * rather than null when the Wi-Fi service is missing, Wi-Fi is off, or the reported name
     * contains "unknown ssid".
     */
    public final String getCurrentSsid() {
        final WifiManager systemService = (WifiManager)this.getApplicationContext()
                .getSystemService("wifi");
        String s;
        if (systemService != null && systemService.isWifiEnabled()) {
            final String ssid = systemService.getConnectionInfo().getSSID();
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                s = ssid.substring(1, ssid.length() - 1);
            } else {
                s = ssid;
            }
        } else {
            s = null;
        }
        String s2 = "";
        if (s == null || s.contains("unknown ssid")) {
            s = s2;
        }
        return s;
    }

    /**
     * When the device is not connected, only a connection attempt starts here; the pairing screen
     * is reached later through onDeviceConnected. The raw field text, not the trimmed text, is
     * passed on.
     */
    public final void navigateToPairing() {
        if (!this.isConnected(this.device.getMac())) {
            this.startRulerMeasure(this.device);
        } else {
            ICAFRouter.getInstance()
                    .buildPostcard("/ic_common/page/device_scale_ap_paring")
                    .withString("mac", this.device.getMac())
                    .withString("ssid", this.ssidInput.getEditTextContent())
                    .withString("ssidPassword", this.passwordInput.getEditTextContent())
                    .navigation(this.getActivity());
        }
    }

    public final void onSsidChanged(String text) {
        this.updateNextButton();
    }

    public final void onPasswordChanged(String text) {
        this.updateNextButton();
    }

    /**
     * Only a granted FUNCTION_CONNECT continues; a denial or any other function leaves the user on
     * this screen.
     */
    public final void onPermissionResult(String function, boolean granted) {
        if ("FUNCTION_CONNECT".equals(function) && granted) {
            this.navigateToPairing();
        }
    }

    /**
     * A Bluetooth status of exactly 200 skips the permission check; any other value goes through
     * PermissionManager, which reports back to onPermissionResult.
     */
    public final void onNextClicked(View view) {
        if (this.getBluetoothStatus() == 200) {
            this.navigateToPairing();
        } else {
            final ICAFModuleThemeParams moduleThemeParams = this.getModuleThemeParams();
            PermissionManager.getInstance().checkPermission(this, moduleThemeParams,
                    (s, b) -> this.onPermissionResult(s, b));
        }
    }

    public final void onDeviceConnected(ICDevice icDevice) {
        // The match uses contains rather than equals, so the reported address only has to include
        // the stored MAC. Navigation happens only while a dialog is showing, so a connect event
        // with no dialog open does nothing here.
        if (icDevice != null && !TextUtils.isEmpty((CharSequence)icDevice.macAddr) && icDevice.macAddr.contains(this.device.getMac()) && this.isDialogShowing()) {
            this.dismissDialog();
            this.navigateToPairing();
        }
    }

    /**
     * The background is recolored only on enabling; a disabled button keeps whatever background it
     * last had.
     */
    public final void updateNextButton() {
        this.nextButton.setEnabled(this.isInputValid());
        if (this.nextButton.isEnabled()) {
            this.nextButton.setBgColor(this.getModuleThemeParams().getThemeColor());
        }
    }

    /**
     * The container is cleared first so repeated calls do not stack duplicate tips.
     */
    public final void populateTips() {
        this.tipsContainer.removeAllViews();
        final String[] wifiHints = this.getWifiHints();
        int i = 0;
        while (i < wifiHints.length) {
            final View inflate = LayoutInflater.from(this).inflate(2131493375, null);
            final ICMCommonTextView icmCommonTextView = (ICMCommonTextView)inflate.findViewById(2131298326);
            final ICMCommonTextView textContent = (ICMCommonTextView)inflate.findViewById(2131298074);
            // The pre-increment makes i the 1-based number shown while i - 1 indexes the array.
            // With three hints the rows read "1.", "2.", "3.", and index 1 gets the help link.
            icmCommonTextView.setText(++i + ".");
            textContent.setText(wifiHints[i - 1]);
            // The second tip carries the link to the help page
            if (i - 1 == 1) {
                this.linkHelpText(textContent);
            }
            this.tipsContainer.addView(inflate);
        }
    }

    @Override
    public void onConnectStatus(ICAFBluetoothConnectStatusResponse icafBluetoothConnectStatusResponse) {
        super.onConnectStatus(icafBluetoothConnectStatusResponse);
        if (icafBluetoothConnectStatusResponse != null) {
            final ICDevice icDevice = icafBluetoothConnectStatusResponse.getIcDevice();
            // Each connected event for this device runs onDeviceConnected and then sends mode 1
            // again, even when navigation was just triggered.
            if (icDevice != null && !TextUtils.isEmpty((CharSequence)icDevice.macAddr) && icDevice.macAddr.contains(this.device.getMac()) && icafBluetoothConnectStatusResponse.getIcDeviceConnectState() == ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected) {
                this.onDeviceConnected(icafBluetoothConnectStatusResponse.getIcDevice());
                this.sendWifiConfig(this.device.getMac(), "", "", 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mode 2 is sent after super.onBackPressed, which may already have begun finishing the
        // activity; the title bar's left button also routes here.
        this.sendWifiConfig(this.device.getMac(), "", "", 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    @Override
    public void initData3(Bundle bundle) {
        // Tips, edit state and the button state are set up before the device check. A missing
        // device finishes the activity and skips registration, the mode-1 send and the SSID
        // pre-fill.
        this.populateTips();
        this.prepareData();
        this.setEditTextsEnabled(true);
        this.updateNextButton();
        this.device = (ICAFDevice)this.getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        if (this.device == null) {
            this.finish();
            return;
        }
        this.addDeviceAndSync(this.device.getMac());
        this.sendWifiConfig(this.device.getMac(), "", "", 1);
        this.ssidInput.setText(this.getCurrentSsid());
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme params are replaced after super runs, so setTheme applies the scale
        // module's theme resource.
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        setTheme(this.getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar = (ICMTitleBar) findViewById(2131297981);
        nextButton = (ICMTextButton) findViewById(2131296890);
        tipsContainer = (LinearLayoutCompat) findViewById(2131297310);
        ssidInput = (ICMEditTextInputLayout) findViewById(2131296930);
        passwordInput = (ICMEditTextInputLayout) findViewById(2131296932);

        passwordInput.setPasswordVisible(true).refreshLayout();
        titleBar.setLeftText(StringResourceUtils.getString(2131821033))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        ICAFDeviceApSettingActivity.this.onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                    }
                });

        // Both text listeners only refresh the Next button, keeping it in step with isInputValid
        // as the user types.
        ssidInput.setTextListener(s -> onSsidChanged(s));

        passwordInput.setTextListener(s -> onPasswordChanged(s));

        nextButton.setOnClickListener((view) -> {
            onNextClicked(view);
        });
    }
}
