/*
 * Lists the Wi-Fi networks a device reports over Bluetooth so one can be picked for setup.
 * initData starts the dispatcher's scan sequence for the current device, or finishes when there is
 * none. Each onWyzeScanWifiInfo result from that device's MAC is merged into mList by SSID, sorted
 * by signal and pushed to ICAFWyzeWifiScanAdapter through updateRecycleViewStatus. The adapter's
 * HolderBinder stores the chosen network in the dispatcher and opens the configuring or password
 * page. While the list is empty, a scanning panel and help tips show. If the scan completes with
 * nothing, a dialog offers to leave, and back shows the dispatcher's error dialog.
 */
package cn.galvilio.ui.device.wyze;

import cn.galvilio.fitdayspro.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog2;
import app.model.WyzeWifiConfigDispatcher;
import app.recycler.HolderBinder;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeScanWifiInfoResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.ap.ICAFApSettingHelpActivity;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.RotateAnimationUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Route(path = "/ic_common/page/device_item_detail_wyze_wifi_scan")
public class ICAFWyzeWifiScanActivity extends ICAFBluetoothSDKManagerActivity {
    public ICMTitleBar titleBarView;
    public LinearLayoutCompat llTips;
    public LinearLayoutCompat llScanContent;
    public LinearLayoutCompat llHelpInfo;
    public AppCompatImageView ivScanningLoading;
    public ICMCommonTextView tvScanTips;
    public RecyclerView mRecycleView;
    public ImageView ivBottomBg;

    /**
     * Holds one entry per SSID, strongest RSSI first. It is given to the adapter when the adapter
     * is created and again through refreshData.
     */
    public final List<ICAFDeviceWyzeWifiInfo> mList = new ArrayList<>();
    public ICAFWyzeWifiScanAdapter mAdapter;

    /**
     * Both dialogs are built the first time they are shown and reused after that; onDestroy
     * dismisses whichever exist.
     */
    public ConfirmDialog2 dlgComplete;
    public ConfirmDialog2 dlgWarn;

    public ICAFDevice mDevice;

    /**
     * Starts as the global theme color. updateThemeColor replaces it with the module theme color,
     * and every non-empty list update hands it to the adapter.
     */
    public int buttonColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ic_device_item_detail_wifi_activity_wifi_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBarView = (ICMTitleBar) findViewById(R.id.titlebar_view);
        llTips = (LinearLayoutCompat) findViewById(R.id.ll_tips);
        ivScanningLoading = (AppCompatImageView) findViewById(R.id.iv_scanning_loading);
        tvScanTips = (ICMCommonTextView) findViewById(R.id.tv_scan_tips);
        ivBottomBg = findViewById(R.id.iv_bottom_bg);
        llScanContent = findViewById(R.id.ll_scan_content);
        mRecycleView = findViewById(R.id.recycle_view);
        llHelpInfo = findViewById(R.id.ll_help_info);

        titleBarView.setLeftText(StringResourceUtils.getString(R.string.WIFI_SCAN)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        RotateAnimationUtil.startRotateAnimation(ivScanningLoading, 2000);

        mRecycleView.setNestedScrollingEnabled(true);

        // The list is empty at this point, so only the scanning tips panel shows.
        updateRecycleViewStatus();
    }

    /**
     * Switches between the empty-state tips panel and the results. With no results it returns
     * before touching the adapter. The adapter is created on the first non-empty update; later
     * updates call refreshData with the same list.
     */
    private void updateRecycleViewStatus() {
        boolean isEmpty = mList.isEmpty();

        mRecycleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        llTips.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        llScanContent.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        if (isEmpty) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new ICAFWyzeWifiScanAdapter(this, mList);
            mRecycleView.setAdapter(mAdapter);
            mAdapter.setHolderBinder(new HolderBinder() {
                @Override
                public void bind(RecyclerHolder holder, int position) {
                    // A position for which getItem returns null is ignored.
                    final ICAFDeviceWyzeWifiInfo info = mAdapter.getItem(position);
                    if (null == info) {
                        return;
                    }

                    // The network is stored in the dispatcher before the next page opens. Method
                    // 0x00 goes straight to the configuring page; every other method value goes to
                    // the password page.
                    WyzeWifiConfigDispatcher.getInstance().setCurrentWifiInfo(info);
                    if (info.getMethod() == 0x00) {
                        WyzeWifiConfigDispatcher.getInstance().showConfiguringPage();
                    } else {
                        WyzeWifiConfigDispatcher.getInstance().showPasswordPage();
                    }
                }
            });
        } else {
            mAdapter.refreshData(mList);
        }

