/*
 * Builds the lists and lookups that the device settings pages use: weekday names for the weighing
 * reminder, the add-device category rows, and the rows of a device's detail page. CATEGORIES is
 * the single table behind categories, titles and pictures; each category carries its row index as
 * its order, and categoryOf uses that order to get back to the row. buildDeviceItems reads the
 * device, its bind info and the cached device state, and adds a row for each feature the device
 * supports through the row, toggleRow and arrowRow helpers.
 */
package cn.galvilio.base.common;

import android.widget.ImageView;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingResult;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.model.ICMOTAData;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.device.model.ICAFSupportDeviceCategoryData;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Lists the settings pages pick from.
 */
public class DeviceItemFactory {

    /**
     * The weekday names in the app's language, Monday first: index 0 is Monday and 6 Sunday, as
     * the weighing reminder stores its days.
     */
    public static List getLanguageList() {
        // getWeekdays is indexed by the Calendar day constants, so the days array picks the names
        // out in Monday-first order.
        String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();
        int[] days = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        List list = new ArrayList();
        for (int day : days) {
            list.add(names[day]);
        }
        return list;
    }

    /** Device kinds a user can add: {type, sub type, name, icon}. */
    private static final int[][] CATEGORIES = {
            {1, 2, R.string.health_card_scale, R.drawable.device_category_scale},
            {1, 3, R.string.kitchen_scale_title, R.drawable.device_category_kitchen},
            {3, 1, R.string.health_card_rope, R.drawable.device_category_rope},
            {2, 2, R.string.device_category_height, R.drawable.device_category_height},
            {2, 1, R.string.health_card_girth, R.drawable.device_category_girth},
    };

    private static ICAFSupportDeviceCategoryData toCategory(int[] row) {
        ICAFSupportDeviceCategoryData data = new ICAFSupportDeviceCategoryData();
        data.setType(row[0]);
        data.setTypeSub(row[1]);
        data.setName(StringResourceUtils.getString(row[2]));
        data.setIconResources(row[3]);
        // indexOf compares arrays by reference, so the order is found only because every caller
        // passes a row of CATEGORIES itself; a copied array would give -1.
        data.setOrder(java.util.Arrays.asList(CATEGORIES).indexOf(row));
        return data;
    }

    /** A new list on every call, one row per device kind; each row's data is its category. */
    public static List<ICAFRvCommonInfo> getCategoryInfoList() {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        for (int[] row : CATEGORIES) {
            ICAFSupportDeviceCategoryData data = toCategory(row);
            // The row id is type times ten plus sub type, so {3, 1} gives 31 and {1, 2} gives 12;
            // the five rows give distinct ids.
            ICAFRvCommonInfo info = new ICAFRvCommonInfo(row[0] * 10 + row[1], data.getName(), row[3]);
            info.setImageResID(row[3]);
            info.setData(data);
            list.add(info);
        }
        return list;
    }

    /**
     * The category of a device kind. Body scales of sub type 1 and 4 share the body scale
     * category; an unknown kind gives null.
     */
    public static ICAFSupportDeviceCategoryData getCategoryByType(int type, int typeSub) {
        // For example, type 1 with sub type 4 becomes 1/2, the body scale row, while type 1 with
        // sub type 3 stays the kitchen scale.
        if (type == 1 && (typeSub == 1 || typeSub == 4)) {
            typeSub = 2;
        }
        if (type == 3) {
            // Every type 3 device maps to the rope row, whatever its sub type.
            typeSub = 1;
        }
        for (int[] row : CATEGORIES) {
            if (row[0] == type && row[1] == typeSub) {
                return toCategory(row);
            }
        }
        // For example, type 2 with sub type 3 matches no row.
        return null;
    }

    private static int[] categoryOf(ICAFDevice device) {
        if (device == null) {
            return null;
        }
        ICAFSupportDeviceCategoryData category = getCategoryByType(device.getDevice_type(), device.getDevice_sub_type());
        // The category's order is its index in CATEGORIES, so this returns the row itself; a null
        // device or an unknown kind gives null.
        return category == null ? null : CATEGORIES[category.getOrder()];
    }

