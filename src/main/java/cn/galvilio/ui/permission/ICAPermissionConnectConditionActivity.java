/*
 * Shows the conditions a Bluetooth connection needs on this device and marks each one as met or
 * not, then hands the actual requests to a BluetoothPermissionFlow. initView creates the flow and
 * picks a mode from the Android version. initData3 then sets the theme, binds the views and builds
 * the page, and setupUi reads currentMode, so chooseMode has to run before it. Row states are
 * redrawn from the flow's checks on setup, on restart and on every window focus change. When the
 * callback given to the flow runs, the page closes and reports FUNCTION_CONNECT as granted to
 * PermissionManager, while leaving with back reports it as not granted.
 */
package cn.galvilio.ui.permission;

import cn.galvilio.fitdayspro.R;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.SystemUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import java.util.List;

import callback.PermissionManager;

import app.theme2.ViewTintUtils;

public class ICAPermissionConnectConditionActivity extends ICMInitBaseActivity {


    /**
     * Log tag, also passed to helper.start when a request begins.
     */
    public String TAG = "ICAPermissionConnectConditionActivity";

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.a_page_requirement_conditions_requirement;
    }

    public ICMTitleBar titleBar;
    public TextView btnRequest;
    public LinearLayoutCompat rowConnect;
    public LinearLayoutCompat rowLinked;
    public LinearLayoutCompat rowNearbyExtra;
    public LinearLayoutCompat rowBluetooth;
    public LinearLayoutCompat rowLocationDesc;
    public LinearLayoutCompat rowNearbyDesc;
    public LinearLayoutCompat rowLinkedState;
    public LinearLayoutCompat rowBluetoothState;
    public LinearLayoutCompat rowNearbyState;
    public LinearLayoutCompat rowConnectState;

    public ImageView ivIconNearby;
    public ImageView ivIconConnect;
    public ImageView ivIconBluetooth;
    public ImageView ivIconLinked;
    public ImageView ivStatusConnect;
    public ImageView ivStatusBluetooth;
    public ImageView ivStatusNearby;
    public ImageView ivStatusLinked;
    public TextView titleLocation;
    public TextView titleNearby;
    public TextView descLocation;
    public TextView descNearby;
    public TextView actionLocation;
    public TextView actionNearby;
    public TextView textLinkHint;
    public TextView textLink;
    public TextView statusConnect;
    public TextView statusLinked;
    public TextView statusBluetooth;
    public TextView statusNearby;
    public View divider;

    /**
     * Created in initView, and every method that uses it checks for null first, so calls made
     * before then do nothing.
     */
    public BluetoothPermissionFlow helper = null;

    /**
     * Mode codes compared against currentMode; chooseMode assigns one of CODE_LINKED, CODE_NEARBY
     * or CODE_BLUETOOTH.
     */
    public final int CODE_DEFAULT = 11;
    public final int CODE_BLUETOOTH = 22;
    public final int CODE_NEARBY = 33;
    public final int CODE_LINKED = 66;
    /**
     * Stays 0, which matches no mode code, until chooseMode runs; with 0, setupUi and refreshViews
     * show and update none of the mode-specific rows.
     */
    public int currentMode = 0;
    /**
     * Used both as the link text and as the target of openLink, so the label and the opened
     * address are always the same string.
     */
    public String linkUrl = "https://source.android.com/devices/bluetooth/ble";
    /**
     * onBackPressed reports a failed connect result only while this is false.
     */
    public boolean resultSent = false;


    /**
     * Looks up every view by id; setupUi and refreshViews dereference these fields, so this must
     * run before either of them.
     */
    public final void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        btnRequest = findViewById(R.id.btn_request);
        rowConnect = findViewById(R.id.row_connect);
        rowLinked = findViewById(R.id.row_linked);
        rowNearbyExtra = findViewById(R.id.row_nearby_extra);
        rowBluetooth = findViewById(R.id.row_bluetooth);

        rowLocationDesc = findViewById(R.id.row_location_desc);
        rowNearbyDesc = findViewById(R.id.row_nearby_desc);
        rowLinkedState = findViewById(R.id.row_linked_state);
        rowBluetoothState = findViewById(R.id.row_bluetooth_state);
        rowNearbyState = findViewById(R.id.row_nearby_state);
        rowConnectState = findViewById(R.id.row_connect_state);

        ivIconNearby = findViewById(R.id.iv_icon_nearby);
        ivIconConnect = findViewById(R.id.iv_status_connect);
        ivIconBluetooth = findViewById(R.id.iv_status_bluetooth);
        ivIconLinked = findViewById(R.id.iv_status_nearby_2);
        ivStatusConnect = findViewById(R.id.iv_status_linked_2);
        ivStatusBluetooth = findViewById(R.id.iv_status_nearby);
        ivStatusNearby = findViewById(R.id.iv_status_linked);
        ivStatusLinked = findViewById(R.id.iv_status_bluetooth_2);
        titleLocation = findViewById(R.id.tv_title_location);
        titleNearby = findViewById(R.id.tv_title_nearby);
        descLocation = findViewById(R.id.tv_desc_location);
        descNearby = findViewById(R.id.tv_desc_nearby);
        actionLocation = findViewById(R.id.tv_action_location);
        actionNearby = findViewById(R.id.tv_action_nearby);
        textLinkHint = findViewById(R.id.tv_link_hint);
        textLink = findViewById(R.id.tv_link);
        statusConnect = findViewById(R.id.tv_status_connect);
        statusLinked = findViewById(R.id.tv_status_linked);
        statusBluetooth = findViewById(R.id.tv_status_bluetooth);
        statusNearby = findViewById(R.id.tv_status_nearby);
        divider = findViewById(R.id.divider);
    }


    // Android 12+ needs the nearby-devices permission, older versions the location permission
    public final void chooseMode() {
        // Worked example: API 33 gives CODE_LINKED, a lower API where
        // SystemUtils.isAndroid10To11Device() is true gives CODE_NEARBY, and any other lower API
        // gives CODE_BLUETOOTH.
        if (Build.VERSION.SDK_INT >= 31) {
            currentMode = CODE_LINKED;
        } else {
            if (SystemUtils.isAndroid10To11Device()) {
                currentMode = CODE_NEARBY;
            } else {
                currentMode = CODE_BLUETOOTH;
            }
        }
    }

    /**
     * Inflates one description item without a parent; the caller adds it to its container.
     */
    public final View createDescriptionView(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_requirement_description, null);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        tvDescription.setText(content);
        return view;
    }

    /**
     * Clears the container first so a repeat call does not duplicate items, then adds one item per
     * description from ICAPermissionPartner in list order; a key with no descriptions leaves the
     * container empty.
     */
    public final void fillDescriptions(String functionName, LinearLayoutCompat layoutDescription) {
        layoutDescription.removeAllViews();
        List<String> listDescription = ICAPermissionPartner.getInstance().getListDescription(functionName);
        for (String description : listDescription) {
            View view = createDescriptionView(description);
            layoutDescription.addView(view);
        }
    }

    /**
     * Texts and tints come from the theme params set in initData3. All four optional sections
     * start hidden, and only the ones matching currentMode, plus the extra section on Android 10
     * to 11 devices, are made visible, so a repeat call starts from a clean state.
     */
    public final void setupUi() {
        titleBar.setLeftText(StringResourceUtils.getString(R.string.back_all));
        btnRequest.setText(StringResourceUtils.getString(R.string.requirement_continue));
        ViewTintUtils.setBackgroundTints(getModuleThemeParams().getThemeColor(), btnRequest);

        rowConnect.setVisibility(View.GONE);
        rowLinked.setVisibility(View.GONE);
        rowNearbyExtra.setVisibility(View.GONE);
        rowBluetooth.setVisibility(View.GONE);

        // A single oval drawable in the line color becomes the background of all four icons.
        GradientDrawable statusDrawable = ViewTintUtils.createOvalDrawable(ColorUtils.getColor(R.color.app_text_line));
        ivIconNearby.setBackground(statusDrawable);

        ivIconBluetooth.setBackground(statusDrawable);
        ivIconConnect.setBackground(statusDrawable);
        ivIconLinked.setBackground(statusDrawable);


        titleLocation.setText(ICAPermissionPartner.getInstance().getTitle(ICAPermissionControl.FUNCTION_LOCATION));
        titleNearby.setText(ICAPermissionPartner.getInstance().getTitle(ICAPermissionControl.FUNCTION_NEARBY));
        descLocation.setText(StringResourceUtils.getString(R.string.requirement_location_tips));
        descNearby.setText(StringResourceUtils.getString(R.string.requirement_nearby_tips));

        // 14 for Chinese and 12 otherwise; TextView.setTextSize(float) takes scaled pixels.
        float textSize = 14;
        if (!ICAFCommonlyCenter.getInstance().isChinese()) {
            textSize = 12;
        }
        titleLocation.setTextSize(textSize);
        titleNearby.setTextSize(textSize);
        descNearby.setTextSize(textSize);
        descLocation.setTextSize(textSize);

        fillDescriptions(ICAPermissionControl.FUNCTION_LOCATION, rowLocationDesc);
        fillDescriptions(ICAPermissionControl.FUNCTION_NEARBY, rowNearbyDesc);

        textLinkHint.setText(StringResourceUtils.getString(R.string.dui_more_info));
        actionLocation.setText(StringResourceUtils.getString(R.string.requirement_authorize));
        actionNearby.setText(StringResourceUtils.getString(R.string.requirement_authorize));

        textLink.setTextColor(getModuleThemeParams().getThemeColor());
        textLink.setText(linkUrl);


        // Bluetooth and nearby modes share the same two sections, while linked mode shows its own
        // section and hides the divider instead.
        if (currentMode == CODE_BLUETOOTH || currentMode == CODE_NEARBY) {
            rowConnect.setVisibility(View.VISIBLE);
            rowBluetooth.setVisibility(View.VISIBLE);
        } else if (currentMode == CODE_LINKED) {
            rowLinked.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }

        if (SystemUtils.isAndroid10To11Device()) {
            rowNearbyExtra.setVisibility(View.VISIBLE);
        }

        textLink.setOnClickListener(v -> openLink(v));
        btnRequest.setOnClickListener(v -> onRequestClick(v));

        // Draws the initial met or not-met state of each row right after the layout is filled.
        refreshViews();
    }

    /**
     * Opens linkUrl through an ACTION_VIEW intent, so another app handles the address.
     */
    public final void openLink(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
        startActivity(intent);
    }

    /**
     * Closes the page first, then reports FUNCTION_CONNECT as granted to PermissionManager.
     */
    public final void finishConnect() {
        LogUtil.logError(TAG, "requestConnectPermissions()");
        finish();
        PermissionManager.getInstance().notifyResult(ICAPermissionControl.FUNCTION_CONNECT, true);
    }

    /**
     * Does nothing until helper exists; otherwise it starts the flow under this TAG with a
     * callback that calls finishConnect.
     */
    public final void onRequestClick(View view) {
        if (helper != null) {
            helper.start(TAG, () -> {
                finishConnect();
            });
        }
    }


    /**
     * Styles one status row. When selected, it uses the theme color, shows the icon and sets the
     * completed text; otherwise it uses app_text_black, hides the icon and sets the not-completed
     * text. The row background is a stroked drawable in the same color, built from 6 dp and 1 dp
     * converted to pixels.
     */
    public final void applyRowState(boolean selected, LinearLayoutCompat row, ImageView icon, TextView status) {
        int colorGray = ColorUtils.getColor(R.color.app_text_black);
        int bubbleColor = selected ? getModuleThemeParams().getThemeColor() : colorGray;

        status.setTextColor(bubbleColor);
        ViewTintUtils.applyImageTint(bubbleColor, icon);

        icon.setVisibility(selected ? View.VISIBLE : View.GONE);
        row.setBackground(ViewTintUtils.createStrokedDrawable(bubbleColor, ConversionUtils.dpToPx(6), ConversionUtils.dpToPx(1)));
        status.setText(StringResourceUtils.getString(selected ? R.string.requirement_completed : R.string.requirement_not_completed));
    }

    /**
     * Logs, then returns at once while helper is null. The connect row always follows
     * isBluetoothEnabled. Bluetooth and nearby modes check the location permission, linked mode
     * checks the nearby permission, and on Android 10 to 11 devices the extra row follows the
     * location service. For example, in linked mode with Bluetooth on and the nearby permission
     * missing, the connect row shows completed and the linked row not completed.
     */
    private void refreshViews() {
        LogUtil.logError(TAG, "refreshViews()");
        if (helper == null) return;
        applyRowState(helper.isBluetoothEnabled(), rowConnectState, ivStatusConnect, statusConnect);

        if (currentMode == CODE_BLUETOOTH || currentMode == CODE_NEARBY) {
            applyRowState(helper.hasLocationPermission(), rowBluetoothState, ivStatusBluetooth, statusBluetooth);
        } else if (currentMode == CODE_LINKED) {
            applyRowState(helper.hasNearbyPermission(), rowLinkedState, ivStatusLinked, statusLinked);
        }

        if (SystemUtils.isAndroid10To11Device()) {
            applyRowState(helper.isLocationServiceEnabled(), rowNearbyState, ivStatusNearby, statusNearby);
        }

        applyRowState(helper.hasNearbyPermission(), rowLinkedState, ivStatusLinked, statusLinked);
    }


    /**
     * Passes every request code and result code on, unfiltered, to helper.onBluetoothEnableResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            helper.onBluetoothEnableResult(requestCode, resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and closes the page; the not-granted result is sent
        // afterwards.
        super.onBackPressed();
        if (!resultSent) {
            PermissionManager.getInstance().notifyResult(ICAPermissionControl.FUNCTION_CONNECT, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (helper != null) {
            // Permission results are passed on to the flow without checking the request code.
            helper.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        // Runs when the user comes back to this page, for example from a settings screen, letting
        // the flow recheck before the rows are redrawn.
        super.onRestart();
        if (helper != null) {
            helper.onResumeCheck();
        }
        refreshViews();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Redraws on both gaining and losing focus, so changes made while another window was on
        // top show up without waiting for a restart.
        refreshViews();
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The theme from the intent extra takes precedence, and without it the shared default from
        // ICAFCommonlyCenter is used. The theme must be set before setupUi, which reads its color.
        ICAFModuleThemeParams themeParams = (ICAFModuleThemeParams) getIntent().getSerializableExtra(
                "PAGE_TRANSPORT_ICAF_MODULE_THEME_PARAMS");
        if (themeParams != null) {
            setModuleThemeParams(themeParams);
        } else {
            setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        }
        bindViews();
        setupUi();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Creates the flow and picks the mode that setupUi and refreshViews branch on.
        helper = new BluetoothPermissionFlow(this);
        chooseMode();
    }
}
