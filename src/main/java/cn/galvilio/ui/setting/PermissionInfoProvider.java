/*
 * getItems builds the five rows anew on each call, checking current grants through the application
 * context. Nothing is cached, so every call reflects the grants at that moment.
 * getMissingPermissionItems filters those rows down to the Bluetooth and location rows that are
 * not granted. getItemByCode picks the first of those. The single shared instance holds no state.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.support.AppContext;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.utils.PermissionChecker;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.permission.ICMPermissionType;

import java.util.ArrayList;
import java.util.List;

/**
 * The system permission rows (1 Bluetooth, 2 camera, 3 photos, 4 location, 6 notifications), each
 * checked when the app holds it now.
 */
public class PermissionInfoProvider {
    private static final PermissionInfoProvider instance = new PermissionInfoProvider();

    public static PermissionInfoProvider getInstance() {
        return instance;
    }

    /**
     * A type with several permissions counts as granted only when every one is granted. A type
     * with an empty permission list counts as granted.
     */
    private static boolean granted(Context context, ICMPermissionType type) {
        for (String permission : type.getPermission()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each row is a toggle without an arrow, and the third constructor argument is always passed
     * as 0.
     */
    private static ICAFRvCommonInfo row(int id, int title, boolean granted) {
        ICAFRvCommonInfo info = new ICAFRvCommonInfo(id, StringResourceUtils.getString(title), 0);
        info.setHasToggle(true);
        info.setHasArrow(false);
        info.setSBCheck(granted);
        return info;
    }

    public List getItems() {
        Context context = AppContext.getInstance().getContext();
        List items = new ArrayList();
        // Below Android 12 (S) the Bluetooth row is always checked, since Bluetooth runtime
        // permissions start there. From S onwards it depends on the granted check.
        items.add(row(1, R.string.permission_row_bluetooth, Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || granted(context, ICMPermissionType.Bluetooth)));
        items.add(row(2, R.string.permission_row_camera, granted(context, ICMPermissionType.Camera)));
        // On Android 13 (TIRAMISU) and later the photo row checks the media-image type. Before
        // that it checks the storage type.
        items.add(row(3, R.string.permission_row_photos, granted(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? ICMPermissionType.ReadMediaImage : ICMPermissionType.Storage)));
        items.add(row(4, R.string.permission_row_location, granted(context, ICMPermissionType.Location)));
        // The notification row comes from PermissionChecker rather than checkSelfPermission. Row
        // ids skip 5.
        items.add(row(6, R.string.permission_row_notification, PermissionChecker.isNotificationEnabled(context)));
        return items;
    }

    /** The rows a device connection needs (Bluetooth, location) that are not granted. */
    public List getMissingPermissionItems() {
        List missing = new ArrayList();
        for (Object item : getItems()) {
            ICAFRvCommonInfo info = (ICAFRvCommonInfo) item;
            // Ids 1 and 4 are the Bluetooth and location rows. For example, with Bluetooth granted
            // and location not, only the location row is returned.
            if ((info.getId() == 1 || info.getId() == 4) && !info.isSBCheck()) {
                missing.add(info);
            }
        }
        return missing;
    }

    /** Null when the connection state code is 200 (all met), else the first missing row. */
    public ICAFRvCommonInfo getItemByCode(int code) {
        List missing = getMissingPermissionItems();
        // Code 200 returns null even when rows are missing. With code 0 and both rows missing, the
        // Bluetooth row is returned, because getItems adds it first.
        if (code == 200 || missing.isEmpty()) {
            return null;
        }
        return (ICAFRvCommonInfo) missing.get(0);
    }
}
