/*
 * Hosts the girth measuring screen: a two-tab bar switches between the device-result view and the
 * manual-entry view, with buttons to manage body parts and to confirm. deviceMode follows the
 * selected tab and, together with the shared GirthDataStore, decides whether confirm is enabled
 * and which options it saves. Both child views report value changes through OnSetDataListener,
 * which only re-checks the confirm button. Saving builds a height record from the chosen options
 * and posts it on the event bus.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.page.response.ICAFPageGirthSaveDataResponse;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTableBar;
import cn.galvilio.uikit.ICMTextButton;

import app.event.EventBus;

import java.util.List;

import app.theme2.ViewTintUtils;

import app.report2.UnitFormatter;

import app.bodyindex.HeightFactory;
import bodyindex.GirthDataStore;

public class ICMGirthMeasuringContentLayout extends RelativeLayout {
    public ICMTableBar tabBar;
    public ICMTextButton manageButton;
    public ICMTextButton confirmButton;
    public ICMGirthDeviceReceiverLayout deviceLayout;
    public ICMGirthManualMeasureLayout manualLayout;
    /**
     * True while the device tab, index 0, is active; every constructor sets it before initView, so
     * the first confirm check looks at device data.
     */
    public boolean deviceMode = true;
    public GirthDataStore store;

    /**
     * Called by a child view whenever one of its values changes.
     */
    public interface OnSetDataListener {
        void onSetData();
    }

    public ICMGirthMeasuringContentLayout(Context context) {
        super(context);
        this.deviceMode = true;
        this.store = GirthDataStore.getInstance();
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ic_m_girth_measuring_content_layout, this, true);
        tabBar = (ICMTableBar) root.findViewById(R.id.tab_bar);
        confirmButton = (ICMTextButton) root.findViewById(R.id.confirm);
        manageButton = (ICMTextButton) root.findViewById(R.id.body_set);
        deviceLayout = (ICMGirthDeviceReceiverLayout) root.findViewById(R.id.device_layout);
        manualLayout = (ICMGirthManualMeasureLayout) root.findViewById(R.id.manual_layout);
        // Label order matters: the first label is tab index 0, which onTabChanged treats as the
        // device view.
        tabBar.setLabels(StringResourceUtils.getString(R.string.sys_devicies), StringResourceUtils.getString(R.string.ic_fat_mode_manual));
        tabBar.setThemeColor(ViewTintUtils.primaryTintColor());
        tabBar.setOnCheckedListener(new ICMTableBar.OnCheckedListener() {
            public void onCheckedChanged(boolean checked, int selectIndex) {
                ICMGirthMeasuringContentLayout.this.onTabChanged(checked, selectIndex);
            }
        });
        manageButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens the body-part management page by its route path.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_girth_manage_body_parts").navigation();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ICMGirthMeasuringContentLayout.this.onConfirmClick(v);
            }
        });
        deviceLayout.setOnSetDataListener(new OnSetDataListener() {
            public void onSetData() {
                ICMGirthMeasuringContentLayout.this.onDeviceSetData();
            }
        });
        manualLayout.setOnSetDataListener(new OnSetDataListener() {
            public void onSetData() {
                ICMGirthMeasuringContentLayout.this.onManualSetData();
            }
        });
        onInitView();
        // Button text and enabled state are set only after every listener and child view is wired.
        updateButtonTexts();
        updateConfirmEnabled();
    }

    public void onInitView() {
    }

    public final void onTabChanged(boolean checked, int selectIndex) {
        // Any index other than 0 selects the manual view; confirm is re-checked for the new tab
        // before the children swap visibility.
        this.deviceMode = selectIndex == 0;
        updateConfirmEnabled();
        deviceLayout.setVisibility(this.deviceMode ? VISIBLE : GONE);
        manualLayout.setVisibility(this.deviceMode ? GONE : VISIBLE);
    }

    public final void onConfirmClick(View view) {
        List values;
        // Confirm does nothing unless the active tab has data in the store. Device values are
        // saved with the store's precisions, manual values with the default precision array.
        if (this.deviceMode && this.store.hasDeviceData()) {
            values = this.store.getDeviceOptions();
            saveMeasureData(false, values, this.store.getPrecisions());
            // After a device save the parts are flagged with setListPartNew(true); after a manual
            // save the options are reloaded through loadAndRefresh. Either way confirm is
            // re-checked against the updated store.
            deviceLayout.setListPartNew(true);
            updateConfirmEnabled();
        } else if (!this.deviceMode && this.store.hasManualData()) {
            List values2 = this.store.getManualOptions();
            saveMeasureData(true, values2, UnitFormatter.defaultPrecisionArray());
            manualLayout.loadAndRefresh();
            updateConfirmEnabled();
        }
    }

    public final void onDeviceSetData() {
        updateConfirmEnabled();
    }

    public final void onManualSetData() {
        updateConfirmEnabled();
    }

    public final void updateConfirmEnabled() {
        boolean enabled = false;
        // Enabled only when the active tab has its own kind of data: on the device tab with only
        // manual data stored, confirm stays disabled.
        boolean deviceValid = this.deviceMode && this.store.hasDeviceData();
        if (!this.deviceMode && this.store.hasManualData()) {
            enabled = true;
        }
        confirmButton.setEnabled(deviceValid || enabled);
    }

    /**
     * Reloads options in both children; the manual side goes through reloadAndRefresh, which uses
     * the store's reloadOptions.
     */
    public void refreshDevice() {
        if (deviceLayout != null && manualLayout != null) {
            deviceLayout.reloadOptions();
            manualLayout.reloadAndRefresh();
        }
    }

    /**
     * Re-applies the current height unit in both children after a unit change.
     */
    public void resetData() {
        if (deviceLayout != null && manualLayout != null) {
            deviceLayout.onUnitChanged();
            manualLayout.resetUnitHeight();
        }
    }

    /**
     * The event carries isManual and the built height record, and its name is the response class
     * name.
     */
    public final void saveMeasureData(boolean isManual, List values, int[] precision) {
        ICAFHeight height = HeightFactory.createHeight();
        HeightFactory.setGirthPrecision(height, values, precision);
        EventBus.getInstance().post(ICAFPageGirthSaveDataResponse.class.getName(), new ICAFPageGirthSaveDataResponse(isManual, height));
    }

    public void showResult(boolean autoAdd, int measureMode, int[] values) {
        // Ignored until the children and tab bar are bound. Any open manual dialog is closed
        // first, then the result goes to the device view and the tab bar is set checked.
        if (deviceLayout != null && tabBar != null && manualLayout != null) {
            manualLayout.dismissDialog();
            deviceLayout.onReceiveResult(autoAdd, measureMode, values);
            tabBar.setChecked(true);
        }
    }

    public void updateButtonTexts() {
        manageButton.setText(StringResourceUtils.getString(R.string.device_measure_part_manage));
        confirmButton.setText(StringResourceUtils.getString(R.string.sys_confirm));
    }

    /**
     * The connection state is passed straight to the device view, once it is bound.
     */
    public void setConnectStatusView(int connected) {
        if (deviceLayout == null) return;
        deviceLayout.setConnectStatusView(connected);
    }


    public void setData(Object data) {
    }

    public ICMGirthMeasuringContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.deviceMode = true;
        this.store = GirthDataStore.getInstance();
        initView(context, attrs);
    }

    public ICMGirthMeasuringContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.deviceMode = true;
        this.store = GirthDataStore.getInstance();
        initView(context, attrs);
    }
}
