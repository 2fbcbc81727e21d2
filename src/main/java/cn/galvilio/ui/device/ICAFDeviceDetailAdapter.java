/*
 * Binds the rows of a device detail list. Each row's layout is chosen from its own view type, and
 * the row is filled from the device, bind info and light setting state held by the adapter. Most
 * rows use a common list item that shows either a toggle or a right-hand value, picked by the row
 * id. Toggle changes go through onToggleChanged to the ItemToggleListener. The 2013 row passes
 * through a confirmation dialog first, and the 2021 row only updates lightSettingResult.
 * setDeviceInfo must come before binding, since rows are skipped while device or bindInfo is null.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import app.dialog.ConfirmDialog2;
import app.model.WyzeWifiConfigDispatcher;
import app.report2.TimeFormat;
import lists.ListCreator;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingItem;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingResult;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeSettingInfo;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMListItemLayout;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.device_scale_sound.ICMDeviceScaleSoundLayout;
import cn.galvilio.uikit.skip.ICAFTextNewLineLayout;

import java.util.ArrayList;
import java.util.List;

import listener.ItemToggleListener;

public class ICAFDeviceDetailAdapter extends RecyclerAdatper<ICAFDeviceData> {
    public ItemToggleListener itemListener;
    public ICAFDevice device;
    public ICAFBindInfo bindInfo;
    public ICAFDeviceLightSettingResult lightSettingResult;
    /**
     * Theme color used to tint toggles, icons, the button background and the reset dialog. It is
     * read at bind time, so a new color shows only after rows rebind.
     */
    public int color;

    public ICAFDeviceDetailAdapter(Context ctx, List<ICAFDeviceData> d) {
        super(ctx, d);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        int id;
        // Each case pairs with a case in onBindViewHolder. Any unlisted view type falls to the
        // common item layout and is bound by the default branch there, which looks up
        // lay_device_common_item.
        switch (viewType) {
            case 602:
                id = R.layout.ic_common_rv_device_custom_item_button;
                break;
            case 4:
                id = R.layout.ic_common_rv_iot_device_detail_item;
                break;
            case 5:
                id = R.layout.ic_common_rv_device_setting_cat_eye_mode_item;
                break;
            case 2:
                id = R.layout.ic_common_rv_device_running_item_layout;
                break;
            case 2011:
                id = R.layout.ic_common_rv_wyze_scale_voice;
                break;
            case 2012:
                id = R.layout.ic_common_rv_scale_wifi_config;
                break;
            default:
                id = R.layout.ic_common_rv_device_common_item;
                break;
        }
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, ICAFDeviceData data, int position) {
        // Rows with no data are left unbound. So is every row before setDeviceInfo has supplied
        // both device and bindInfo.
        if(data == null || device == null || bindInfo == null) return;
        switch (holder.getItemViewType()) {
            case 5:
                ICAFTextNewLineLayout textNewLineLayout = (ICAFTextNewLineLayout) holder.getView(R.id.lay_mode_first);
                List<String> txtList = new ArrayList<>();
                txtList.add(StringResourceUtils.getString(R.string.ic_dialog_iot_test_item1));
                txtList.add(StringResourceUtils.getString(R.string.ic_dialog_iot_test_item2));
                txtList.add(StringResourceUtils.getString(R.string.ic_dialog_iot_test_item3));
                textNewLineLayout.setData(txtList);
                break;
            case 2011:
                ICMDeviceScaleSoundLayout soundLayout = (ICMDeviceScaleSoundLayout) holder.getView(R.id.img_wyze_scale_sound);
                soundLayout.setData(data);
                break;
            case 2012:
                holder.setText(R.id.wyze_scale_wifi_title, StringResourceUtils.getString(R.string.ic_config_scale_wifi));
                holder.setText(R.id.wyze_scale_wifi_tips2, StringResourceUtils.getString(R.string.ic_wifi_config_tips2));
                // Only tips1 and tips3 are numbered, as 1. and 2., while tips2 is shown as is.
                holder.setText(R.id.wyze_scale_wifi_tips1, "1." + StringResourceUtils.getString(R.string.ic_wifi_config_tips1));
                holder.setText(R.id.wyze_scale_wifi_tips3, "2." + StringResourceUtils.getString(R.string.ic_wifi_config_tips3));
                break;
            case 2:
                ICMSvgImageView imgHead = (ICMSvgImageView) holder.getView(R.id.img_head);
                // The tint is applied before the icon for this device is loaded into the same
                // view.
                imgHead.setColorFilter(color);
                DeviceItemFactory.loadDeviceIcon(imgHead, device);
                break;
            case 602:
                ICMTextButton textButton = (ICMTextButton) holder.getView(R.id.tv_btn_logout);
                textButton.setText(data.getName());
                // The click reports this row's position to the item child click listener through
                // onItemClick.
                holder.setOnClickListener(R.id.tv_btn_logout, v -> onItemClick(position, v));
                textButton.setBgColor(color);
                break;
            case 4:
                // this row has nothing to bind
                break;
            default:
                ICMListItemLayout layout = (ICMListItemLayout) holder.getView(R.id.lay_device_common_item);
                // Holders are reused across rows. So the gas icon, explain text, right icon and
                // red dot are reset here on every bind before the id-specific code below sets them
                // again.
                layout.setLeftIconGasViewVis(false);
                layout.setHasToggle(data.isHasSbButton());
                layout.getViewToggle().setCheckThemeColor(color);
                layout.setHasArrow(data.isHasArrow());
                layout.setExplainText("");
                layout.setRightIcon(-1, color);
                int id = data.getId();
                // The title's left drawable is shown only for ids 2029 and 2027.
                boolean isNeedTitleDrawableLeftVis = ListCreator.listOf(2029, 2027).contains(id);
                layout.setTitleGasVis(isNeedTitleDrawableLeftVis);
                layout.setRedDot(false);
                String title = data.getName();
                String unit = StringResourceUtils.getString(R.string.ic_wyze_scale_light_rate_unit);
                String value = "";
                ICAFDeviceWyzeSettingInfo wyzeSettingInfo = device.getDeviceWyzeSettingInfo();
                ICAFDeviceWyzeWifiInfo wifiInfo = data.getDeviceWyzeWifiInfo();
                if (data.isHasSbButton()) {
                    layout.setInfoTextRight("");
                    // The shared listener is attached before the checked state is set. Each id
                    // below maps a stored int to the toggle, with 1 meaning on and any other value
                    // off.
                    layout.getViewToggle().setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(data, layout, position, buttonView, isChecked));
                    if (2013 == data.getId()) {
                        int onlyMeasureWeight = device.getOnlyMeasureWeight();
                        layout.getViewToggle().setCheckedImmediatelyNoEvent(onlyMeasureWeight == 1);
                    } else if (2021 == data.getId()) {
                        layout.getViewToggle().setCheckedImmediatelyNoEvent(lightSettingResult.getIsOpen() == 1);
                        // For 2021 the shared listener is replaced. Flipping this toggle therefore
                        // only writes lightSettingResult and never reaches itemListener.
                        layout.getViewToggle().setOnCheckedChangeListener((buttonView, isChecked) -> onLightToggleChanged(buttonView, isChecked));
                    } else if (2014 == data.getId()) {
                        layout.setExplainText(data.getExplain());
                        layout.getViewToggle().setCheckedImmediatelyNoEvent(wyzeSettingInfo.getDevice_extend_display() == 1);
                    } else if (2015 == data.getId()) {
                        layout.setExplainText(data.getExplain());
                        layout.getViewToggle().setCheckedImmediatelyNoEvent(wyzeSettingInfo.getDevice_save_mode() == 1);
                    } else if (2023 == data.getId()) {
                        layout.setExplainText(data.getExplain());
                        layout.getViewToggle().setCheckedImmediatelyNoEvent(device.getEnableSmallThing() == 1);
                    } else if (2028 == data.getId()) {
                        layout.setExplainText(data.getExplain());
                        layout.getViewToggle().setCheckedImmediatelyNoEvent(device.getEcgSettingInfo().getEcg_measure() == 1);
                    } else if (2024 == data.getId()) {
                        layout.getViewToggle().setCheckedImmediatelyNoEvent(device.getEnableMeasureHr() == 1);
                    } else if (2026 == data.getId()) {
                        layout.getViewToggle().setCheckedImmediatelyNoEvent(device.getScaleLightSettingInfo().getLight_on() == 1);
                    }
                } else {
                    // settingItem is set only for the three light rows: 2004, 2005 and 2006 read
                    // entries 0, 1 and 2 of lightSettingResult's data list.
                    ICAFDeviceLightSettingItem settingItem = null;
                    if (id == 2001) {
                        value = bindInfo.getRemark();
                    } else if (id == 2018) {
                        value = wifiInfo != null ? wifiInfo.getSsid() : "";
                    } else if (id == 2004) {
                        settingItem = lightSettingResult.getDatas().get(0);
                    } else if (id == 2005) {
                        settingItem = lightSettingResult.getDatas().get(1);
                    } else if (id == 2006) {
                        settingItem = lightSettingResult.getDatas().get(2);
                    } else if (id == 2029) {
                        layout.setExplainText(data.getExplain());
                        value = data.getValue();
                    } else if (id == 2002) {
                        // Devices matching isCommunication3 show their serial number here instead
                        // of the MAC.
                        value = DeviceTypeUtils.isCommunication3(device) ? device.getSn() : device.getMac();
                    } else if (id == 2027) {
                        value = data.getValue();
                    } else if (id == 2010) {
                        // Colons are dropped and letters uppercased, e.g. aa:bb:cc:dd:ee:ff
                        // becomes AABBCCDDEEFF.
                        value = device.getMac().replace(":", "").toUpperCase();
                    } else if (id == 2019) {
                        if (wifiInfo != null) {
                            // This row shows a signal icon instead of text. Its value stays empty,
                            // so the right text becomes -- unless the row hides its value.
                            int signalIcon = WyzeWifiConfigDispatcher.getInstance().getWifiSignalIcon(wifiInfo.getRssi());
                            layout.setRightIcon(signalIcon, color);
                        }
                    } else if (id == 2020) {
                        // The value is the raw rssi with a dbm suffix, e.g. an rssi of -60 reads
                        // -60dbm.
                        value = wifiInfo != null ? wifiInfo.getRssi() + "dbm" : "";
                    } else if (id == 2025) {
                        layout.setExplainText(data.getExplain());
                    } else if (id == 2007) {
                        // A battery of 0 or less leaves the value empty, which shows as --.
                        if (data.getBattery() > 0) {
                            value = String.valueOf(data.getBattery());
                        }
                    }
                    // This check runs apart from the chain above. The current firmware version
                    // becomes the value, and the arrow and red dot appear only when a latest
                    // version string is present.
                    if (id == 2003) {
                        value = data.getIcmOtaData().getFirmware_ver();
                        layout.setHasArrow(!TextUtils.isEmpty(data.getIcmOtaData().getFirmware_ver_latest()));
                        layout.setRedDot(!TextUtils.isEmpty(data.getIcmOtaData().getFirmware_ver_latest()));
                    }
                    if (settingItem != null) {
                        // Light rows replace the title with the color name and show the rate, e.g.
                        // rpm 30 gives 30, a space, then the unit string.
                        int colorType = settingItem.getColor();
                        title = DeviceItemFactory.getLightColorName(colorType);
                        value = settingItem.getRpm() + " " + unit;
                    }
                    // Empty values show as --, while rows flagged hideValue show nothing on the
                    // right.
                    if (!data.isHideValue()) {
                        layout.setInfoTextRight(TextUtils.isEmpty(value) ? "--" : value);
                    } else {
                        layout.setInfoTextRight("");
                    }
                }
                if (data.getId() == 2007) {
                    // With a battery level above 0, the title moves to the bottom, and the last
                    // battery measurement time appears beneath it in grey. The battery image goes
                    // on the right, and refreshLayout is called after these changes.
                    if (data.getBattery() > 0) {
                        String val = StringResourceUtils.getString(R.string.ic_battery_measure) + TimeFormat.formatDateTime(data.getBatterySyncTime());
                        layout.setTitleText(title);
                        layout.setInfoTextLeftBottom(val);
                        layout.setRightImage(data.getBatteryImg());
                        layout.setInfoTextLeftBottomColor(ColorUtils.getColor(R.color.ic_666666));
                        layout.setInfoTextLeftGravity(Gravity.TOP);
                        layout.setTitleGravity(Gravity.BOTTOM);
                        layout.refreshLayout();
                    } else {
                        layout.setTitleText(title);
                    }
                } else {
                    layout.setTitleText(title);
                }
                break;
        }
    }


    private void onItemClick(int i, View v) {
        // Clicks are dropped when no child click listener is set.
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(v, i);
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setItemListener(ItemToggleListener listener) {
        itemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each row's data, and the same value picks the layout in
        // getItemLayoutId and the branch in onBindViewHolder.
        ICAFDeviceData deviceData = getDataList().get(position);
        return deviceData.getViewType();
    }

    /**
     * Both values are needed before any row binds, since onBindViewHolder skips every row while
     * either is null.
     */
    public void setDeviceInfo(ICAFBindInfo bindInfo, ICAFDevice device) {
        this.bindInfo = bindInfo;
        this.device = device;
    }

    /**
     * The light rows read this object directly during bind, so it is set before those rows appear.
     */
    public void setLightSettingResult(ICAFDeviceLightSettingResult lightSettingResult) {
        this.lightSettingResult = lightSettingResult;
    }

    public final void onToggleChanged(ICAFDeviceData data, ICMListItemLayout layout, int i, CompoundButton buttonView, boolean isChecked) {
        // Turning 2013 on needs confirmation, so the dialog is shown and the listener hears of it
        // only on confirm. Turning it off is reported at once as false.
        if (2013 == data.getId()) {
            if (isChecked) {
                showResetDialog(layout, true, i);
            } else {
                if (itemListener != null) {
                    itemListener.onItemToggle(false, i, buttonView);
                }
            }
        } else if (2014 == data.getId() || 2015 == data.getId()) {
            // The remaining handled ids forward the new state unchanged. Ids not listed in this
            // chain are ignored.
            if (itemListener != null) {
                itemListener.onItemToggle(isChecked, i, buttonView);
            }
        } else if (2028 == data.getId()) {
            if (itemListener != null) {
                itemListener.onItemToggle(isChecked, i, buttonView);
            }
        } else if (2023 == data.getId()) {
            if (itemListener != null) {
                itemListener.onItemToggle(isChecked, i, buttonView);
            }
        } else if (2024 == data.getId()) {
            if (itemListener != null) {
                itemListener.onItemToggle(isChecked, i, buttonView);
            }
        } else if (2026 == data.getId()) {
            if (itemListener != null) {
                itemListener.onItemToggle(isChecked, i, buttonView);
            }
        }
    }

    public final void showResetDialog(ICMListItemLayout layout,boolean checked, int i) {
        // Cancelling turns the toggle back off, since the switch has already flipped on.
        // Confirming reports the checked value through onToggleClick, with the layout's toggle as
        // the button.
        new ConfirmDialog2(getContext())
                .setContentText(StringResourceUtils.getString(R.string.ic_dialog_reset_after_measure))
                .setConfirmText(StringResourceUtils.getString(R.string.ic_dialog_iot_reset))
                .setThemeColor(color)
                .setCancelText(StringResourceUtils.getString(R.string.ic_cancel))
                .setOnCancelClickListener(v -> layout.getViewToggle().setCheckedImmediatelyNoEvent(false))
                .setOnConfirmClickListener(v -> onToggleClick(checked, i, layout, v))
                .show();
    }

    public final void onToggleClick(boolean checked, int i, ICMListItemLayout layout, View view) {
        // Nothing is reported when no item listener is set.
        if (itemListener != null) {
            itemListener.onItemToggle(checked, i, layout.getViewToggle());
        }
    }

    public final void onLightToggleChanged(CompoundButton button, boolean isOpen) {
        // The state is stored as 1 or 0 in lightSettingResult, the same field the 2021 row reads
        // when it binds again.
        int onOff = isOpen ? 1 : 0;
        lightSettingResult.setIsOpen(onOff);
    }
}