        // Reapplied on each non-empty update, so a theme color changed after the adapter was
        // created still reaches it.
        mAdapter.setThemeColor(buttonColor);
    }

    /**
     * Rebuilds the help tips numbered 1. and 2., and appends the troubleshooting link to the
     * first. Clearing first keeps a language change from adding duplicate rows.
     */
    private void showTipsInfo() {
        llHelpInfo.removeAllViews();

        List<String> buttonConfigRuleList = getTipsList();
        for (int i = 0; i < buttonConfigRuleList.size(); i++) {
            View tipsRootView = LayoutInflater.from(ICAFWyzeWifiScanActivity.this).inflate(R.layout.ic_device_item_detail_wifi_timer_success_tips, null);
            LinearLayoutCompat itemContainer = tipsRootView.findViewById(R.id.item_container);
            ICMCommonTextView tipsIndexTextView = tipsRootView.findViewById(R.id.tips_index);
            TextView tipsTextView = tipsRootView.findViewById(R.id.tips_info);

            itemContainer.setPadding(0, 0, 0, 0);
            String number = i + 1 + ".";
            tipsIndexTextView.setText(number);
            tipsTextView.setText(buttonConfigRuleList.get(i));

            if (i == 0) {
                setLinkContentClickable(tipsTextView);
            }

            llHelpInfo.addView(tipsRootView);
        }
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();

        tvScanTips.setText(StringResourceUtils.getString(R.string.WIFI_SCANNING));
        // The tips are rebuilt here because their text, including the appended link, is localized.
        showTipsInfo();
    }

    private List<String> getTipsList() {
        List<String> list = new ArrayList<>();
        list.add(StringResourceUtils.getString(R.string.TIPS_NO_WIFI_LIST1));
        list.add(StringResourceUtils.getString(R.string.TIPS_NO_WIFI_LIST2));
        return list;
    }

    /**
     * Shown when the scan sequence completes with an empty list. Confirming exits the whole flow
     * through the dispatcher.
     */
    public final void showConfirmDialog() {
        if (dlgWarn == null) {
            dlgWarn = new ConfirmDialog2(this)
                    .setContent(StringResourceUtils.getString(R.string.WIFI_SCANNING_TIPS))
                    .setConfirmColor(getModuleThemeParams().getThemeColor())
                    .setConfirmText(StringResourceUtils.getString(R.string.BIND_FAIL_BUTTON))
                    .setOnConfirmListener(v -> WyzeWifiConfigDispatcher.getInstance().exitActiveFlow());
        }

        dlgWarn.show();
    }

    /**
     * Appends the localized link text to the tip's current text and makes only the appended range
     * clickable. For example, a 40-character tip plus a 12-character link gives a span from 40 to
     * 52. Because it reads the text back, it must run after the tip's setText.
     */
    public final void setLinkContentClickable(TextView content) {
        String linkContent = StringResourceUtils.getString(R.string.TROUBLE_SHOOTING_ROUTER);
        String oldContent = content.getText().toString();
        String newContent = oldContent + linkContent;
        SpannableString spannableString = new SpannableString(newContent);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(ICAFWyzeWifiScanActivity.this, ICAFApSettingHelpActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Draws the link in the module theme color with no underline.
                paint.setColor(getModuleThemeParams().getThemeColor());
                paint.setUnderlineText(false);
            }
        }, oldContent.length(), newContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /**设置高亮 焦点*/
        content.setMovementMethod(LinkMovementMethod.getInstance());

        /**填充数据*/
        content.setText(spannableString);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it only shows the error dialog built by the
        // dispatcher.
        showCompleteDialog();
    }

    public final void dismissConfirmDialog() {
        if (dlgWarn == null) {
            return;
        }

        dlgWarn.dismiss();
    }

    private void showCompleteDialog() {
        // Nothing is shown while the activity is finishing, so no dialog opens on a closing
        // window.
        if (isFinishing()) {
            return;
        }

        if (dlgComplete == null) {
            dlgComplete = WyzeWifiConfigDispatcher.getInstance().buildWifiErrorDialog(this, getModuleThemeParams().getThemeColor());
        }

        dlgComplete.show();
    }

    private void dismissCompleteDialog() {
        if (dlgComplete == null) {
            return;
        }

        dlgComplete.dismiss();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a current device there is nothing to scan for, so the screen closes and no scan
        // starts.
        mDevice = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        if (mDevice == null) {
            finish();
            return;
        }

        // Starts the network scan; when it completes with no network received, the warning dialog
        // offers to leave setup.
        WyzeWifiConfigDispatcher.getInstance().startScanSequence(new WyzeWifiConfigDispatcher.CompleteCallback() {
            @Override
            public void onComplete() {
                if (mList.size() == 0) {
                    showConfirmDialog();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none stays attached to the destroyed
        // window.
        dismissCompleteDialog();
        dismissConfirmDialog();
        WyzeWifiConfigDispatcher.getInstance().clearPendingSteps();
        super.onDestroy();
    }

    // 收到扫描到的Wifi列表信息
    @Override
    public void onWyzeScanWifiInfo(ICAFBluetoothScaleWyzeScanWifiInfoResponse response) {
        super.onWyzeScanWifiInfo(response);

        // Results that arrive while finishing are dropped.
        if (isFinishing()) {
            return;
        }

        final ICDevice icDevice = response.getIcDevice();
        final ICAFDeviceWyzeWifiInfo info = response.getWyzeWifiInfo();
        if (icDevice == null || info == null) {
            return;
        }

        // Only results from the device being configured are kept. The event's MAC must equal
        // mDevice's, and an empty MAC matches nothing.
        if (mDevice == null || TextUtils.isEmpty(mDevice.getMac()) || !mDevice.getMac().equals(icDevice.getMacAddr())) {
            return;
        }

        // A lookup by SSID is rebuilt from the list on every result to find an existing entry.
        HashMap<String, ICAFDeviceWyzeWifiInfo> map = new HashMap<>();
        for (ICAFDeviceWyzeWifiInfo scanItem : mList) {
            map.put(scanItem.getSsid(), scanItem);
        }

        if (map.containsKey(info.getSsid())) {
            ICAFDeviceWyzeWifiInfo target = map.get(info.getSsid());
            // A known SSID changes only when its RSSI moves by more than 20. For example, stored
            // -60 and new -75 differ by 15, so it returns without re-sorting or refreshing. A new
            // -85 differs by 25 and replaces the stored value.
            if (Math.abs(info.getRssi() - target.getRssi()) <= 20) {
                return;
            }
            target.setRssi(info.getRssi());
        } else {
            mList.add(info);
        }

        if (mList.size() > 0) {
            WyzeWifiConfigDispatcher.getInstance().clearPendingSteps();
        }

        // Sorts by RSSI, descending, so -40 comes before -70 and the strongest network is first.
        Collections.sort(mList, (o1, o2) -> o2.getRssi() - o1.getRssi());

        updateRecycleViewStatus();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Returning to this screen restarts the scan with the dispatcher's own completeCallback.
        // The initData callback that shows the empty-list dialog is not passed again.
        WyzeWifiConfigDispatcher.getInstance().startScanSequence(WyzeWifiConfigDispatcher.getInstance().completeCallback);
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();

        // Also assigns mDevice from the dispatcher. Uses the kitchen theme for isType1Sub3 devices
        // and the scale theme otherwise.
        mDevice = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        if (DeviceTypeUtils.isType1Sub3(mDevice)) {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleKitchen());
        } else {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        }

        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void updateThemeColor() {
        super.updateThemeColor();

        // The tips panel gets a 10%-alpha fill of the theme color with 8 dp corners, and the
        // spinner and bottom image are tinted the same color.
        buttonColor = getModuleThemeParams().getThemeColor();
        tvScanTips.setTextColor(buttonColor);
        llTips.setBackground(ViewTintUtils.createRoundRectDrawable(ViewTintUtils.withAlpha(0.1f, buttonColor), CommonUtils.dpToPx(8)));
        ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(), ivScanningLoading, ivBottomBg);
    }
}
