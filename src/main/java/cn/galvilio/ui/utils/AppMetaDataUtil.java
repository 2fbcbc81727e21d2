/*
 * Reads a <meta-data> value from the app's own manifest entry through the PackageManager, and
 * returns an empty string whenever the key, the context, the package info or the entry is missing.
 * getChannel is a single fixed-key lookup through the same path.
 */
package cn.galvilio.ui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.galvilio.ICAFApplication;

/**
 * 《App级MetaData工具》<br/>
 */

public abstract class AppMetaDataUtil {

    /**
     * @param keyMetaData <meta-data>子级android:name="xxx"
     * @return <meta-data>子级android:value="xxx"
     */
    public static String getMetaDataValue(String keyMetaData) {
        if (TextUtils.isEmpty(keyMetaData)) {
            return "";
        }

        Context context = ICAFApplication.getAppContext();
        if (context == null) return "";

        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is required for the metaData bundle to be filled in the returned info.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null || appInfo.metaData == null || !appInfo.metaData.containsKey(keyMetaData)) return "";

        // String.valueOf turns non-string entries into text, so an integer value of 100 comes back
        // as "100".
        return String.valueOf(appInfo.metaData.get(keyMetaData));
    }


    public static String getChannel() {
        String channel = getMetaDataValue("UMENG_CHANNEL_VALUE");
        return channel;
    }
}
