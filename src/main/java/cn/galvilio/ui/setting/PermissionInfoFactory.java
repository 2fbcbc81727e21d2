/*
 * Builds the item lists for the permission and settings pages from fixed integer ids. Each list
 * method gets a map from id to title string, and for permissions also a map from id to icon
 * resource. It then walks an id array in display order and wraps each id in an ICAFRvCommonInfo.
 * Some ids appear only when ICAFCommonlyCenter reports a Chinese locale. The maps are rebuilt on
 * every call, so the titles follow the current string resources.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PermissionInfoFactory {

    /**
     * Title for each permission id; looking up an id that is not put here returns null.
     */
    public static HashMap getAllPermissionTitles() {
        HashMap result = new HashMap<>();
        result.put(1, StringResourceUtils.getStringById(2131821224));
        result.put(2, StringResourceUtils.getStringById(2131821236));
        result.put(3, StringResourceUtils.getStringById(2131821247));
        result.put(4, StringResourceUtils.getStringById(2131821220));
        result.put(12, StringResourceUtils.getStringById(2131821231));
        result.put(5, StringResourceUtils.getStringById(2131821234));
        result.put(6, StringResourceUtils.getStringById(2131821138));
        result.put(7, StringResourceUtils.getStringById(2131822068));
        result.put(9, StringResourceUtils.getStringById(2131821244));
        result.put(8, StringResourceUtils.getStringById(2131821223));
        result.put(10, StringResourceUtils.getStringById(2131821228));
        result.put(11, StringResourceUtils.getStringById(2131821249));
        return result;
    }

    public static HashMap getSettingTitles() {
        HashMap result = new HashMap<>();
        result.put(1, StringResourceUtils.getStringById(2131821239));
        result.put(2, StringResourceUtils.getStringById(2131821242));
        result.put(6, StringResourceUtils.getStringById(2131821238));
        result.put(3, StringResourceUtils.getStringById(2131821240));
        result.put(4, StringResourceUtils.getStringById(2131821241));
        result.put(5, StringResourceUtils.getStringById(2131821243));
        return result;
    }

    /**
     * Icon resource for each permission id, keyed the same way as getAllPermissionTitles.
     */
    public static HashMap getPermissionIcons() {
        HashMap result = new HashMap<>();
        result.put(1, 2131231145);
        result.put(11, 2131231288);
        result.put(2, 2131231211);
        result.put(3, 2131231144);
        result.put(4, 2131231143);
        result.put(12, 2131231141);
        result.put(5, 2131231205);
        result.put(6, 2131231225);
        result.put(7, 2131231215);
        result.put(8, 2131231290);
        result.put(9, 2131231226);
        result.put(10, 2131231159);
        return result;
    }

    /**
     * Order follows getPermissionItemIds, not the maps. Id 12 is skipped unless the locale is
     * Chinese, so outside Chinese the ten ids give nine items.
     */
    public static List getPermissionItems() {
        HashMap map = PermissionInfoFactory.getAllPermissionTitles();
        HashMap resMap = PermissionInfoFactory.getPermissionIcons();
        List setings = new ArrayList<>();
        int ids[] = PermissionInfoFactory.getPermissionItemIds();
        for (int id : ids) {
            // 12 仅在中文环境下显示
            if (id == 12) {
                if (!(ICAFCommonlyCenter.getInstance().isChinese()) ) {
                    continue;
                }
            }
            ICAFRvCommonInfo info = new ICAFRvCommonInfo(id, (String) map.get(id), (Integer) resMap.get(id));
            setings.add(info);
        }
        return setings;
    }

    /**
     * Items carry icon 0. Id 1 is added only in a Chinese locale, so the list holds two or three
     * items in getSettingItemIds order.
     */
    public static List getSettingItems() {
        HashMap map = PermissionInfoFactory.getSettingTitles();
        List setings = new ArrayList<>();
        int ids[] = PermissionInfoFactory.getSettingItemIds();
        for (int id : ids) {
            ICAFRvCommonInfo info = new ICAFRvCommonInfo(id, (String) map.get(id), 0);
            if (id == 4 || id == 5) {
                info.setHasToggle(true);
                info.setHasArrow(false);
                info.setLeftInfoMaxWidth((int) ColorUtils.getDimension(2131166516));
            }
            if (id == 1) {
                if (ICAFCommonlyCenter.getInstance().isChinese()) {
                    setings.add(info);
                }
            } else {
                setings.add(info);
            }
        }
        return setings;
    }

    public static int[] getDefaultPermissionIds() {
        return new int[]{1, 2, 3};
    }

    public static HashMap getDefaultPermissionTitles() {
        HashMap result = new HashMap<>();
        result.put(1, StringResourceUtils.getStringById(2131821225));
        result.put(2, StringResourceUtils.getStringById(2131821226));
        result.put(3, StringResourceUtils.getStringById(2131821227));
        return result;
    }

    /**
     * Three items, ids 1 to 3, with their own default titles and icon 0.
     */
    public static List getDefaultPermissionItems() {
        HashMap map = PermissionInfoFactory.getDefaultPermissionTitles();
        List setings = new ArrayList<>();
        int ids[] = PermissionInfoFactory.getDefaultPermissionIds();
        for (int id : ids) {
            ICAFRvCommonInfo info = new ICAFRvCommonInfo(id, (String) map.get(id), 0);
            setings.add(info);
        }
        return setings;
    }

    /**
     * Builds the single id 5 item with its title and icon, outside the getPermissionItems order.
     */
    public static ICAFRvCommonInfo getNotificationInfo() {
        HashMap map = PermissionInfoFactory.getAllPermissionTitles();
        HashMap resMap = PermissionInfoFactory.getPermissionIcons();
        ICAFRvCommonInfo info = new ICAFRvCommonInfo(5, (String) map.get(5), (Integer) resMap.get(5));
        return info;
    }


    /**
     * Display order of the permission page; changing this array reorders its rows.
     */
    public static int[] getPermissionItemIds() {
        return new int[]{1, 3, 9, 4, 12, 5, 10, 6, 2, 8};

    }

    public static int[] getSettingItemIds() {
        return new int[]{1, 2, 6};
    }


}