    /** The device kind's name, for the detail page title; empty for an unknown kind. */
    public static String getDeviceTypeTitle(ICAFDevice device) {
        int[] row = categoryOf(device);
        return row == null ? "" : StringResourceUtils.getString(row[2]);
    }

    /** Shows the device kind's picture. */
    public static void loadDeviceImage(ImageView view, ICAFDevice device) {
        int[] row = categoryOf(device);
        // Unknown kinds and a null device fall back to the body scale picture.
        view.setImageResource(row == null ? R.drawable.device_category_scale : row[3]);
    }

    public static void loadDeviceIcon(ImageView view, ICAFDevice device) {
        loadDeviceImage(view, device);
    }

    /** The name of a rope light colour slot. */
    public static String getLightColorName(int colorType) {
        // The slot number is put into the resource string by String.format.
        return String.format(StringResourceUtils.getString(R.string.device_row_light_color), colorType);
    }

    private static ICAFDeviceData row(int id, int nameRes, ICAFBindInfo bind, ICAFDevice device) {
        ICAFDeviceData data = new ICAFDeviceData();
        data.setId(id);
        // A resource id of 0 means no label, so the row gets an empty name instead of a resource
        // lookup.
        data.setName(nameRes == 0 ? "" : StringResourceUtils.getString(nameRes));
        data.setBindInfo(bind);
        data.setDevice(device);
        return data;
    }

    private static ICAFDeviceData toggleRow(int id, int nameRes, int explainRes, ICAFBindInfo bind, ICAFDevice device) {
        ICAFDeviceData data = row(id, nameRes, bind, device);
        // Toggle rows show a switch in place of a value; the explanation is added only when a
        // resource id is given.
        data.setHasSbButton(true);
        data.setHideValue(true);
        if (explainRes != 0) {
            data.setExplain(StringResourceUtils.getString(explainRes));
        }
        return data;
    }

    private static ICAFDeviceData arrowRow(int id, int nameRes, ICAFBindInfo bind, ICAFDevice device) {
        ICAFDeviceData data = row(id, nameRes, bind, device);
        data.setHasArrow(true);
        return data;
    }

