/*
 * Asks for the permissions of one feature, named by the PAGE_TRANSPORT_VALUE_STRING extra, on a
 * page showing its title, icon and description lines. The button calls
 * ActivityCompat.requestPermissions and records the time. The result either closes the page with a
 * result sent to PermissionManager, opens a settings screen when the denial came back almost at
 * once, or leaves the page open to try again. When the user comes back, onRestart checks the grant
 * again, so a permission switched on in settings also closes the page.
 */
package cn.galvilio.ui.permission;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.AppSettingsUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NotificationUtils;
import cn.galvilio.ui.utils.PermissionChecker;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import java.util.List;

import callback.PermissionManager;

import app.theme2.ViewTintUtils;

public class ICAPermissionControlActivity extends ICMInitBaseActivity {

    public String TAG = "ICAPermissionControlActivity";

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.a_page_requirement_conditions_permission;
    }

    public ICMTextButton btnAction;
    public ICMTitleBar titleBar;
    public ImageView ivIcon;
    public ICMCommonTextView titleText;
    public LinearLayoutCompat layoutDescriptions;
    public ICMCommonTextView actionText;
    public boolean resultReturned = false;

    /**
     * Set from the intent in initData3; a missing or empty value closes the page before any view
     * is filled.
     */
    public String functionName = "";

    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    public final int REQUEST_CODE = 88888;


    private View createDescriptionView(String content){
        View view = LayoutInflater.from(this).inflate(R.layout.item_requirement_description, null);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        tvDescription.setText(content);
        return view;
    }
    /**
     * Fills texts, icon and theme tint for functionName; it dereferences the views bound in
     * initView, so those must be bound first.
     */
    private void setupViews(){
        btnAction.setText(StringResourceUtils.getString(R.string.requirement_continue));
        titleBar.setLeftText(StringResourceUtils.getString(R.string.back_all));
        actionText.setText(StringResourceUtils.getString(R.string.requirement_authorize));

        titleText.setText(ICAPermissionPartner.getInstance().getTitle(functionName));

        // Title text is 18 for Chinese and 16 otherwise.
        if (ICAFCommonlyCenter.getInstance().isChinese()){
            titleText.setTextSize(18);
        } else {
            titleText.setTextSize(16);
        }

        ivIcon.setBackground(ViewTintUtils.createOvalDrawable(ColorUtils.getColor(R.color.app_text_line)));
        // A key with no icon entry gets resource id 0 from getResIcon.
        ivIcon.setImageResource(ICAPermissionPartner.getInstance().getResIcon(functionName));

        ViewTintUtils.setBackgroundTints(getModuleThemeParams().getThemeColor(), btnAction);

        btnAction.setOnClickListener(v -> onButtonClick(v));

        refreshDescriptions();
    }

    private void onButtonClick(View view){
        requestPermissions();
    }

    /**
     * Clears first so a repeat call does not duplicate lines, then adds one item per description;
     * a key with no descriptions leaves the list empty.
     */
    public final void refreshDescriptions(){
        layoutDescriptions.removeAllViews();
        List<String> listDescription = ICAPermissionPartner.getInstance().getListDescription(functionName);
        for (String description : listDescription) {
            View view = createDescriptionView(description);
            layoutDescriptions.addView(view);
        }
    }

    /**
     * Closes the page and reports success once the feature is granted, with notifications checked
     * through PermissionChecker.isNotificationEnabled instead of the runtime permission.
     * FUNCTION_LOCATION_WIFI always closes and reports granted or not granted, while any other
     * feature that is still denied leaves the page open with nothing reported.
     */
    public final void handleGrantResult() {
        if (ICAPermissionControl.FUNCTION_NOTIFICATION.equalsIgnoreCase(functionName)) {
            if (PermissionChecker.isNotificationEnabled(this)) {
                LogUtil.logError(TAG, "handleGrantPermissionsBack()");
                finish();
                PermissionManager.getInstance().notifyResult(functionName, true);
            }
        } else if (ICAPermissionControl.FUNCTION_LOCATION_WIFI.equalsIgnoreCase(functionName)) {
            if (ICAPermissionControl.checkPermission(this, functionName)) {
                finish();
                PermissionManager.getInstance().notifyResult(functionName, true);
            } else {
                finish();
                PermissionManager.getInstance().notifyResult(functionName, false);
            }
        }else {
            if (ICAPermissionControl.checkPermission(this, functionName)) {
                LogUtil.logError(TAG, "handleGrantPermissionsBack()");
                finish();
                PermissionManager.getInstance().notifyResult(functionName, true);
            }
        }
    }

    //请求权限
    public long requestTime = 0;
    /**
     * Stores the time that onRequestPermissionsResult compares against, then asks for every
     * permission of the feature under REQUEST_CODE.
     */
    public final void requestPermissions() {
        LogUtil.logError(TAG, "requestPermission()");
        requestTime = System.currentTimeMillis();
        ActivityCompat.requestPermissions(this, ICAPermissionControl.getPermissionsByFunction(this.functionName), REQUEST_CODE);
    }

    @Override
    public void onBackPressed() {
        // super runs first and closes the page; the not-granted result follows unless one was
        // already returned.
        super.onBackPressed();
        if(!resultReturned){
            PermissionManager.getInstance().notifyResult(functionName, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CODE == requestCode) {
            // The grant is rechecked from the system rather than read from grantResults, and
            // handleGrantResult then applies the closing rules for each feature.
            if (ICAPermissionControl.checkPermission(this, functionName)) {
                handleGrantResult();
            } else {
                // Denied almost at once: no system dialog was shown, so open the settings page instead
                if(System.currentTimeMillis() - requestTime < 200){
                    // Notification access goes to the notification settings screen, and every
                    // other feature goes to the app's settings page.
                    if(ICAPermissionControl.FUNCTION_NOTIFICATION.equalsIgnoreCase(functionName)){
                        NotificationUtils.openNotificationSettings(this);
                    }else{
                        AppSettingsUtils.openAppSettings(this);
                    }
                }else {
                    if (ICAPermissionControl.FUNCTION_LOCATION_WIFI.equalsIgnoreCase(functionName)) {
                        PermissionManager.getInstance().notifyResult(functionName, false);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onRestart() {
        // Runs when the user comes back, for example from a settings screen opened above, and
        // closes the page if the feature is now granted.
        super.onRestart();
        LogUtil.logError(TAG, "ICAPermissionControlActivity onRestart()");
        handleGrantResult();
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // getStringExtra gives null when the extra is missing; TextUtils.isEmpty treats null and
        // empty the same, and the early return skips setupViews.
        functionName = getIntent().getStringExtra("PAGE_TRANSPORT_VALUE_STRING");
        if(TextUtils.isEmpty(functionName)){
            finish();
            return;
        }
        // The theme from the intent extra takes precedence, otherwise the shared default is used;
        // setupViews reads its color.
        ICAFModuleThemeParams themeParams = (ICAFModuleThemeParams) getIntent().getSerializableExtra(
                "PAGE_TRANSPORT_ICAF_MODULE_THEME_PARAMS");
        if (themeParams != null) {
            setModuleThemeParams(themeParams);
        }else {
            setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        }

        setupViews();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds the views that setupViews and refreshDescriptions use.
        btnAction = findViewById(R.id.btn_request);
        titleBar = findViewById(R.id.title_bar);
        ivIcon = findViewById(R.id.iv_icon);
        titleText = findViewById(R.id.tv_title);
        layoutDescriptions = findViewById(R.id.layout_descriptions);
        actionText = findViewById(R.id.tv_action);
    }
}
