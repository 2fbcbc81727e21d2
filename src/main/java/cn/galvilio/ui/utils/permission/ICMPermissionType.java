/*
 * Groups Android runtime permissions into named features; each holds a display name and the array
 * of permission strings to request together. Several arrays are chosen once, when the enum class
 * initialises, from the running device's API level, so the same constant can hold different arrays
 * on different devices.
 */
package cn.galvilio.ui.utils.permission;

import android.Manifest;
import android.os.Build;

public enum ICMPermissionType {
    /**
     * On API 29 (Q) and above, the background group adds ACCESS_BACKGROUND_LOCATION to the two
     * foreground permissions; below that it holds the same pair as Location.
     */
    Location("Location", new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    }), LocationBackground("LocationBackground", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    } : new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    }),
    Phone("Phone", new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS
    }), Bluetooth("Bluetooth", new String[]{
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
    }),
    /**
     * The test is strictly greater than Q: API 29 still asks for both read and write, while API 30
     * and later asks only for read.
     */
    Storage("Storage", Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    } : new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    }),
    /**
     * Each media entry holds exactly one string: the API 33 media permission, or storage read
     * below that level.
     */
    ReadMediaImage("ReadMediaImage", new String[]{
            Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE
    }),
    /**
     * From API 33 video access asks for READ_MEDIA_VIDEO instead of storage read.
     */
    ReadMediaVideo("ReadMediaVideo", new String[]{
            Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE
    }),

    WriteExternalStorage("WriteExternalStorage", new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    }),
    Camera("Camera", new String[]{Manifest.permission.CAMERA}),
    Microphone("Microphone", new String[]{Manifest.permission.RECORD_AUDIO}),
    /**
     * These two are custom strings rather than android.Manifest constants.
     */
    Notification("Notification", new String[]{"wyze.permission.NOTIFICATION"}),
    GoogleFit("GoogleFit", new String[]{"wyze.permission.GOOGLEFIT"});


    private String[] permission;
    private String permissionName;

    private ICMPermissionType(String permissionName, String[] permission) {
        this.permission = permission;
        this.permissionName = permissionName;
    }

    public String[] getPermission() {
        return permission;
    }

    public String getPermissionName() {
        return permissionName;
    }
}