    /**
     * The rows of a device's detail page (ids as the page handles them), by what the device
     * supports: picture, name, MAC or SN, firmware, battery, then the device's settings, and the
     * remove button last.
     */
    public static List<ICAFDeviceData> buildDeviceItems(ICAFBindInfo bind, ICAFDevice device,
                                                        ICAFDeviceLightSettingResult lightSettingResult,
                                                        RemoteScaleUserManager remoteScaleUserManager) {
        List<ICAFDeviceData> list = new ArrayList<>();
        // Header row with no name and view type 2, always first in the list.
        ICAFDeviceData head = row(2000, 0, bind, device);
        head.setViewType(2);
        list.add(head);
        list.add(arrowRow(2001, R.string.device_row_name, bind, device));
        // Devices for which isCommunication3 holds get the SN label, and all others the MAC label.
        list.add(row(2002, DeviceTypeUtils.isCommunication3(device) ? R.string.device_row_sn : R.string.device_row_mac, bind, device));

        // The device must not be null here, because its MAC keys the cache of device state. A
        // device with no cache entry still gets a firmware row, built from its own firmware
        // version.
        ICMDeviceCache cache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(device.getMac());
        ICMOTAData ota = new ICMOTAData();
        ota.setMac(device.getMac());
        ota.setDevice_type(device.getDevice_type());
        ota.setFirmware_ver(cache != null && cache.getFirmware_ver() != null ? cache.getFirmware_ver() : device.getFirmware_ver());
        if (cache != null) {
            ota.setModel(cache.getModel());
            ota.setOta_path(cache.getOta_path());
            ota.setHardware_ver(cache.getHardware_ver());
            ota.setFile_md5(cache.getFile_md5());
            ota.setFile_crc(cache.getFile_crc());
            ota.setFile_size(cache.getFile_size());
            ota.setIs_direct_upgrade(cache.getIs_direct_upgrade());
            String latest = cache.getRemote_firmware_ver();
            // Only a newer version than the installed one is offered.
            if (latest != null && !latest.equals(ota.getFirmware_ver())) {
                ota.setFirmware_ver_latest(latest);
            }
        }
        ICAFDeviceData firmware = row(2003, R.string.device_row_firmware, bind, device);
        firmware.setIcmOtaData(ota);
        list.add(firmware);
        // The battery row appears only when the cache reports a positive level; its sync time is
        // passed divided by 1000 and truncated to int.
        if (cache != null && cache.getBattery() > 0) {
            ICAFDeviceData battery = row(2007, R.string.device_row_battery, bind, device);
            battery.setBattery(cache.getBattery());
            battery.setBatterySyncTime((int) (cache.getBatterySyncTime() / 1000));
            battery.setBatteryImg(R.drawable.device_battery);
            list.add(battery);
        }

        // From here each settings row is added only when the matching DeviceTypeUtils check holds,
        // in this fixed order, which is also the page order.
        if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
            list.add(toggleRow(2013, R.string.device_row_weight_only, R.string.device_row_weight_only_explain, bind, device));
        }
        if (DeviceTypeUtils.hasDisplayUiFunction(device)) {
            list.add(arrowRow(2016, R.string.device_row_display, bind, device));
        }
        if (DeviceTypeUtils.hasTrendSupport(device)) {
            list.add(arrowRow(2025, R.string.device_row_trend, bind, device));
        }
        if (DeviceTypeUtils.hasEcgFunction(device)) {
            list.add(toggleRow(2024, R.string.device_row_heart_rate, 0, bind, device));
            list.add(toggleRow(2028, R.string.device_row_ecg, R.string.device_row_ecg_explain, bind, device));
            // The seconds row is added even without ECG setting info, and then it has no value;
            // with info, a seconds value of 15 reads as 15s.
            ICAFDeviceData seconds = arrowRow(2029, R.string.device_row_ecg_seconds, bind, device);
            if (device.getEcgSettingInfo() != null) {
                seconds.setValue(device.getEcgSettingInfo().getSeconds() + "s");
            }
            list.add(seconds);
        }
        if (DeviceTypeUtils.hasScaleLightSetting(device)) {
            list.add(toggleRow(2026, R.string.device_row_light, 0, bind, device));
            ICAFDeviceData brightness = arrowRow(2027, R.string.device_row_light_brightness, bind, device);
            // Brightness shows as a plain number, or as no value when the light setting info is
            // null.
            if (device.getScaleLightSettingInfo() != null) {
                brightness.setValue(String.valueOf(device.getScaleLightSettingInfo().getBrightness()));
            }
            list.add(brightness);
        }
        // The rope light rows need light setting data with at least three entries; otherwise the
        // device gets none of these rows.
        if (DeviceTypeUtils.isType3(device) && lightSettingResult != null
                && lightSettingResult.getDatas() != null && lightSettingResult.getDatas().size() >= 3) {
            list.add(toggleRow(2021, R.string.device_row_rope_light, 0, bind, device));
            // Three arrow rows with empty names, ids 2004 to 2006.
            list.add(arrowRow(2004, 0, bind, device));
            list.add(arrowRow(2005, 0, bind, device));
            list.add(arrowRow(2006, 0, bind, device));
        }
        // The Wi-Fi row shows either for a listed Wi-Fi function or when hasKitchenFunctionOrSub4
        // holds.
        if (DeviceTypeUtils.containsWiFiFunction(device.getListFunction()) || DeviceTypeUtils.hasKitchenFunctionOrSub4(device)) {
            list.add(arrowRow(2017, R.string.device_row_wifi, bind, device));
        }
        if (DeviceTypeUtils.isSettingUpdateEnabled(device)) {
            ICAFDeviceData users = arrowRow(2011, R.string.device_row_users, bind, device);
            // The users row carries the given user manager, exactly as passed, for the page to
            // use.
            users.setRemoteScaleUserManager(remoteScaleUserManager);
            list.add(users);
            list.add(arrowRow(2012, R.string.device_row_share, bind, device));
        }
        ICAFDeviceData remove = row(2099, R.string.device_row_remove, bind, device);
        // The remove row, with view type 602, is added for every device and always comes last.
        remove.setViewType(602);
        list.add(remove);
        return list;
    }
}
