/*
 * Maps feature keys to the Android runtime permissions they need, adjusted for the API level, and
 * checks whether all of them are granted. getPermissionsByFunction picks the array for a key, and
 * checkPermission tests each entry with ContextCompat.checkSelfPermission.
 */
package cn.galvilio.ui.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.Serializable;

public class ICAPermissionControl implements Serializable {

    /**
     * Feature keys shared by the permission pages; ICAPermissionPartner uses the same strings to
     * look up titles, descriptions and icons.
     */
    public static final String FUNCTION_CAMERA = "FUNCTION_CAMERA";
    public static final String FUNCTION_ALBUM = "FUNCTION_ALBUM";
    public static final String FUNCTION_RECORD_AUDIO = "FUNCTION_RECORD_AUDIO";
    public static final String FUNCTION_LOCATION = "FUNCTION_LOCATION";
    public static final String FUNCTION_LOCATION_WIFI = "FUNCTION_LOCATION_WIFI";
    public static final String FUNCTION_NEARBY = "FUNCTION_NEARBY";
    public static final String FUNCTION_NOTIFICATION = "FUNCTION_NOTIFICATION";
    public static final String FUNCTION_CONNECT = "FUNCTION_CONNECT";

    //权限：存储空间
    public static String[] getPermissionAlbum(){
        // From API 33 on, reading images uses READ_MEDIA_IMAGES; older versions use the two
        // external storage permissions.
        if(Build.VERSION.SDK_INT >= 33){
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
            };
        }else{
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }

    }
    //权限：相机
    public static String[] getPermissionCamera(){
        return new String[]{
                Manifest.permission.CAMERA,
        };
    }
    //权限：录音
    public static String[] getPermissionRecordAudio(){
        return new String[]{
                Manifest.permission.RECORD_AUDIO,
        };
    }
    //权限：位置，定位
    public static String[] getPermissionLocation(){
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
    }
    //权限：附近设备
    public static String[] getPermissionNearby(){
        // API 31 (Android 12) introduces the runtime Bluetooth permissions; earlier ones need none here.
        if(Build.VERSION.SDK_INT >= 31){
            return new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
            };
        }else{
            // An empty array makes checkPermission return true, so on these versions the nearby
            // feature counts as granted.
            return new String[0];
        }
    }
    //权限：通知
    public static String[] getPermissionNotification(){
        return new String[]{
                Manifest.permission.POST_NOTIFICATIONS,
        };
    }

    //功能：获取功能的权限
    public static String[] getPermissionsByFunction(String function) {
        // Keys with no case, such as FUNCTION_CONNECT, keep this empty array. A null key throws
        // NullPointerException, because a switch on a String calls hashCode on it.
        String[] permissions = new String[0];
        switch (function){
            case FUNCTION_CAMERA:{
                permissions = getPermissionCamera();
                break;
            }
            case FUNCTION_ALBUM:{
                permissions = getPermissionAlbum();
                break;
            }
            // The Wi-Fi location key falls through to the same location permissions.
            case FUNCTION_LOCATION_WIFI:
            case FUNCTION_LOCATION:{
                permissions = getPermissionLocation();
                break;
            }
            case FUNCTION_RECORD_AUDIO:{
                permissions = getPermissionRecordAudio();
                break;
            }
            case FUNCTION_NOTIFICATION:{
                permissions = getPermissionNotification();
                break;
            }
            case FUNCTION_NEARBY:{
                permissions = getPermissionNearby();
                break;
            }
        }
        return permissions;
    }


    //功能：检查功能是否拥有了权限
    public static boolean checkPermission(Context context, String function) {
        // Returns false at the first permission that is not granted, and true when all are granted
        // or the array is empty. For example, FUNCTION_NEARBY on API 30 gives an empty array, so
        // the result is true.
        String[] premissions = ICAPermissionControl.getPermissionsByFunction(function);
        if(premissions != null){
            for (String permission : premissions) {
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission)) {
                    return false;
                }
            }
        }
        //已获取权限
        return true;
    }
}
